/*
 * Holds one social row's title, icon, subtitle and optional click action, as built by
 * ContactSocialSource.
 */
package de.br.radio.ui.station.children.contact

import android.graphics.drawable.Drawable

class ContactSocialEntry(
    val title: String?,
    val icon: Drawable?,
    val subtitle: String?,
    val action: (() -> Unit)?
)
