package media;

import de.br.audioplayer.R;

/**
 * Configuration of the player library: skip steps and icons, speed, notification look, cast
 * receiver and live behaviour. Fields are read directly by the library; the get/set pairs give the
 * other names callers use for the same values.
 */
public class MediaRequest {

    public static final int DEFAULT_REWIND_ICON = R.drawable.ic_fast_rewind;
    public static final int DEFAULT_FAST_FORWARD_ICON = R.drawable.ic_fast_forward;

    public int forwardSeconds = 15;
    public int rewindSeconds = 15;
    public int rewindIcon = DEFAULT_REWIND_ICON;
    public int forwardIcon = DEFAULT_FAST_FORWARD_ICON;
    public Integer newsIcon;
    public float playbackSpeed = 1.0F;
    public float pitch = 1.0F;
    public float volume = 1.0F;
    /** Milliseconds the HLS playlist start lags behind the wall clock over a full item. */
    public int timeScale;
    public Integer iconRes;
    public Integer color;
    public String receiverApplicationId;
    public String activityClassName;
    public String activityAction;
    public String channelName;
    public String userAgent;
    public String mediaKey;
    public String mediaId;
    public Object imageLoader;
    public int startOffset;
    public boolean resumeAtLive = true;
    public boolean autoStart;
    public boolean autoStop;
    public boolean liveDisabled;
    public boolean liveSeek = true;
    public boolean seekable = true;
    public boolean noTransport;
    public boolean hasQueueControls;
    public boolean loading;
    public boolean showQueue = true;
    public boolean showSeekButtons = true;
    public boolean showSpeedButton;
    public boolean showAlbumArt;
    public boolean enableAnalytics;
    public boolean isAutomotive;
    public boolean multiLineMetadata;

    /** True when live streams may be played behind the live edge (time-shift). */
    public boolean supportsLiveSeek() { return liveSeek && !liveDisabled; }
    public boolean isMultiLineMetadata() { return multiLineMetadata; }

    public int getBackwardSeconds() { return rewindSeconds; }
    public void setBackwardSeconds(int value) { rewindSeconds = value; }
    public int getBackwardIconRes() { return rewindIcon; }
    public void setBackwardIconRes(int value) { rewindIcon = value; }
    public int getForwardIconRes() { return forwardIcon; }
    public void setForwardIconRes(int value) { forwardIcon = value; }
    public int getFastForwardIcon() { return forwardIcon; }
    public void setFastForwardIcon(int value) { forwardIcon = value; }
    public float getSpeed() { return playbackSpeed; }
    public void setSpeed(float value) { playbackSpeed = value; }
    public float getPlaybackRate() { return playbackSpeed; }
    public void setPlaybackRate(float value) { playbackSpeed = value; }
    public Integer getSmallIcon() { return iconRes; }
    public void setSmallIcon(Integer value) { iconRes = value; }
    public String getCastAppId() { return receiverApplicationId; }
    public void setCastAppId(String value) { receiverApplicationId = value; }
    public int getStreamOffsetMillis() { return timeScale; }
    public void setStreamOffsetMillis(int value) { timeScale = value; }
}
