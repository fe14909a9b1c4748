/*
 * Holds one e-mail value as a final string, set once.
 */
package de.br.radio.ui.station.children.contact;

public final class ContactEmail {
   public final String value;

   public ContactEmail(String value) {
      this.value = value;
   }
}
