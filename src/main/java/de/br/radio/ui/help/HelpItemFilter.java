package de.br.radio.ui.help;

import de.br.radio.ui.overview.OverviewFragment;
import de.br.radio.ui.station.children.contact.ContactSocialEntry;

import decoration.PositionMatcher;

import helpitems.HelpEntryItem;

import java.util.ArrayList;

import kotlin.collections.v_2;

import uimodel.HeaderItem;

/**
 * The meaning of target depends on variant: 0 expects a HelpFragmentContainer, 1 an
 * OverviewFragment, any other value an ArrayList. A mismatch throws ClassCastException.
 */
public final class HelpItemFilter extends PositionMatcher {
  public final int variant;
  public final Object target;

  public HelpItemFilter(Object obj, int i) {
    this.variant = i;
    this.target = obj;
  }

  @Override
  public final boolean matches(int i) {
    switch (this.variant) {
      case 0:
        return ((HelpFragmentContainer) this.target).navigationItems.get(i) instanceof HelpEntryItem;
      case 1:
        // This case ignores the position, so it gives the same answer for every index.
        return !(v_2.f0(((OverviewFragment) this.target).items) instanceof HeaderItem);
      default:
        return ((ArrayList) this.target).get(i) instanceof ContactSocialEntry;
    }
  }
}
