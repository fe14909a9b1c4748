package de.br.radio.ui.station.children.program

import android.view.View

import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.datepicker.b_2
import com.google.android.material.datepicker.q_2

class DatePickerClickListener(val fragment: ProgramFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = q_2(SingleDateSelector())
        builder.b = 2132083121
        // The picker opens on the date already selected in the view model.
        builder.f = ProgramFragment.toPickerSelection(fragment.programViewModel.selectedDate.time)
        builder.c = b_2().a()
        builder.e = fragment.getString(2132017862)
        builder.d = 0
        val picker = builder.a()

        // A chosen date goes to onDatePicked, which updates the selected date and the day labels.
        picker.c.add(DatePickerSelectionListener { selection -> fragment.programViewModel.onDatePicked(selection) })

        picker.show(fragment.parentFragmentManager, picker.toString())
    }
}
