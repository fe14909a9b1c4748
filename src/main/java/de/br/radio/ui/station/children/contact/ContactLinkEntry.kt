/*
 * Holds the title, icon, subtitle and optional click action of one contact link row.
 */
package de.br.radio.ui.station.children.contact

import android.graphics.drawable.Drawable

class ContactLinkEntry(
    val title: String?,
    val icon: Drawable?,
    val subtitle: String?,
    val action: (() -> Unit)?
)
