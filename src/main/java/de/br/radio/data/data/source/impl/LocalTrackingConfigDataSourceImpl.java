/*
 * Holds two Lazy values, SharedPreferences built from the given Context and a Gson, which the
 * interface methods hand out; neither object is created until its value is first read.
 */
package de.br.radio.data.data.source.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.br.radio.data.data.source.LocalTrackingConfigDataSource;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LocalTrackingConfigDataSourceImpl implements LocalTrackingConfigDataSource {
    public final Lazy<Gson> gson$delegate;
    public final Lazy<SharedPreferences> sharedPref$delegate;

    public LocalTrackingConfigDataSourceImpl(Context context) {
        this.sharedPref$delegate = LazyKt.lazy(new LocalTrackingConfigDataSourceImplSharedPref(context));
        this.gson$delegate = LazyKt.lazy(LocalTrackingConfigDataSourceImplGson.INSTANCE);
    }

    @Override
    public Lazy<SharedPreferences> getSharedPref() {
        // Returns the Lazy itself, not the preferences, so the caller decides when creation
        // happens.
        return sharedPref$delegate;
    }

    @Override
    public Lazy<Gson> getGson() {
        return gson$delegate;
    }
}
