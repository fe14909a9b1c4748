/*
 * Mirrors R's raw, drawable and string groups as nested classes of the same names, so audio code
 * refers to AudioResources.raw.b1_wecker in the same shape as R.raw.b1_wecker. Every field is a
 * static int read from the R field of the same name when its nested class is initialised, and no
 * id is added or renamed.
 */
package de.br.radio.audio;

/**
 * The audio area's view of the generated resource ids: the raw alarm sounds, the audio-type icons
 * and the alarm channel name, all taken from {@link R}.
 */
public final class AudioResources {
    /**
     * Holds no state; the private constructor leaves only the static nested classes in use.
     */
    private AudioResources() {
    }

    /**
     * Seven alarm sounds, one field per raw resource of the same name.
     */
    public static final class raw {
        public static final int b1_wecker = R.raw.b1_wecker;
        public static final int b2_wecker = R.raw.b2_wecker;
        public static final int b3_wecker = R.raw.b3_wecker;
        public static final int b5_wecker = R.raw.b5_wecker;
        public static final int heimat_wecker = R.raw.heimat_wecker;
        public static final int klassik_wecker = R.raw.klassik_wecker;
        public static final int schlager_wecker = R.raw.schlager_wecker;
    }

    /**
     * Eight audio types, each with a car variant and a plain variant: ic_audio_type_car_X sits
     * beside ic_audio_type_X for the same X.
     */
    public static final class drawable {
        public static final int ic_audio_type_car_interview = R.drawable.ic_audio_type_car_interview;
        public static final int ic_audio_type_car_mic = R.drawable.ic_audio_type_car_mic;
        public static final int ic_audio_type_car_misc = R.drawable.ic_audio_type_car_misc;
        public static final int ic_audio_type_car_music = R.drawable.ic_audio_type_car_music;
        public static final int ic_audio_type_car_news = R.drawable.ic_audio_type_car_news;
        public static final int ic_audio_type_car_newsitem = R.drawable.ic_audio_type_car_newsitem;
        public static final int ic_audio_type_car_traffic = R.drawable.ic_audio_type_car_traffic;
        public static final int ic_audio_type_car_weather = R.drawable.ic_audio_type_car_weather;
        public static final int ic_audio_type_interview = R.drawable.ic_audio_type_interview;
        public static final int ic_audio_type_mic = R.drawable.ic_audio_type_mic;
        public static final int ic_audio_type_misc = R.drawable.ic_audio_type_misc;
        public static final int ic_audio_type_music = R.drawable.ic_audio_type_music;
        public static final int ic_audio_type_news = R.drawable.ic_audio_type_news;
        public static final int ic_audio_type_newsitem = R.drawable.ic_audio_type_newsitem;
        public static final int ic_audio_type_traffic = R.drawable.ic_audio_type_traffic;
        public static final int ic_audio_type_weather = R.drawable.ic_audio_type_weather;
    }

    /**
     * Only the alarm channel name is mirrored from R.string.
     */
    public static final class string {
        public static final int alarmclock_channel_name = R.string.alarmclock_channel_name;
    }
}
