/*
 * Checks that the image content provider serves a cover the running app has shown, byte for byte
 * as it sits in the Glide disk cache, and that an unknown URL fails. The test takes the first URL
 * set on any UrlImageView in the started MainActivity and opens it through ImageContentProvider's
 * URI. The bytes must begin with the PNG signature and match one cached file, and a second open
 * must add no cache files.
 */
package de.br.radio.image

import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import de.br.radio.MainActivity
import de.br.radio.audio.image.ImageContentProvider
import de.br.radio.ui.common.image.UrlImageView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Job 23: the image provider serves the covers the app shows, through its Glide cache, as content://de.br.radio.ImageProvider/<url>. */
@RunWith(RobolectricTestRunner::class)
class ImageProviderTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Up to four seconds in all: forty rounds that each run the queued main-looper tasks and then
     * sleep, so that background loads can post back.
     */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    /** Opens the image as another app does, off the main thread, while the main looper runs. */
    private fun open(url: String): Result<ByteArray?> {
        val uri = ImageContentProvider.getHighlightUri(app, url)!!
        val future = Executors.newSingleThreadExecutor().submit(Callable {
            runCatching { app.contentResolver.openFileDescriptor(uri, "r")?.let { ParcelFileDescriptor.AutoCloseInputStream(it).use { s -> s.readBytes() } } }
        })
        // The read blocks a worker thread, so this loop keeps running main-looper tasks until the
        // future completes; waiting on the future alone would leave that queued work unrun.
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return future.get()
    }

    private fun allViews(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aCoverIsServedFromTheAppsImageCacheAndAMissingOneIsNotFound() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val covers = allViews(activity.window.decorView).filterIsInstance<UrlImageView>()
        val url = covers.firstNotNullOf { it.url }
        // A lambda, so each call lists the cache folder anew and keeps only entry files ending in
        // .0.
        val cached = { File(app.cacheDir, "image_manager_disk_cache").listFiles().orEmpty().filter { it.name.endsWith(".0") } }

        val served = open(url).getOrThrow()!!
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), served.copyOf(4))
        val cachedOnce = cached()
        // Of all cached files, exactly one must equal the served bytes.
        assertEquals(listOf(served.toList()), cachedOnce.map { it.readBytes().toList() }.filter { it == served.toList() })
        // asked again, it comes from the cache
        assertArrayEquals(served, open(url).getOrThrow())
        assertEquals(cachedOnce, cached())

        // An unknown URL surfaces as FileNotFoundException from openFileDescriptor, which
        // runCatching in open captures instead of throwing.
        assertTrue(open("http://127.0.0.1:4000/files/none.png").exceptionOrNull() is FileNotFoundException)
    }
}
