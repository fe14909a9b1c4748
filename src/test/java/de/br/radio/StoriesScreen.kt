package de.br.radio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.dradefen.audiothek.radio.migration.stories.app.StoryActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drives the Compose stories screen as a user would: starts it, lets frames run, reads the texts
 * of its semantics tree, clicks nodes and taps the screen. Compose's frame clock stays bound to the
 * first test's Choreographer, so each test class that uses this holds one test (fresh JVM per class).
 */
object StoriesScreen {

    fun start(intent: Intent): StoryActivity {
        val activity = Robolectric.buildActivity(StoryActivity::class.java, intent).setup().get()
        frames(30)
        return activity
    }

    /** Lets frames run until the screen shows the text (at most about 30 s on a busy machine). */
    fun waitForText(activity: Activity, text: String) {
        repeat(600) {
            if (text in texts(activity)) return
            frames(2)
        }
    }

    fun frames(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(20)
    }

    private fun root(activity: Activity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts(activity: Activity) = nodes(root(activity)).flatMap { it.texts() }

    fun progressSegments(activity: Activity) =
        nodes(root(activity)).count { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null }

    /** Clicks the clickable node that shows the text or carries it as its description. */
    fun click(activity: Activity, text: String) {
        val node = nodes(root(activity)).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && nodes(node).any { text in it.texts() }
        }
        node.config[SemanticsActions.OnClick].action!!()
        frames(10)
    }

    /** A short tap at x (px), halfway down the screen. */
    fun tap(activity: Activity, x: Float) {
        val view = activity.window.decorView
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        frames(40)
    }
}
