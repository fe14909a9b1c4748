package de.br.audioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioPlayerManager$RemoteControlReceiver
        extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Media-button and stop intents from the notification both arrive here; the manager
        // singleton handles them.
        AudioPlayerManager.getInstance(context).handleMediaButtonIntent(intent);
    }
}
