/*
 * Pairs label text with an icon id; iconRes is boxed, so it may be null.
 */
package de.br.radio.ui.station.children.contact;

public final class ContactLabel {
   public final String text;
   public final Integer iconRes;

   public ContactLabel(String text, Integer iconRes) {
      this.text = text;
      this.iconRes = iconRes;
   }
}
