/*
 * Holds one website value as a final string, set once.
 */
package de.br.radio.ui.station.children.contact;

public final class ContactWebsite {
   public final String value;

   public ContactWebsite(String value) {
      this.value = value;
   }
}
