/*
 * Mutable holder of a raw, untyped item list; items stays null until assigned.
 */
package de.br.radio.ui.station.children.highlight;

import java.util.ArrayList;

public final class HighlightList {
   public ArrayList items;
}
