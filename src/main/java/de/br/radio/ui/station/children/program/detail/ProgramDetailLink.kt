package de.br.radio.ui.station.children.program.detail

class ProgramDetailLink(
    val title: String?, val url: String?, val isLive: Boolean, titleProviderFn: () -> String?
) {
    val titleProvider = titleProviderFn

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
