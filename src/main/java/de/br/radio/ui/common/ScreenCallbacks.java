/*
 * Two no-argument hooks, onShow and onHide, for implementers to react when shown or hidden.
 */
package de.br.radio.ui.common;

public interface ScreenCallbacks {

    void onShow();

    void onHide();
}
