/*
 * Holds the views of a broadcast card layout in final fields, along with two values for a concrete
 * ViewDataBinding subclass to bind: a LiveData live state and a BroadcastEventInfo footer state.
 * The constructor reserves one local observable field with the superclass, so exactly one
 * observable can be registered for change callbacks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.br.radio.ui.common.views.AutoRedrawBroadcastCardView;
import de.br.radio.ui.common.views.PlaybackFab;
import fragment.BroadcastEventInfo;

public abstract class AutoRedrawCardBaseBinding extends ViewDataBinding  {
    public AutoRedrawCardBaseBinding(DataBindingComponent bindingComponent, View root, AutoRedrawBroadcastCardView cardView, ImageView logoView, TextView titleView, PlaybackFab playbackFab, TextView subtitleView, TextView leftTextView, TextView rightTextView, TextView footerTextView) {
        // The third argument is the local observable field count; with 1, a subclass can only
        // register an observable at index 0.
        super(bindingComponent, root, 1);
        this.cardView = cardView;
        this.logoView = logoView;
        this.titleView = titleView;
        this.playbackFab = playbackFab;
        this.subtitleView = subtitleView;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
        this.footerTextView = footerTextView;
    }

    public final ImageView logoView;
    /**
     * Mutable, unlike the view references, so it can be replaced after construction; it stays null
     * until assigned.
     */
    public LiveData liveState;

    public final PlaybackFab playbackFab;

    public BroadcastEventInfo footerState;

    public final TextView footerTextView;
    public final TextView titleView;
    public final TextView leftTextView;
    public final AutoRedrawBroadcastCardView cardView;
    public final TextView rightTextView;
    public final TextView subtitleView;
}
