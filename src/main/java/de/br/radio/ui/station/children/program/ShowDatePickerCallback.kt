/*
 * Passes a picked date, as midnight UTC of its local day, to the program view model.
 */
package de.br.radio.ui.station.children.program

class ShowDatePickerCallback(private val fragment: ProgramFragment) : (Long) -> Unit {
  override fun invoke(date: Long) {
    val utcDate = ProgramFragment.toUtcDate(date)

    fragment.programViewModel.selectDate(utcDate)
  }

}
