/*
 * Opens a single-date Material picker, preset to the view model's selected day and with no date
 * limits, and passes the confirmed selection to the view model's onDatePicked.
 */
package de.br.radio.ui.station.children.program

import android.view.View

import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

class DatePickerClickListener(val fragment: ProgramFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTheme(2132083121)
        builder.setSelection(ProgramFragment.toPickerSelection(fragment.programViewModel.selectedDate.time))
        builder.setCalendarConstraints(CalendarConstraints.Builder().build())
        builder.setTitleText(fragment.getString(2132017862))
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        val picker = builder.build()

        // Only the positive button changes the date; dismissing the picker leaves the selection as
        // it was.
        picker.addOnPositiveButtonClickListener(DatePickerSelectionListener { selection -> fragment.programViewModel.onDatePicked(selection) })

        // The picker's own toString serves as its fragment tag.
        picker.show(fragment.parentFragmentManager, picker.toString())
    }
}
