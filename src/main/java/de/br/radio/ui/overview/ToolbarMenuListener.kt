/*
 * Toolbar menu listener that forwards each clicked item, together with its toolbar, to
 * ToolbarMenuHandler and returns that result; every kind value reaches the same call.
 */
package de.br.radio.ui.overview

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import menu.ToolbarMenuHandler

class ToolbarMenuListener(private val toolbar: Toolbar, kind: Int) :
    Toolbar.OnMenuItemClickListener {
    private val kind: Int = kind

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (this.kind) {
            0 -> return ToolbarMenuHandler.handleMenuItem(toolbar, item)
            else -> return ToolbarMenuHandler.handleMenuItem(toolbar, item)
        }
    }
}
