/*
 * Holds one shared BroadcastMappingKt instance, created once when this class is initialized.
 */
package de.br.radio.audio.player;

public abstract class PlayerDefaults {
    public static final BroadcastMappingKt defaultHolder;

    static {
        BroadcastMappingKt broadcastMapping = new BroadcastMappingKt();
        defaultHolder = broadcastMapping;
    }
}
