/*
 * Dagger factory that builds a new interactor on every get() call, picks its class by kind, and
 * passes in the gateway from the shared provider.
 */
package de.br.radio.data.interactor;

import de.br.radio.data.api.gateway.GatewayApi;

import startup.ProviderFactory;

public final class GatewayFactory implements dagger.internal.Factory<Object> {
    public final int kind;
    public final ProviderFactory gatewayProvider;

    public GatewayFactory(ProviderFactory providerFactory, int kind) {
        this.kind = kind;
        this.gatewayProvider = providerFactory;
    }

    @Override
    public final Object get() {
        // Kinds 0, 1 and 2 pick fixed classes, and any other value builds StationInteractor2. The
        // provider is asked on each call, so each interactor gets whatever instance it returns at
        // that moment.
        switch (this.kind) {
            case 0:
                return new StationInteractor((GatewayApi) this.gatewayProvider.get());
            case 1:
                return new ChannelInteractor((GatewayApi) this.gatewayProvider.get());
            case 2:
                return new MetaDataInteractor((GatewayApi) this.gatewayProvider.get());
            default:
                return new StationInteractor2((GatewayApi) this.gatewayProvider.get());
        }
    }
}
