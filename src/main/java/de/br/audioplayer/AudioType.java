/*
 * Lists three audio kinds and whether each is live; both live kinds report true, and DEFAULT is
 * ON_DEMAND.
 */
package de.br.audioplayer;

public enum AudioType
{
    ON_DEMAND(false),
    LIVE(true),
    LIVE_SEEKABLE(true);
    public static final AudioType DEFAULT;
    private final boolean isLive;

    static {
        DEFAULT = ON_DEMAND;
    }

    AudioType(boolean isLive) {
        this.isLive = isLive;
    }

    public final boolean isLive() {
        return this.isLive;
    }

}
