/*
 * A Gson TypeToken subclass that carries AppConfig as a runtime type for deserialization.
 */
package de.dradefen.audiothek.radio.migration.stories.data.provider;

import de.dradefen.audiothek.radio.migration.stories.data.model.AppConfig;

import com.google.gson.reflect.TypeToken;

public final class AppConfigLoader extends TypeToken<AppConfig> {
}
