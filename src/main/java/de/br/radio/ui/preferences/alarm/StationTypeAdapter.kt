package de.br.radio.ui.preferences.alarm

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import app.binding.StationTypeBindingBase
import de.br.radio.audio.prefs.StationType

/**
 * Defines an Adapter for [AlarmClockPrefsFragment]'s station type selection spinner.
 */
class StationTypeAdapter(context: Context, val fragment: AlarmClockPrefsFragment,
                         data: ArrayList<StationType>) : ArrayAdapter<StationType>(context, 2131558448, data) {

    /**
     * Creates a type item view.
     *
     * @param parent The parent view group.
     * @param position The position of the requested item.
     */
    fun createItemView(parent: ViewGroup, position: Int): View {
        // A new row is inflated on every call and convertView is never reused.
        val binding = DataBindingUtil.inflate<StationTypeBindingBase>(fragment.layoutInflater, 2131558448, parent, false)
        binding.setStationType(getItem(position))
        return binding.root
    }

    /**
     * The dropdown rows and the selected view share one layout, so both delegate to
     * createItemView.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(parent, position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(parent, position)
    }
}
