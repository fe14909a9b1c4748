/*
 * First-run walkthrough built on AppIntro. onCreate themes the window, draws it edge to edge,
 * colors the page indicator and adds five slides. Each slide is an IntroSlideFragment made from an
 * IntroData holding a headline, a drawable and a description. Skip and Done both hand the activity
 * to the injected FirstRunTracker through completeIntro. Slide changes tell the outgoing slide it
 * was deselected and the incoming one it was selected. onPageSelected records the position so that
 * Back can finish the activity from the first page.
 */
package de.br.radio.ui.intro

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import com.github.appintro.AppIntro
import compat.ContextColors
import de.br.radio.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import insets.WindowInsetsListener
import javax.inject.Inject
import app.startup.FirstRunTracker
import app.startup.IntroSlideFragment

class IntroActivity : AppIntro(), HasAndroidInjector {
    /**
     * Read only in the skip and done handlers, so Dagger must fill it before either button is
     * pressed; an unset lateinit throws when read.
     */
    @Inject
    lateinit var introManager: FirstRunTracker

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    companion object {
        // Index of the first slide; UpdateActivity reuses it for its own Back handling.
        const val INITIAL_PAGE = 0
    }

    private var currentPage = INITIAL_PAGE

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the AppIntro views are created with it.
        setTheme(R.style.AppIntroTheme)
        super.onCreate(savedInstanceState)
        showStatusBar(true)
        setStatusBarColor(getColor(R.color.black))
        setStatusBarColorRes(R.color.black)
        // Lets the window draw behind the system bars; the two listeners below then receive the
        // insets for the button row and for the layout.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(com.github.appintro.R.id.nextButtonContainer),
            WindowInsetsListener(22)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(com.github.appintro.R.id.linearLayout),
            WindowInsetsListener(23)
        )

        isIndicatorEnabled = true
        setIndicatorColor(
            selectedIndicatorColor = ContextColors.getColor(applicationContext, R.color.white),
            unselectedIndicatorColor = ContextColors.getColor(applicationContext, R.color.intro_darkgrey)
        )

        val headline1 = resources.getString(R.string.intro_headline1)
        val description1 = resources.getString(R.string.intro_description1)
        // Declared var because it and data are reassigned for each later slide; slides are shown
        // in the order they are added.
        var drawable = R.drawable.intro_slide_1

        var data = IntroData(headline1, drawable, description1)
        addSlide(IntroSlideFragment.newInstance(data))

        val headline2 = resources.getString(R.string.intro_headline2)
        val description2 = resources.getString(R.string.intro_description2)
        drawable = R.drawable.intro_slide_2

        data = IntroData(headline2, drawable, description2)
        addSlide(IntroSlideFragment.newInstance(data))

        val headline3 = resources.getString(R.string.intro_headline3)
        val description3 = resources.getString(R.string.intro_description3)
        drawable = R.drawable.intro_slide_3

        data = IntroData(headline3, drawable, description3)
        addSlide(IntroSlideFragment.newInstance(data))

        val headline4 = resources.getString(R.string.intro_headline4)
        val description4 = resources.getString(R.string.intro_description4)
        drawable = R.drawable.intro_slide_4

        data = IntroData(headline4, drawable, description4)
        addSlide(IntroSlideFragment.newInstance(data))

        val headline5 = resources.getString(R.string.intro_headline5)
        val description5 = resources.getString(R.string.intro_description5)
        drawable = R.drawable.intro_slide_5

        data = IntroData(headline5, drawable, description5)
        addSlide(IntroSlideFragment.newInstance(data))
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // Runs after AppIntro's own skip handling, so skip and done end the intro the same way.
        introManager.completeIntro(this)
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        introManager.completeIntro(this)
    }

    override fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {
        // The safe casts let a null fragment, or one that is not an IntroSlideFragment, pass
        // without any call.
        super.onSlideChanged(oldFragment, newFragment)
        (oldFragment as? IntroSlideFragment)?.onSlideDeselected()
        (newFragment as? IntroSlideFragment)?.onSlideSelected()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentPage = position
    }

    override fun onBackPressed() {
        // On the first page the activity finishes and Back is still passed on to AppIntro; on any
        // other page only AppIntro handles it.
        if (currentPage == INITIAL_PAGE) {
            finish()
        }
        super.onBackPressed()
    }

    /**
     * AppIntro inflates this layout instead of its default one, so it must contain the
     * nextButtonContainer and linearLayout ids looked up in onCreate.
     */
    public override val layoutId: Int = R.layout.intro_ownlayout
}
