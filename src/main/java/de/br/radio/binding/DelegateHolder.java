/*
 * Keeps one DispatchingHandler, set at construction and never replaced.
 */
package de.br.radio.binding;

import app.util.DispatchingHandler;

public final class DelegateHolder {
    public final DispatchingHandler delegate;

    public DelegateHolder(DispatchingHandler dispatchingHandler) {
        this.delegate = dispatchingHandler;
    }
}
