/*
 * Empty interface with no methods, taken by ExpandableTextView's listener setter.
 */
package de.br.radio.ui.common.views;

public interface ExpandedCollapsedListener {}
