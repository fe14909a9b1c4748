package app.mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import coil.request.k_2
import coil.util.g_2
import java.io.File
import java.nio.ByteBuffer
import okhttp3.o_2

/**
 * Each kind selects one mapping for the same input, and map casts input to the type that kind
 * expects, so a mismatched input throws ClassCastException.
 */
class UriMapper(val kind: Int) {
    fun map(input: Any, options: k_2): Any? = when (kind) {
        // The buffer wraps the array without copying it, so later writes to the array show through
        // the buffer.
        0 -> ByteBuffer.wrap(input as ByteArray)
        1 -> {
            var file: File? = null
            val uri = input as Uri
            if (!g_2.c(uri)) {
                // Only Uris without a scheme or with the 'file' scheme.
                if (uri.scheme == null || uri.scheme == "file") {
                    // The path must start with '/' and have at least one segment, so an empty path
                    // or a bare "/" gives null.
                    if (uri.path.orEmpty().let { p -> p.isNotEmpty() && p[0] == '/' && uri.pathSegments.firstOrNull() != null }) {
                        if (uri.scheme == "file") {
                            uri.path?.let { p -> file = File(p) }
                        } else {
                            // Without a scheme the whole Uri string is taken as the path.
                            file = File(uri.toString())
                        }
                    }
                }
            }
            file
        }
        2 -> (input as o_2).h
        3 -> {
            val context = options.a
            val resId = (input as Number).toInt()

            // Only ids for which the resources know an entry name are mapped to a Uri.
            val isValidResource = try {
                // An unknown id throws NotFoundException, which is caught so that such ids give
                // null rather than an error.
                context.resources.getResourceEntryName(resId) != null
            } catch (e: Resources.NotFoundException) { false }

            if (isValidResource) Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId") else null
        }
        4 -> {
            val uri = input as Uri

            // Only android.resource Uris with a package authority and a type/name path are mapped.
            if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2) {
                val authority = uri.authority.orEmpty()

                // Look up the resource id by name and type in the authority's package.
                val resId = options.a.packageManager.getResourcesForApplication(authority)
                    .getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)

                // A zero id means the resource does not exist.
                check(resId != 0) { "Invalid android.resource URI: $uri" }

                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/${resId}")
            } else null
        }
        else -> Uri.parse(input as String)
    }
}
