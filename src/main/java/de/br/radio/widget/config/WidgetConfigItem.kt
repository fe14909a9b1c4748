package de.br.radio.widget.config

import androidx.databinding.BaseObservable

/** The station chosen in the widget station list; refresh() tells the bound rows to redraw. */
class WidgetConfigItem : BaseObservable() {
    var selectedId: String? = null

    fun refresh() {
        notifyChange()
    }
}
