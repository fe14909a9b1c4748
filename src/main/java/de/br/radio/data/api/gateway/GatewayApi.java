/*
 * Empty interface; the interactor factories cast provided gateways to it.
 */
package de.br.radio.data.api.gateway;

public interface GatewayApi {}
