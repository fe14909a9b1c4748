/*
 * GraphQL enum of item types whose raw values are capitalized words such as "NewsItem" rather than
 * the upper-case constant names; safeValueOf maps a raw string back to its constant.
 */
package type;

import com.apollographql.apollo.api.EnumValue;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TType implements EnumValue {
  NEWS("News"),

  MUSIC("Music"),

  LIVE("Live"),

  TRAFFIC("Traffic"),

  WEATHER("Weather"),

  NEWSITEM("NewsItem"),

  INTERVIEW("Interview"),

  INFO("Info"),

  AUDIO("Audio"),

  CART("Cart"),

  COMMERCIAL("Commercial"),

  CONTROL("Control"),

  PROMOTION("Promotion"),

  NONE("None"),

  UNKNOWN__("UNKNOWN__");

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String rawValue;

  TType(String rawValue) {this.rawValue = rawValue;}

  @Override public String getRawValue() {
    return rawValue;
  }

  /**
   * Returns UNKNOWN__ instead of throwing when no entry's rawValue equals rawValue.
   */
  public static TType safeValueOf(String rawValue) {
    // Matching is exact and case-sensitive against rawValue, so "NEWS" matches nothing and yields
    // UNKNOWN__; a null argument also yields UNKNOWN__, since equals(null) is false.
    for (TType value : values()) {
      if (value.rawValue.equals(rawValue)) return value;
    }
    return UNKNOWN__;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
