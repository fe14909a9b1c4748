package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/** Stand-in for the Cast SDK (play-services-cast-framework is not served): cast options. */
public class CastOptions {
    private String receiverApplicationId;
    /**
     * Here resumeSavedSession and enableReconnectionService default to false and castMediaOptions
     * to null; the Cast SDK builder defaults both flags to true and uses default CastMediaOptions.
     */
    private boolean resumeSavedSession;
    private boolean enableReconnectionService;
    private boolean stopReceiverApplicationWhenEndingSession;
    private CastMediaOptions castMediaOptions;

    public String getReceiverApplicationId() { return receiverApplicationId; }

    public boolean getResumeSavedSession() { return resumeSavedSession; }

    public boolean getEnableReconnectionService() { return enableReconnectionService; }

    public boolean getStopReceiverApplicationWhenEndingSession() { return stopReceiverApplicationWhenEndingSession; }

    public CastMediaOptions getCastMediaOptions() { return castMediaOptions; }

    public static class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String id) { options.receiverApplicationId = id; return this; }

        public Builder setResumeSavedSession(boolean value) { options.resumeSavedSession = value; return this; }

        public Builder setEnableReconnectionService(boolean value) { options.enableReconnectionService = value; return this; }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean value) { options.stopReceiverApplicationWhenEndingSession = value; return this; }

        public Builder setCastMediaOptions(CastMediaOptions value) { options.castMediaOptions = value; return this; }

        public CastOptions build() { return options; }
    }
}
