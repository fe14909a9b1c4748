/*
 * Exposes the shared AppDiscovery JSON to other apps as a read-only provider. Each query builds
 * the JSON fresh and returns it as a one-row cursor with the single column "json". Insert, delete
 * and update always throw.
 */
package de.dradefen.audiothek.radio.migration.discovery

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log

class AppContentProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = try {
        // The uri, projection, selection and sort arguments are ignored. Without a context, the
        // row holds an empty string instead of failing.
        val json = context?.let { AppDiscovery.getInstance(it).buildJson() } ?: ""
        MatrixCursor(arrayOf("json")).apply { addRow(arrayOf(json)) }
    } catch (e: Exception) {
        // Any failure, including a JSONException from buildJson, is logged and the caller gets a
        // null cursor.
        Log.e("AppContentProvider", "Error querying JSON data", e)
        null
    }

    override fun getType(uri: Uri): String = "application/json"

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException("Insert is not supported.")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("Delete is not supported.")

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = throw UnsupportedOperationException("Update is not supported.")
}
