package de.br.radio;

/**
 * Data-binding variable ids of the app's layouts, with the numbers the binding classes compare in
 * setVariable: 13 is the player of a station row (PlaybackStationItemBinding), 14 its playback-state
 * LiveData, 19 a row's item (PlaybackStationItemBinding, StationTypeBindingImpl).
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 13;
    public static final int isPlaying = 14;
    public static final int item = 19;
}
