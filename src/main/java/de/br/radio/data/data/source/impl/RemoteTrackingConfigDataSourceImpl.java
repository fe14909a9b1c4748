/*
 * Derives a LiveData of TrackingConfig from the interactor's LiveData by running each new value
 * through a mapping object that receives this instance.
 */
package de.br.radio.data.data.source.impl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;

import de.br.radio.data.interactor.EmptyInteractor;
import de.br.radio.tracking.domain.entity.TrackingConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RemoteTrackingConfigDataSourceImpl {
    public final Lazy<Gson> gson;
    public final EmptyInteractor interactor;
    public final LiveData<TrackingConfig> trackingConfig;

    public RemoteTrackingConfigDataSourceImpl(EmptyInteractor emptyInteractor) {
        this.interactor = emptyInteractor;
        this.gson = LazyKt.lazy(RemoteTrackingConfigDataSourceImplGson.INSTANCE);
        // distinctUntilChanged compares results with equals, so a new source value that maps to an
        // equal config does not notify observers again; the mapping only runs while the result is
        // observed.
        this.trackingConfig = Transformations.distinctUntilChanged(Transformations.map(emptyInteractor.getLiveData(), new RemoteTrackingConfigDataSourceImplTrackingConfig(this)::invoke));
    }
}
