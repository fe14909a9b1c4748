package com.google.android.gms.cast;

import org.json.JSONObject;

/** Stand-in for the Cast SDK (play-services-cast is not served): description of a media to load. */
public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private String contentUrl;
    private int streamType = STREAM_TYPE_NONE;
    private String contentType;
    private JSONObject customData;
    private MediaMetadata metadata;

    MediaInfo(String contentId) { this.contentId = contentId; }

    public String getContentId() { return contentId; }

    public String getContentUrl() { return contentUrl; }

    public int getStreamType() { return streamType; }

    public String getContentType() { return contentType; }

    public JSONObject getCustomData() { return customData; }

    public MediaMetadata getMetadata() { return metadata; }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) { info = new MediaInfo(contentId); }

        public Builder setContentUrl(String url) { info.contentUrl = url; return this; }

        public Builder setStreamType(int streamType) { info.streamType = streamType; return this; }

        public Builder setContentType(String contentType) { info.contentType = contentType; return this; }

        public Builder setCustomData(JSONObject customData) { info.customData = customData; return this; }

        public Builder setMetadata(MediaMetadata metadata) { info.metadata = metadata; return this; }

        public MediaInfo build() { return info; }
    }
}
