package type;

import com.apollographql.apollo.api.EnumValue;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Raw values equal the constant names exactly, so name() and getRawValue() agree for every
 * constant here.
 */
public enum SocialMediaType implements EnumValue {
  ARDAUDIOTHEK("ARDAUDIOTHEK"),

  FACEBOOK("FACEBOOK"),

  INSTAGRAM("INSTAGRAM"),

  PINTEREST("PINTEREST"),

  SPOTIFY("SPOTIFY"),

  TIKTOK("TIKTOK"),

  TWITTER("TWITTER"),

  YOUTUBE("YOUTUBE"),

  MASTODON("MASTODON"),

  THREADS("THREADS"),

  UNKNOWN__("UNKNOWN__");

  /**
   * getEntries lists these eleven constants in declaration order, with UNKNOWN__ last.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String rawValue;

  SocialMediaType(String rawValue) {this.rawValue = rawValue;}

  @Override public String getRawValue() {
    return rawValue;
  }

  /**
   * Returns UNKNOWN__ instead of throwing when no entry's rawValue equals rawValue.
   */
  public static SocialMediaType safeValueOf(String rawValue) {
    for (SocialMediaType value : values()) {
      if (value.rawValue.equals(rawValue)) return value;
    }
    return UNKNOWN__;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
