/*
 * Dagger factory that returns a new object per get(): kind 0 builds EmptyInteractor from a
 * GatewayApi, and any other kind builds SplitViewModel from an ErrorViewFactory.
 */
package de.br.radio.data.interactor;

import de.br.radio.data.api.gateway.GatewayApi;
import de.br.radio.ui.split.SplitViewModel;

import app.ui.error.ErrorViewFactory;

public final class InteractorFactory implements dagger.internal.Factory<Object> {
    public final int kind;
    /**
     * What it provides must match kind, since get() casts its result; a mismatch throws
     * ClassCastException.
     */
    public final javax.inject.Provider<?> provider;

    public InteractorFactory(javax.inject.Provider<?> provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new EmptyInteractor((GatewayApi) this.provider.get());
            default:
                return new SplitViewModel((ErrorViewFactory) this.provider.get());
        }
    }
}
