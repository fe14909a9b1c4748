package type;

import com.apollographql.apollo.api.k_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.shape.CornerSpec;

/**
 * Raw values are mixed case ("NewsItem", "Music") and differ from the upper-case names, so compare
 * against getRawValue(), not name().
 */
public enum TType implements k_2 {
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

  public static final CornerSpec TYPE_ADAPTER = new CornerSpec(10);

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
