/*
 * A Gson TypeToken that keeps the full List<? extends String> type despite erasure.
 */
package de.br.radio.audio.prefs;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class StringListType extends TypeToken<List<? extends String>> {
}
