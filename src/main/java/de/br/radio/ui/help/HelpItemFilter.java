/*
 * Position matcher whose test is picked by the variant. The target is cast to a different type in
 * each branch, so the variant and the target object must always be passed as a matching pair.
 */
package de.br.radio.ui.help;

import de.br.radio.ui.overview.OverviewFragment;
import de.br.radio.ui.station.children.contact.ContactSocialEntry;

import decoration.PositionMatcher;

import items.ActionItem;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.ui.error.ErrorDialogHandle;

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
        return ((NavigationItemsHost) this.target).getNavigationItems().get(i) instanceof ActionItem;
      case 1:
        // Ignores the position: every index matches unless the fragment's first item is an
        // ErrorDialogHandle, and an empty list gives null and so matches.
        return !(CollectionsKt.firstOrNull(((OverviewFragment) this.target).items) instanceof ErrorDialogHandle);
      default:
        return ((ArrayList) this.target).get(i) instanceof ContactSocialEntry;
    }
  }
}
