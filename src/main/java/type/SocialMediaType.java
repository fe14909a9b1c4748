package type;

import com.apollographql.apollo.api.k_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.shape.CornerSpec;

/**
 * Raw values equal the constant names exactly, so name() and getRawValue() agree for every
 * constant here.
 */
public enum SocialMediaType implements k_2 {
  ARDAUDIOTHEK("ARDAUDIOTHEK"),

  FACEBOOK("FACEBOOK"),

  INSTAGRAM("INSTAGRAM"),

  PINTEREST("PINTEREST"),

  SPOTIFY("SPOTIFY"),

  TIKTOK("TIKTOK"),

  TWITTER("TWITTER"),

  YOUTUBE("YOUTUBE"),

  MASTODON("MASTODON"),

  UNKNOWN__("UNKNOWN__");

  /**
   * getEntries lists these ten constants in declaration order, with UNKNOWN__ last.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String rawValue;

  SocialMediaType(String rawValue) {this.rawValue = rawValue;}

  @Override public String getRawValue() {
    return rawValue;
  }

  public static final CornerSpec TYPE_ADAPTER = new CornerSpec(9);

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
