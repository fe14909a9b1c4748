package de.br.radio.audio.prefs;

import java.util.Map;

import E4.a_2;

/**
 * An empty subclass that fixes the generic argument, so Map<String, Integer> can be read at
 * runtime from the superclass signature.
 */
public final class StringIntMapType extends a_2<Map<String, ? extends Integer>> {
}
