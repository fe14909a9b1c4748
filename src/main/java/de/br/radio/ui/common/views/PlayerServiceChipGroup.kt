/*
 * Shows up to three chips, for news, weather and traffic, built from the dates ProgramUtils reads
 * off a station LiveData, and plays the station from a chip's date when it is tapped. setStation,
 * or setLiveData from the header binding, stores the LiveData and compares its three dates with
 * the cached ones, rebuilding the chips only when one differs. It then reveals the hairlines in
 * the parent. A chip is identified by its icon resource id: addChip passes it as the menu item's
 * first argument, and onClicked switches item.id on the same resources.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.binding.PlayerItemBinding
import com.google.android.material.chip.ChipGroup
import de.br.radio.MainActivity
import de.br.radio.R
import de.br.radio.audio.player.PlaybackController
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.data.util.ProgramUtils
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.player.PlayerMenuItem
import fragment.Station
import java.util.Date

/**
 * ChipGroup displaying the last timestamps for [Tracking.MediaAction]
 */
class PlayerServiceChipGroup @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ChipGroup(context, attrs, defStyle) {

    private var newsDate: Date? = null
    private var weatherDate: Date? = null
    private var trafficDate: Date? = null

    /**
     * Read anew on every call, so the dates follow the LiveData's current value rather than a
     * snapshot.
     */
    private var stationLiveData: LiveData<Station>? = null

    private fun getLastNewsDate(): Date? {
        return ProgramUtils.getStartDateOfStation(stationLiveData?.value ?: return null)
    }

    private fun getLastTrafficDate(): Date? {
        return ProgramUtils.getTrafficDate(stationLiveData?.value ?: return null)
    }

    private fun getLastWeatherDate(): Date? {
        return ProgramUtils.getWeatherDate(stationLiveData?.value ?: return null)
    }

    private fun addChip(@DrawableRes iconId: Int, @StringRes labelId: Int) {
        val itemBinding = PlayerItemBinding.inflate(LayoutInflater.from(context), null, false)
        val menuItem = PlayerMenuItem(
                iconId,
                ContextCompat.getDrawable(context, iconId),
                context.getString(labelId),
                // label colour
                stationLiveData?.value
                        ?.let { ProgramUtils.getTextColorAdjusted(it, context) } ?: Color.BLACK
        )
        itemBinding.setItem(menuItem)
        // Each chip keeps its own menu item, and the click is routed to onClicked together with
        // the tapped view.
        itemBinding.root.setOnClickListener {
            onClicked(menuItem, it)
        }
        addView(itemBinding.root)
    }

    /** [setStation] for the header binding, whose variable is the station's LiveData. */
    @Suppress("UNCHECKED_CAST")
    fun setLiveData(station: LiveData<*>?) = setStation(station as LiveData<Station>?)

    fun setStation(station: LiveData<Station>?) {
        stationLiveData = station
        // A null station drops the reference but leaves the existing chips and cached dates in
        // place.
        if (station == null) return

        // Example: cached news at one time and a new news date at another triggers a rebuild,
        // while three equal dates return early. On the first call, a station with no dates matches
        // the initial nulls and adds nothing.
        if (getLastNewsDate() == newsDate
                && getLastWeatherDate() == weatherDate
                && getLastTrafficDate() == trafficDate
        ) return

        // Only call if contents changed
        removeAllViews()

        newsDate = getLastNewsDate()
        weatherDate = getLastWeatherDate()
        trafficDate = getLastTrafficDate()

        if (newsDate != null) {
            addChip(R.drawable.ic_news_18pt, R.string.player_button_label_weather)
        }
        weatherDate?.let {
            weatherDate = it
            addChip(R.drawable.ic_weather_18pt, R.string.player_weather)
        }
        trafficDate?.let {
            trafficDate = it
            addChip(R.drawable.ic_traffic_18pt, R.string.player_traffic)
        }

        // The hairlines are only ever shown here, never hidden again, and only once at least one
        // chip exists.
        if (childCount > 0) {
            (parent as? ViewGroup)?.apply {
                findViewById<View>(R.id.horizontalHairline)?.visibility = View.VISIBLE
                findViewById<View>(R.id.verticalHairline)?.visibility = View.VISIBLE
            }
        }
    }

    private fun onClicked(item: PlayerMenuItem, view: View) {
        // The date is fetched again at click time, so it can differ from the one cached when the
        // chips were built.
        val date: Date? = when (item.id) {
            R.drawable.ic_news_18pt -> getLastNewsDate()
            R.drawable.ic_weather_18pt -> getLastWeatherDate()
            R.drawable.ic_traffic_18pt -> getLastTrafficDate()
            else -> null
        }
        if (date != null) {
            val medialTimeFormatted = DateFormatUtils.formatHourMinute24(date)
            val action = when (item.id) {
                R.drawable.ic_news_18pt -> Tracking.MediaAction.NewsButton(medialTimeFormatted)
                R.drawable.ic_weather_18pt -> Tracking.MediaAction.WeatherButton(medialTimeFormatted)
                R.drawable.ic_traffic_18pt -> Tracking.MediaAction.TrafficButton(medialTimeFormatted)
                else -> return
            }
            // Nothing plays if the LiveData has no value. The callback ignores its argument and
            // opens the station only when the context is a MainActivity.
            stationLiveData?.value?.let { station ->
                PlaybackController.playStation(
                        date.time,
                        station,
                        TrackingMeta.SourceView.StationLive,
                        action,
                        view
                ) { _ -> (context as? MainActivity)?.onStationClick(station, view, true) }
            }
        }
    }

    /**
     * Exposes the private onClicked as a static method that can be called with the group passed
     * in.
     */
    companion object {
        /** A chip's click: plays the station from the chip's date (see [onClicked]). */
        @JvmStatic
        fun onChipClicked(group: PlayerServiceChipGroup, item: PlayerMenuItem, view: View) = group.onClicked(item, view)
    }
}
