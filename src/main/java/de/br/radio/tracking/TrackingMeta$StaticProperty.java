package de.br.radio.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.util5.SubtitleDecoderFactory;

/**
 * static properties of individual sdk tracking configurations
 */
public enum TrackingMeta$StaticProperty {
    /**
     * Keys are read from Parameter so both enums send identical names, and the second argument is
     * the fixed value for that key.
     */
    ProductOwner(TrackingMeta$Parameter.ProductOwner.getParamName(), "BR"),
    ProductFamily(TrackingMeta$Parameter.ProductFamily.getParamName(), "Radio"),
    ProductPlatform(TrackingMeta$Parameter.ProductPlatform.getParamName(), "Android");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final SubtitleDecoderFactory Companion = new SubtitleDecoderFactory(17);
    private final String paramName;
    private final String paramValue;

    TrackingMeta$StaticProperty(String paramName, String paramValue) {
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    public final String getParamName() {
        return paramName;
    }

    public final String getParamValue() {
        return paramValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
