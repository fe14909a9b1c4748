package de.br.radio.ui.help;

import java.util.List;

/** A screen that holds the rows of its navigation list (HelpFragmentContainer). */
public interface NavigationItemsHost {
  List<Object> getNavigationItems();
}
