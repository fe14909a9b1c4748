package de.br.radio.audio.prefs;

import java.util.List;

import E4.a_2;

/**
 * An empty subclass that fixes the generic argument, so List<String> can be read at runtime from
 * the superclass signature.
 */
public final class StringListType extends a_2<List<? extends String>> {
}
