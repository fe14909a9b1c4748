package de.dradefen.audiothek.radio.migration.stories.data.provider;

import de.dradefen.audiothek.radio.migration.stories.data.model.AppConfig;

import config.AbstractConfigProvider;

/**
 * Binds the generic config provider to AppConfig and adds no behavior of its own.
 */
public final class AppConfigLoader extends AbstractConfigProvider<AppConfig> {
}
