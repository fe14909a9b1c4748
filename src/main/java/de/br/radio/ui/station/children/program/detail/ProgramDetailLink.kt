package de.br.radio.ui.station.children.program.detail

/**
 * Row appended after the elements; onClick may be null. isLive is the isDetail flag its creator passes,
 * titleProvider the onClick action.
 */
class ProgramDetailLink(
    @JvmField val title: String?, @JvmField val url: String?, isDetail: Boolean, onClick: (() -> Unit)? = null
) {
    @JvmField val isLive: Boolean = isDetail
    val titleProvider = onClick

    /**
     * Equality uses only title and url; isLive and the title provider are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProgramDetailLink

        if (title != other.title) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Built from the same two fields as equals, so equal links share a hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }
}
