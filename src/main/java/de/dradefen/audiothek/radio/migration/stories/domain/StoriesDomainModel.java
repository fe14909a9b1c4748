package de.dradefen.audiothek.radio.migration.stories.domain;

/**
 * Abstract base with no state or members; subclasses supply everything.
 */
public abstract class StoriesDomainModel {
    public StoriesDomainModel() {
    }

    /** True once the story's media has played to its end (EndedState). */
    public boolean isFinished() {
        return false;
    }
}
