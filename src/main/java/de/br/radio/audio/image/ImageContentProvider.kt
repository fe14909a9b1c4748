package de.br.radio.audio.image

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.Glide
import java.io.FileNotFoundException
import java.util.concurrent.ExecutionException

/**
 * Serves images loaded through Glide as files, using the last path segment of the requested
 * URI as the image URL.
 */
@Suppress("RedundantNullableReturnType")
class ImageContentProvider : ContentProvider() {
    /**
     * Only openFile() serves data. The other operations return null or 0.
     */
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?, selectionArgs: Array<String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    
    /**
     * The whole image URL must be encoded as the last path segment. Only http and https URLs are
     * served, and other requests get null.
     */
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context ?: return null
        val url = uri.lastPathSegment ?: return null
        if (!isWebUrl(url)) {
            return null
        }
        // Download requested image through Glide and serve the cached file.
        // An image Glide cannot load is a missing file to the caller.
        return try { Glide.with(context)
            .asFile()
            .load(url)
            .submit()
            .get()
            .let { // Fetch file
                // The file is always opened read-only, whatever mode was requested.
                ParcelFileDescriptor.open(
                    it,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            }
        } catch (e: ExecutionException) {
            throw FileNotFoundException(url)
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    companion object {
        /** The URI under which this provider serves the image at url, for Android Auto. */
        @JvmStatic
        fun getHighlightUri(context: Context, url: String?): Uri? = url?.let {
            Uri.Builder().scheme("content").authority(context.packageName + ".ImageProvider").appendPath(it).build()
        }
    }

    private fun isWebUrl(url: String): Boolean {
        // A URL without a scheme is rejected, and the scheme is compared case-insensitively.
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }
}
