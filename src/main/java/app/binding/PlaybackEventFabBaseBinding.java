/*
 * Base binding for a playback event button. It holds a play/pause image, a URL-loaded image and
 * the fab itself, plus a BroadcastEventInfo model and a state LiveData for a subclass to bind. The
 * superclass reserves two local observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.PlaybackEventFab;
import fragment.BroadcastEventInfo;

public abstract class PlaybackEventFabBaseBinding extends ViewDataBinding  {
    public PlaybackEventFabBaseBinding(DataBindingComponent bindingComponent, View root, ImageView playPauseView, UrlImageView imageView, PlaybackEventFab eventFab) {
        // Count 2 lets a subclass register observables at indexes 0 and 1.
        super(bindingComponent, root, 2);
        this.playPauseView = playPauseView;
        this.imageView = imageView;
        this.eventFab = eventFab;
    }

    public BroadcastEventInfo itemModel;

    public final ImageView playPauseView;
    public final UrlImageView imageView;
    public final PlaybackEventFab eventFab;
    public LiveData stateLiveData;
}
