package de.br.audioplayer;

import android.content.Context;

public final class PlaybackState {

    public int state;
    public int errorCode;
    public boolean playWhenReady;

    public final boolean isError() {
        // State 0 means error; states 1 to 3 count as loading.
        return this.state == 0;
    }

    /**
     * Codes -2, -3 and -4 get specific messages. Any other code, or a non-error state, gets the
     * default message.
     */
    public final String errorMessage(Context context) {
        if (isError() && this.errorCode == -2) {
            return context.getString(R.string.player_404);

        } else if (isError() && this.errorCode == -3) {
            return context.getString(R.string.player_404_offline);

        } else if(isError() && this.errorCode == -4) {
            return context.getString(R.string.player_unknown_host);

        } else {
            return context.getString(R.string.player_error_default);
        }
    }

    public final boolean isLoading() {
        return this.state == 1
                || this.state == 2
                || this.state == 3;
    }

    /** True while playback is wanted (playing or buffering towards it) and no error is set. */
    public final boolean isPlaying() {
        return playWhenReady && !isError();
    }

    /** True while the player buffers (states 2 and 3). */
    public final boolean isBuffering() {
        return this.state == 2 || this.state == 3;
    }

    // Maps the player state to a media session state code.
    public final int playbackStateCode() {
        // Error is checked first; states 1 and 2 fall through to the default code.
        if (isError()) {
            return 7;
        }

        switch (this.state) {
            case 3:
                return 6;
            case 4:
                return playWhenReady
                        ? 3
                        : 2;
            case 5:
                return 1;
            default:
                return 0;
        }
    }
}
