/*
 * A Gson TypeToken that keeps the full Map<String, ? extends Integer> type despite erasure.
 */
package de.br.radio.audio.prefs;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class StringIntMapType extends TypeToken<Map<String, ? extends Integer>> {
}
