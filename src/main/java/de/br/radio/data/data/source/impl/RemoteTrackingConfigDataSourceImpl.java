package de.br.radio.data.data.source.impl;

import androidx.lifecycle.L_2;
import androidx.lifecycle.X_2;

import de.br.radio.data.interactor.EmptyInteractor;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RemoteTrackingConfigDataSourceImpl {
    public final Lazy gson$delegate;
    public final EmptyInteractor interactor;
    public final X_2 trackingConfig;

    public RemoteTrackingConfigDataSourceImpl(EmptyInteractor emptyInteractor) {
        this.interactor = emptyInteractor;
        this.gson$delegate = LazyKt.lazy(RemoteTrackingConfigDataSourceImpl$gson$2.INSTANCE);
        // Derived from the interactor's liveData at construction. A null interactor throws
        // NullPointerException here.
        this.trackingConfig = L_2.e(L_2.k(emptyInteractor.liveData, new RemoteTrackingConfigDataSourceImpl$trackingConfig$1(this)));
    }
}
