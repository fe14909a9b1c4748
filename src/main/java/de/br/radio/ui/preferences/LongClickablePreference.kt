/*
 * Preference row that, on every bind, puts a new PreferenceLongClickListener built around this
 * preference on the row's item view to receive long presses.
 */
package de.br.radio.ui.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class LongClickablePreference(context: Context, set: AttributeSet?) : Preference(context, set) {
  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    val longClickListener = PreferenceLongClickListener(this)
    holder.itemView.setOnLongClickListener(longClickListener)
  }
}
