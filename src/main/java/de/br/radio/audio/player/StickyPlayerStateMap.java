/*
 * Maps each StickyPlayerState ordinal to a case number, filled once at class initialization:
 * EXPANDED is 1, COLLAPSED 2, CLICKED 3, ANCHORED 4 and DRAGGING 5. CLOSED gets no entry and keeps
 * 0.
 */
package de.br.radio.audio.player;

import de.br.radio.audio.player.state.StickyPlayerState;

public abstract class StickyPlayerStateMap {
    public static final int[] $SwitchMap$de$br$radio$audio$player$state$StickyPlayerState;

    static {
        int[] mapping = new int[StickyPlayerState.values().length];

        // A constant missing at run time raises NoSuchFieldError; catching it leaves that slot at
        // 0 instead of failing class initialization.
        try {
            mapping[StickyPlayerState.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StickyPlayerState.COLLAPSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StickyPlayerState.CLICKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StickyPlayerState.ANCHORED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StickyPlayerState.DRAGGING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}

        $SwitchMap$de$br$radio$audio$player$state$StickyPlayerState = mapping;
    }
}
