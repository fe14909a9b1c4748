/*
 * Fixed integer resource identifiers for colors, the app name string and a theme, grouped into
 * nested classes by resource type so they can be used as constants.
 */
package de.dradefen.audiothek.radio.migration.discovery;

public final class DiscoveryResources {
    /**
     * The private constructor keeps this a pure holder of static constants.
     */
    private DiscoveryResources() {
    }

    public static final class color {
        public static final int black = 2131099700;
        public static final int purple_200 = 2131100560;
        public static final int purple_500 = 2131100561;
        public static final int purple_700 = 2131100562;
        public static final int teal_200 = 2131100584;
        public static final int teal_700 = 2131100585;
        public static final int white = 2131100597;
    }

    public static final class string {
        public static final int app_name = 2132017208;
    }

    public static final class style {
        public static final int Theme_ARDRadioAppMigration = 2132083405;
    }
}
