/*
 * Feeds a fragment pager in one of two modes picked by the constructor. Mode 0 shows four fixed
 * tabs (playing now, broadcast, a station-specific highlight and contact), with their titles
 * prebuilt into a SparseArray. Mode 1 shows one detail page per entry of a broadcast list. Both
 * modes keep their data in the untyped source field, so getItem, getCount and getPageTitle each
 * branch on mode and cast source to the matching type.
 */
package de.br.radio.ui.station

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter as l0_2
import app.util4.AppUtils
import de.br.radio.R
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.station.children.contact.ContactFragment
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import de.br.radio.ui.station.children.highlight.HighlightFragment
import de.br.radio.ui.station.children.highlight.HighlightViewModel
import de.br.radio.ui.station.children.liveradio.PlayNowFragment
import de.br.radio.ui.station.children.program.ProgramFragment
import de.br.radio.ui.station.children.program.detail.ProgramDetailFragment
import fragment.BroadcastEventInfo

class StationPagerAdapter : l0_2 {

    /**
     * Holds either the SparseArray of titles (mode 0) or the nullable program list (mode 1). The
     * casts in the other methods rely on mode and source being set together.
     */
    private val source: Any?
    private val mode: Int
    
    constructor(fm : FragmentManager, programs: List<BroadcastEventInfo?>?) : super(fm) {
        mode = 1
        source = programs
    }
    
    constructor(fm : FragmentManager, vm : HighlightViewModel) : super(fm) {
        mode = 0
        val list = SparseArray<CharSequence>()
        source = list
        val context = DataComponentProvider.dataComponent.appContext
        list.append(0, context.getString(R.string.playing_now_title))
        list.append(1, context.getString(R.string.broadcast))
        val station = AppUtils.getStationTypeById(vm.stationId)
        // Falls back to the news title when no station type is found for the view model's station
        // id.
        val resId = station?.highlightTitle ?: R.string.news
        list.append(2, context.getString(resId))
        list.append(3, context.getString(R.string.contact_title))
    }
    
    override fun getItem(position: Int): Fragment {
        if (mode == 0) {
            // Positions outside 0..3 get an empty plain Fragment.
            when (position) {
                0 -> return PlayNowFragment()
                1 -> return ProgramFragment()
                2 -> return HighlightFragment()
                3 -> return ContactFragment()
                else -> return Fragment()
            }
        } else {
            // Each detail page gets only its entry's start time under "time", or 0 when the entry
            // is null or yields no start date.
            val args = Bundle();
            val program = (source as List<BroadcastEventInfo?>?)?.get(position)
            args.putLong("time", program?.let { ProgramUtils.getStartDateOfElement(it) }?.time ?: 0L)
            val f = ProgramDetailFragment()
            f.arguments = args
            return f
        }
    }

    override fun getCount(): Int {
        if (mode == 0)
            return (source as SparseArray<*>).size()
        else
            return (source as List<*>?)?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        if (mode == 0) {
            val list = source as SparseArray<CharSequence>
            // Positions outside the four tabs get an empty title instead of a lookup.
            return if (position in 0..3) list.get(position) else ""
        } else {
            val context = DataComponentProvider.dataComponent.appContext
            val programs = source as List<BroadcastEventInfo?>?
            return if (programs != null) {
                // A null list gives an empty title, and a null entry passes null as the program_at
                // format argument.
                context.getString(
                    R.string.program_at,
                    programs[position]?.let { ProgramUtils.formatStartTime(it) }
                )
            } else {
                ""
            }
        }
    }
}
