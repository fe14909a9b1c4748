/*
 * Starts MainActivity from a plain launch intent on a 411 by 891 dp screen with native graphics,
 * idles about four seconds and checks that it is not finishing. It then draws the decor view into
 * a bitmap of the same size and writes it as a PNG to target/start-screen.png under the working
 * directory. Finally it prints every visible, non-blank text found in the view tree and fails if
 * there is none.
 */
package de.br.radio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: a returning user opens the app from the launcher. Robolectric is the
 * host; the stand-in GraphQL server on 127.0.0.1:4000 (the app's default endpoint setting) serves the
 * stations. Saves the window as target/start-screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartCommandTest {

    @Test
    fun mainActivityOpensOnItsStartDestination() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertFalse(activity.isFinishing)
        val root = activity.window.decorView
        // createBitmap throws if the decor view has zero width or height, so the window must
        // already have been laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect; use closes the stream.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("Start screen (" + png.path + "):\n" + texts.joinToString("\n"))
        assertTrue(texts.isNotEmpty())
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        // A view that is not VISIBLE is skipped along with its whole subtree; texts are gathered
        // parent first, in child order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
