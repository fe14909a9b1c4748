/*
 * Contract for hosts that expose an ExpandablePageLayout and apply an integer page state, with or
 * without animation.
 */
package de.br.radio.ui.common;

import me.saket.inboxrecyclerview.page.ExpandablePageLayout;

public interface ExpandablePageHost {

  ExpandablePageLayout getPageLayout();

  void applyPageState(int pageState, boolean animate);
}
