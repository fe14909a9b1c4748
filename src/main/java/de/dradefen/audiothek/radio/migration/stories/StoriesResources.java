/*
 * Fixed integer resource identifiers for the stories feature, grouped by resource type: drawables,
 * one layout, raw files, strings, a theme style and an XML resource. Each is a compile-time
 * constant, so callers inline the value, and a change here only reaches a caller when that caller
 * is recompiled.
 */
package de.dradefen.audiothek.radio.migration.stories;

public final class StoriesResources {
    /**
     * The private constructor means the class is never instantiated; only its static fields are
     * used.
     */
    private StoriesResources() {
    }

    public static final class drawable {
        /**
         * Five fallback drawables, numbered 1 to 5, with consecutive identifiers.
         */
        public static final int fallback_1 = 2131231138;
        public static final int fallback_2 = 2131231139;
        public static final int fallback_3 = 2131231140;
        public static final int fallback_4 = 2131231141;
        public static final int fallback_5 = 2131231142;
        public static final int ic_ard_logo = 2131231165;
        public static final int ic_google_play_store = 2131231231;
    }

    public static final class layout {
        public static final int view_video_player = 2131558670;
    }

    public static final class raw {
        /**
         * Raw resources are opened as unprocessed files through these identifiers.
         */
        public static final int isrg_root_x1 = 2131951633;
        public static final int isrg_root_x2 = 2131951634;
    }

    public static final class string {
        /**
         * Default texts come in teaser and button-text pairs: one pair for the app button and one
         * for the Play Store button.
         */
        public static final int app_button_teaser_default = 2132017201;
        public static final int app_button_text_default = 2132017202;
        public static final int ard_logo = 2132017210;
        public static final int error_button_text = 2132017383;
        public static final int error_icon_content_description = 2132017387;
        public static final int error_screen_text = 2132017406;
        public static final int error_title = 2132017411;
        public static final int fallback_description = 2132017468;
        public static final int play_store_icon = 2132017772;
        public static final int playstore_button_teaser_default = 2132017793;
        public static final int playstore_button_text_default = 2132017794;
    }

    public static final class style {
        public static final int Theme_StoryRoot = 2132083515;
    }

    public static final class xml {
        public static final int network_security_config = 2132213765;
    }
}
