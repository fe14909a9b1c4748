/*
 * Single-slide AppIntro screen built from the update strings. It themes the window and the
 * indicator like IntroActivity, then creates an IntroSlideFragment directly and gives it an
 * IntroData in its arguments under the key "data". Skip and Done only finish the activity and do
 * not call FirstRunTracker. Slide changes forward selected and deselected events to the slides.
 */
package de.br.radio.ui.intro

import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import com.github.appintro.AppIntro
import compat.ContextColors
import de.br.radio.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import app.startup.FirstRunTracker
import app.startup.IntroSlideFragment

class UpdateActivity : AppIntro(), HasAndroidInjector {

    @Inject
    lateinit var introManager: FirstRunTracker

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Starts at IntroActivity's first-page index; with one slide, onPageSelected can only report
     * that same index.
     */
    private var currentPage: Int = IntroActivity.INITIAL_PAGE

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
    public override val layoutId: Int = R.layout.intro_ownlayout

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppIntroTheme)
        super.onCreate(savedInstanceState)
        showStatusBar(true)
        setStatusBarColor(R.color.black)
        setStatusBarColorRes(R.color.black)

        isIndicatorEnabled = true
        setIndicatorColor(
            selectedIndicatorColor = ContextColors.getColor(applicationContext, R.color.white),
            unselectedIndicatorColor = ContextColors.getColor(applicationContext, R.color.intro_darkgrey)
        )

        val headline = resources.getString(R.string.update_headline)
        val description = resources.getString(R.string.update_description)
        val drawable = R.drawable.intro_slide_update

        val data = IntroData(headline, drawable, description)
        val fragment: Fragment = IntroSlideFragment()
        val arguments = Bundle()
        // The arguments are attached before addSlide, so the fragment already has its data when it
        // is added.
        arguments.putParcelable("data", data)
        fragment.arguments = arguments
        addSlide(fragment)
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        finish()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        finish()
    }

    override fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {
        super.onSlideChanged(oldFragment, newFragment)
        (oldFragment as? IntroSlideFragment)?.onSlideDeselected()
        (newFragment as? IntroSlideFragment)?.onSlideSelected()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentPage = position
    }

    override fun onBackPressed() {
        // The single branch finishes on the first slide, and Back still reaches AppIntro
        // afterwards.
        when (currentPage) {
            IntroActivity.INITIAL_PAGE -> finish()
        }
        super.onBackPressed()
    }
}
