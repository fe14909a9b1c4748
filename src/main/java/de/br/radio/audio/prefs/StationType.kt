package de.br.radio.audio.prefs

import de.br.radio.audio.R

/**
 * The stations the app knows by id: their title, icon, alarm sound, sleep-timer end sound,
 * legal-blocking notice and default seek window. The id is the station's node id on the GraphQL
 * server; a station the server lists under another id is handled with the defaults (B1 where a
 * type is required).
 */
enum class StationType(
    val id: String,
    val title: String,
    val alarmType: RadioAlarmType,
    val maxSeekTimeDefaultMillis: Long? = null,
) {
    B1("b1", "B1", RadioAlarmType.B1),
    B2("b2", "B2", RadioAlarmType.B2),
    B3("b3", "B3", RadioAlarmType.B3),
    KLASSIK("klassik", "Klassik", RadioAlarmType.KLASSIK),
    BR24("br24", "B5", RadioAlarmType.B5),
    SCHLAGER("schlager", "Schlager", RadioAlarmType.SCHLAGER),
    HEIMAT("heimat", "Heimat", RadioAlarmType.HEIMAT);

    /** Title sent with tracking events. */
    val trackingTitle: String get() = title

    /** The page the station's highlights tab is tracked as; BR24's tab holds its news. */
    val trackingPage: de.br.radio.tracking.TrackingMeta.Page
        get() = if (this == BR24) de.br.radio.tracking.TrackingMeta.Page.StationNews else de.br.radio.tracking.TrackingMeta.Page.StationHighlights

    /** Publisher key under which plays of this station are counted. */
    val ardPublisherId: String get() = id

    /** Title of the station's highlights tab; BR24's tab holds its news. */
    val highlightTitle: Int get() = if (this == BR24) R.string.news else R.string.highlights

    val icon: Int get() = R.drawable.ic_music_note_white_24dp

    val orgIcon: Int get() = icon

    /** The sound played when the sleep timer runs out: the station's own alarm sound. */
    val timerEndedAudioType: RadioAlarmType get() = alarmType

    /** What plays instead of the stream while a broadcast slot may not be replayed. */
    val legalBlocking: LegalBlocking get() = LegalBlocking(LEGAL_BLOCKING_SECONDS, R.raw.legal_blocking, null)

    /** A legal-blocking notice: its length and either a bundled sound or a remote URL. */
    data class LegalBlocking(val durationSecs: Int, val localRes: Int?, val remoteUrl: String?)

    companion object {
        const val LEGAL_BLOCKING_SECONDS = 60

        @JvmStatic
        fun byId(id: String?): StationType? = values().firstOrNull { it.id == id }

        @JvmStatic
        fun byTitle(title: String?): StationType? = values().firstOrNull { it.title == title }
    }
}
