package imageurl

import android.content.Context

/** Turns an image URL from the programme data into the one the player loads. */
object ImageUrlResolver {
    /** Blank URLs count as no image; others are used as given, without surrounding spaces. */
    @JvmStatic
    fun resolve(context: Context, url: String?): String? = url?.trim()?.takeIf { it.isNotEmpty() }
}
