package de.dradefen.audiothek.radio.migration.stories.domain;

/**
 * Abstract base with no state or members; subclasses supply everything.
 */
public abstract class StoriesDomainModel {
    public StoriesDomainModel() {
    }
}
