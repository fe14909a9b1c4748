package de.br.radio.ui.station.children.contact;

/**
 * Pairs the fragment with a list position, fixed at construction.
 */
public final class ContactClickAction {
   public final int position;
   public final ContactFragment fragment;

   public ContactClickAction(ContactFragment fragment, int position) {
      this.position = position;
      this.fragment = fragment;
   }
}
