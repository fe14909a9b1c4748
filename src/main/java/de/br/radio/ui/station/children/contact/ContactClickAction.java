package de.br.radio.ui.station.children.contact;

import androidx.dynamicanimation.animation.DynamicAnimation;

/**
 * Pairs the fragment with a list position, fixed at construction.
 */
public final class ContactClickAction implements DynamicAnimation.OnAnimationEndListener {
   public final int position;
   public final ContactFragment fragment;

   public ContactClickAction(ContactFragment fragment, int position) {
      this.position = position;
      this.fragment = fragment;
   }

   /** Positions 0 and 1 end the cable-click springs (x, y), 2 and 3 the phone's entry springs. */
   @Override
   public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
      fragment.onSpringEnd();
   }
}
