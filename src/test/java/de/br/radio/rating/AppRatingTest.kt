/*
 * Checks the rating library's AppRating configuration in two ways. First, it is written to a
 * Parcel and read back with all sixteen properties listed by fields() equal. Second, the stars and
 * thumbs dialog layouts, inflated through data binding with the config set as their variable, show
 * its texts and default star count. config() builds a new, fully filled instance on each call, and
 * fields() flattens one into a list so a whole config compares in one assertEquals.
 */
package de.br.radio.rating

import android.os.Parcel
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import app.rating.databinding.RatingDialogRatingBarBinding
import app.rating.databinding.RatingDialogThumbsBinding
import de.br.br24.rating.AppRating
import de.br.br24.rating.AppRatingDialogType
import de.br.br24.rating.R
import de.br.radio.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 24: an AppRating config parcels whole and binds its texts into the rating component's dialogs. */
@RunWith(RobolectricTestRunner::class)
class AppRatingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The rating component's binding variable id for its AppRating. */
    private val ratingVariable = 12

    private fun config() = AppRating().apply {
        dialogType = AppRatingDialogType.THUMBS
        defaultSelectedStars = 3f
        minSelectedNumForPositiveRating = 5f
        titleText = "Like the app?"; infoText = "Tell us"
        thumbUpAltText = "Yes"; thumbDownAltText = "No"
        ratingPositiveButtonText = "Send"; ratingNegativeButtonText = "Later"
        responsePositiveButtonText = "Review"; responseNegativeButtonText = "Close"
        showResponseDialog = true
        positiveRatingResponseTitleText = "Thanks"; positiveRatingResponseInfoText = "Rate us in the store"
        negativeRatingResponseTitleText = "Sorry"; negativeRatingResponseInfoText = "Write to us"
    }

    private fun AppRating.fields() = listOf(dialogType, defaultSelectedStars, minSelectedNumForPositiveRating, titleText, infoText,
        thumbUpAltText, thumbDownAltText, ratingPositiveButtonText, ratingNegativeButtonText, responsePositiveButtonText,
        responseNegativeButtonText, showResponseDialog, positiveRatingResponseTitleText, positiveRatingResponseInfoText,
        negativeRatingResponseTitleText, negativeRatingResponseInfoText)

    @Test
    fun aConfigSurvivesAParcelRoundTripWhole() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(config(), 0)
        // The read position must go back to the start before reading; otherwise readParcelable
        // would begin after the written data.
        parcel.setDataPosition(0)
        // AppRating's own class loader lets the Parcel load the class named in the data.
        val back = parcel.readParcelable<AppRating>(AppRating::class.java.classLoader)!!
        parcel.recycle()
        assertEquals(config().fields(), back.fields())
    }

    @Test
    fun theStarsAndThumbsDialogsBindTheConfigsTexts() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The inflater comes from the started MainActivity, so the dialog layouts inflate with
        // that activity's context.
        val inflater = LayoutInflater.from(activity)

        // With no parent, inflate binds the layout's single root; setVariable hands over the
        // config, and executePendingBindings applies it at once rather than through a posted
        // rebind.
        val stars = DataBindingUtil.inflate<RatingDialogRatingBarBinding>(inflater, R.layout.app_rating_stars_dialog, null, false)
        stars.setVariable(ratingVariable, config())
        stars.executePendingBindings()
        // The order is crosswise on purpose: in the stars layout, infoView shows the title text
        // and titleView2 the info text, so the expected list starts with "Like the app?" then
        // "Tell us".
        val starTexts = listOf(stars.infoView, stars.titleView2, stars.positiveButton2, stars.negativeButton2).map(TextView::getText).map(CharSequence::toString)
        assertEquals(listOf("Like the app?", "Tell us", "Send", "Later"), starTexts)
        assertEquals(3f, stars.ratingBar.rating)

        val thumbs = DataBindingUtil.inflate<RatingDialogThumbsBinding>(inflater, R.layout.app_rating_thumb_dialog, null, false)
        thumbs.setVariable(ratingVariable, config())
        thumbs.executePendingBindings()
        val thumbTexts = listOf(thumbs.titleView, thumbs.infoView, thumbs.thumbUpAltView, thumbs.thumbDownAltView, thumbs.positiveButton3, thumbs.negativeButton3)
            .map(TextView::getText).map(CharSequence::toString)
        assertEquals(listOf("Like the app?", "Tell us", "Yes", "No", "Send", "Later"), thumbTexts)
    }
}
