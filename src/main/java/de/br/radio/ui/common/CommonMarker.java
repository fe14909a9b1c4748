/*
 * Empty marker interface that declares no members to implement.
 */
package de.br.radio.ui.common;

public interface CommonMarker {}
