/*
 * Immutable row of contact data: title, icon, subtitle and the click listener run for it; nothing
 * is checked, so any field may be null.
 */
package de.br.radio.ui.station.children.contact;

import android.graphics.drawable.Drawable;

import functions.PathClickListener;

public final class ContactDetails {
   public final String title;
   public final Drawable icon;
   public final String subtitle;
   public final PathClickListener action;

   public ContactDetails(String title, Drawable icon, String subtitle, PathClickListener action) {
      this.title = title;
      this.icon = icon;
      this.subtitle = subtitle;
      this.action = action;
   }
}
