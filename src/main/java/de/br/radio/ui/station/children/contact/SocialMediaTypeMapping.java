/*
 * Built once when the class loads, this maps each SocialMediaType to a switch case number. The
 * array is indexed by ordinal and holds 1 to 8 for the eight listed constants and 0 for any other,
 * so a switch on TWITTER's entry reaches case 2.
 */
package de.br.radio.ui.station.children.contact;

import type.SocialMediaType;

public abstract class SocialMediaTypeMapping {
   public static final int[] $SwitchMap$type$SocialMediaType;

   static {
      int[] mapping = new int[SocialMediaType.values().length];
      // Each entry has its own try, so a constant missing from the enum at run time raises
      // NoSuchFieldError and leaves only its own slot at 0.
      try {
         mapping[SocialMediaType.FACEBOOK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[SocialMediaType.TWITTER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[SocialMediaType.INSTAGRAM.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[SocialMediaType.YOUTUBE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[SocialMediaType.SPOTIFY.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[SocialMediaType.PINTEREST.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[SocialMediaType.TIKTOK.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[SocialMediaType.MASTODON.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$type$SocialMediaType = mapping;
   }
}
