/*
 * Marker interface with no members; types are tagged by implementing it.
 */
package de.br.radio.ui.split;

public interface SplitNavigable {
}
