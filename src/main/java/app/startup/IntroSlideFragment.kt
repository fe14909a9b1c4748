package app.startup

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import de.br.radio.R
import de.br.radio.ui.intro.DynamicIntroFrameLayout
import de.br.radio.ui.intro.IntroData

/**
 * One intro slide: headline, drawable and description from the IntroData in the arguments under
 * the key "data", laid out by DynamicIntroFrameLayout for the screen's size and orientation.
 * An animated drawable runs only while its slide is the selected one.
 */
class IntroSlideFragment : Fragment() {

    companion object {
        const val ARG_DATA = "data"

        fun newInstance(data: IntroData): IntroSlideFragment {
            val fragment = IntroSlideFragment()
            fragment.arguments = Bundle().apply { putParcelable(ARG_DATA, data) }
            return fragment
        }
    }

    private var selected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_intro_root, container, false) as DynamicIntroFrameLayout
        root.model = arguments?.let { BundleCompat.getParcelable(it, ARG_DATA, IntroData::class.java) }
        return root
    }

    fun onSlideSelected() {
        selected = true
        animateDrawables(view, true)
    }

    fun onSlideDeselected() {
        selected = false
        animateDrawables(view, false)
    }

    override fun onResume() {
        super.onResume()
        if (selected) animateDrawables(view, true)
    }

    override fun onPause() {
        animateDrawables(view, false)
        super.onPause()
    }

    private fun animateDrawables(view: View?, run: Boolean) {
        when (view) {
            is ImageView -> (view.drawable as? Animatable)?.let { if (run) it.start() else it.stop() }
            is ViewGroup -> for (i in 0 until view.childCount) animateDrawables(view.getChildAt(i), run)
        }
    }
}
