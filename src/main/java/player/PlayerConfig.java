package player;

import media.MediaRequest;

/** The player library configuration under the name the radio code uses. */
public class PlayerConfig extends MediaRequest {
    public static final int DEFAULT_BACKWARD_ICON = MediaRequest.DEFAULT_REWIND_ICON;
    public static final int DEFAULT_FORWARD_ICON = MediaRequest.DEFAULT_FAST_FORWARD_ICON;
}
