/*
 * Lists every StationType as a selectable cell below a header and stores the chosen station for
 * the widget being configured. The widget id comes from the hosting activity's intent, the saved
 * choice is read under the key widget_station_ plus that id to preselect an entry, and each tap
 * updates the shared WidgetConfigItem and writes the new station id under the same key.
 */
package de.br.radio.widget.config

import android.appwidget.AppWidgetManager
import app.binding.GridListBinding
import de.br.radio.R
import de.br.radio.audio.prefs.StationType
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.station.children.contact.StationItemAdapter
import de.br.radio.widget.config.prefs.WidgetConfigPrefs
import model.FixedSizeModel
import app.util.DispatchingHandler

class WidgetConfigFragment : BindingFragment<GridListBinding>() {

    val widgetListSettings by lazy { WidgetConfigItem() }
    private val widgetPrefs: WidgetConfigPrefs by lazy {
        var id = AppWidgetManager.INVALID_APPWIDGET_ID
        activity?.intent?.takeIf { it.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID) }?.extras?.let {
            // Keeps INVALID_APPWIDGET_ID when the intent carries no id, so reads and writes then
            // use that value in the key.
            id = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        }
        WidgetConfigPrefs(id)
    }

    override fun getLayoutId(): Int = R.layout.widget_config_fragment

    override fun setUpPageTracking() {
        super.setUpPageTracking()

        val currWidgetId = widgetPrefs.widgetId
        // Null when nothing is saved or prefs is null; then no station matches and selectedId is
        // not set here.
        val controlWidgetId = widgetPrefs.prefs?.getString("widget_station_" + currWidgetId, null)
        val currentItems = ArrayList<Any>()

        currentItems.add(HeaderItem(getString(R.string.generic_station_headline)))
        StationType.values().forEach {
            if (it.id == controlWidgetId) {
                widgetListSettings.selectedId = it.id
                widgetListSettings.refresh()
            }
            currentItems.add(StationItem(it.id, it.title, it.orgIcon, {
                val stationId = it.id
                widgetListSettings.selectedId = stationId
                widgetListSettings.refresh()
                // apply writes asynchronously, and the selection is already shown through
                // widgetListSettings before the write lands.
                widgetPrefs.prefs?.edit()?.putString("widget_station_" + widgetPrefs.widgetId, stationId)?.apply()
            }))
        }

        binding?.recyclerView?.apply {
            adapter = ScaleRecyclerAnimationAdapter(StationItemAdapter(currentItems, this@WidgetConfigFragment,
                DispatchingHandler(arrayOf(
                    FixedSizeModel(StationItem::class.java, 12, R.layout.widget_config_cell),
                    FixedSizeModel(HeaderItem::class.java, 12, R.layout.widget_config_text_cell)
                ), 29), viewLifecycleOwner), 2)
        }

        binding?.setLifecycleOwner(viewLifecycleOwner)
    }

}
