package de.br.radio.ui.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding.PlayerItemBinding
import com.google.android.material.chip.ChipGroup
import de.br.radio.R
import de.br.radio.audio.ActionClickListener
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.player.PlayerMenuItem
import de.br.radio.ui.player.StickyPlayerViewModel
import fragment.Station
import java.util.Date

/**
 * ChipGroup displaying the last timestamps for [Tracking.MediaAction] [news, weather, traffic]
 */
class PlayerExtendedSkipChipGroup @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ChipGroup(context, attrs, defStyle) {

    /**
     * Assigning a non-null view model rebuilds the chips at once; assigning null keeps the chips
     * already shown.
     */
    var playerViewModel: StickyPlayerViewModel? = null
        set(value) {
            field = value
            if (value != null) {
                refreshChips()
            }
        }

    private var clickListener: View.OnClickListener? = null

    /** The listener the chips' clicks go to; set by the player sheet's binding. */
    var resolver: View.OnClickListener?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    private var newsDate: Date? = null
    private var weatherDate: Date? = null
    private var trafficDate: Date? = null

    /** The last news, weather and traffic dates the chips seek to (the news, weather and traffic chips). */
    val firstSkipTarget: Date? get() = newsDate
    val secondSkipTarget: Date? get() = weatherDate
    val thirdSkipTarget: Date? get() = trafficDate

    /** [playerViewModel] under the name the chips' click listener reads. */
    val viewModel: StickyPlayerViewModel? get() = playerViewModel

    /** The group's own listener, told after each chip click; the same as [resolver]. */
    val onChipClickListener: View.OnClickListener? get() = clickListener

    private fun getStation(): Station? {
        return playerViewModel?.station?.value
    }

    private fun getLastNewsDate(): Date? {
        // Without a station the date is null and ProgramUtils is not called.
        return ProgramUtils.getStartDateOfStation(getStation() ?: return null)
    }

    private fun getLastTrafficDate(): Date? {
        return ProgramUtils.getTrafficDate(getStation() ?: return null)
    }

    private fun getLastWeatherDate(): Date? {
        return ProgramUtils.getWeatherDate(getStation() ?: return null)
    }

    /**
     * Inflated without a parent and attached by addView. Clicks go to clickListener and do nothing
     * while it is null. The label color follows the station and falls back to black.
     */
    private fun addChip(@DrawableRes iconId: Int, @StringRes labelId: Int) {
        val itemBinding =
                PlayerItemBinding.inflate(LayoutInflater.from(context), null, false)
        val menuItem = PlayerMenuItem(
                iconId,
                ContextCompat.getDrawable(context, iconId),
                context.getString(labelId),
                // label colour
                getStation()?.let { ProgramUtils.getTextColorAdjusted(it, context) } ?: Color.BLACK
        )
        itemBinding.setItem(menuItem)
        itemBinding.root.setOnClickListener {
            ActionClickListener(1, this, menuItem).onClick(it)
        }
        addView(itemBinding.root)
    }

    fun refreshChips() {
        // Rebuilds only when one of the three dates differs from its cached value. Date equality
        // compares the millisecond instant, so equal times with different instances do not
        // rebuild.
        if (newsDate != getLastNewsDate() ||
                weatherDate != getLastWeatherDate() ||
                trafficDate != getLastTrafficDate()
        ) {

            removeAllViews()

            newsDate = getLastNewsDate()
            weatherDate = getLastWeatherDate()
            trafficDate = getLastTrafficDate()

            // Chips are added in a fixed order, and the first one appears whenever a news
            // date exists.
            if (newsDate != null) {
                addChip(R.drawable.ic_news_18pt, R.string.player_button_label_weather)
            }
            if (weatherDate != null) {
                addChip(R.drawable.ic_weather_18pt, R.string.player_weather)
            }
            if (trafficDate != null) {
                addChip(R.drawable.ic_traffic_18pt, R.string.player_traffic)
            }
        }
    }
}
