/*
 * Immutable menu entry for the player with an id, an icon, a label and an order value, all set
 * once in the constructor.
 */
package de.br.radio.ui.player;

import android.graphics.drawable.Drawable;

public final class PlayerMenuItem {
  public final int id;
  public final Drawable icon;
  public final String label;
  public final int order;

  public PlayerMenuItem(int id, Drawable icon, String label, int order) {
    this.id = id;
    this.icon = icon;
    this.label = label;
    this.order = order;
  }
}
