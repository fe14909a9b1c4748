/*
 * Single method that reports, as a boolean, whether a back press was consumed.
 */
package de.br.radio.ui.common;

public interface BackPressHandler {

  boolean consumeBackPress();
}
