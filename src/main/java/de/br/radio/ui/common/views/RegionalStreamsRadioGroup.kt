/*
 * Builds one radio button per entry in regions for the region in selectedRegion, and stores and
 * tracks the user's choice. Both fields must be set before populateButtons runs, and each run
 * replaces every child. Button ids equal list indices, and onRegionChecked uses them to map a
 * checked id back to a stream title. Check events reach it through RegionalStreamsCheckListener,
 * which is installed at construction.
 */
package de.br.radio.ui.common.views

import app.analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import app.binding.SettingBindingBase
import app.ui.UiUtils
import de.br.radio.data.prefs.StreamUrlPreferences
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking
import de.br.radio.ui.station.children.highlight.DataComponentProvider

class RegionalStreamsRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {

    @JvmField
    var regions: List<String>? = null

    @JvmField
    var selectedRegion: String? = null

    /**
     * The preferences and the tracker are resolved on first use, not when the view is constructed.
     */
    private val settingsLazy = UiUtils.lazyNone { StreamUrlPreferences(DataComponentProvider.dataComponent.appContext) }

    private val analyticsTrackerLazy = UiUtils.lazyNone { DataComponentProvider.analyticsTracker }

    private val settings: StreamUrlPreferences get() = settingsLazy.value

    private val analyticsTracker: AnalyticsTracker get() = analyticsTrackerLazy.value

    init {
        setOnCheckedChangeListener(RegionalStreamsCheckListener(this))
    }

    fun populateButtons() {
        // If either field is null it returns early and leaves the existing buttons untouched.
        val checkRegion = selectedRegion ?: return
        val populatedRegions = regions ?: return
        removeAllViews()
        populatedRegions.forEachIndexed { index, region ->
            val regionalStreamBinding = DataBindingUtil.inflate<SettingBindingBase>(LayoutInflater.from(context), 2131558485, this, false)
            regionalStreamBinding.setTitle(region)
            // The enabled flag is set only for the entry equal to the stream stored for
            // selectedRegion.
            regionalStreamBinding.setEnabled(settings.getStream(checkRegion) == region)
            // The index serves as the id; an id outside the list, such as -1 after the check is
            // cleared, makes onRegionChecked return early.
            regionalStreamBinding.root.id = index
            addView(regionalStreamBinding.root)
        }
    }

    companion object {

        @JvmStatic
        @JvmName("onRegionChecked")
        internal fun onRegionChecked(self: RegionalStreamsRadioGroup, checkedId: Int) {
            //TRACK: REGIONAL STREAM CHANGE
            val streamTitle = self.regions?.getOrNull(checkedId) ?: return
            val checkedRegion = self.selectedRegion ?: return
            // Tracking is sent only when putStream reports true.
            if (self.settings.putStream(checkedRegion, streamTitle)) {
                self.analyticsTracker.track(
                        Tracking.Contextual.Customize(Tracking.ContextualAction.RegionalStreamsChange(streamTitle), TrackingMeta.SourceView.Settings)
                )
            }
        }

    }
}
