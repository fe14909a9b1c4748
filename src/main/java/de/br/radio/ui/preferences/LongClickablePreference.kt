package de.br.radio.ui.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.l_2

class LongClickablePreference(context: Context, set: AttributeSet?) : Preference(context, set) {
  override fun l(holder: l_2) {
    super.l(holder)
    // A new listener tied to this preference is attached on every bind.
    val longClickListener = PreferenceLongClickListener(this)
    holder.a.setOnLongClickListener(longClickListener)
  }
}
