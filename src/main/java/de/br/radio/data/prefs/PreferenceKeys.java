/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package de.br.radio.data.prefs;

public final class PreferenceKeys {}
