/*
 * Wraps one SliderView, set at construction, and is typed both as a SliderHost and as a
 * ViewBinder.
 */
package de.br.radio.binding;

import binder.ViewBinder;

import com.smarteist.autoimageslider.SliderView;

import slider.SliderHost;

public final class SliderBinding implements SliderHost, ViewBinder {
    public final SliderView view;

    public SliderBinding(SliderView sliderView) {
        this.view = sliderView;
    }
}
