/*
 * Stops playback through the player manager whenever any broadcast arrives, with task removal as
 * the stop source, and ignores the context and intent.
 */
package de.br.radio.audio.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.br.radio.tracking.TrackingMeta.SourceView

private val receiver = object : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PlayerManager.stopFromSource(SourceView.OnTaskRemoved)
    }
}
