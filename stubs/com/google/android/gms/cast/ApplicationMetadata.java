package com.google.android.gms.cast;

/** Stand-in for the Cast SDK (play-services-cast is not served): metadata of a receiver application. */
public class ApplicationMetadata {
    private final String applicationId;
    private final String name;

    public ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    public String getApplicationId() { return applicationId; }

    public String getName() { return name; }
}
