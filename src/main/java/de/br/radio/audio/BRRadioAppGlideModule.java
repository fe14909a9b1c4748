package de.br.radio.audio;

import kotlin.reflect.v_2;

/**
 * Declares nothing of its own; every member comes from the superclass.
 */
public final class BRRadioAppGlideModule extends v_2 {}
