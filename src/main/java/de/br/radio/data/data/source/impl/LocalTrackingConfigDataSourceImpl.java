package de.br.radio.data.data.source.impl;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import scope.DependencyScope;

public final class LocalTrackingConfigDataSourceImpl implements DependencyScope {
    public final Lazy gson$delegate;
    public final Lazy sharedPref$delegate;

    public LocalTrackingConfigDataSourceImpl(Context context) {
        // Nothing is built here. Each value is created on first access through its Lazy, and the
        // context stays captured until then.
        this.sharedPref$delegate = LazyKt.lazy(new LocalTrackingConfigDataSourceImpl$sharedPref$2(context));
        this.gson$delegate = LazyKt.lazy(LocalTrackingConfigDataSourceImpl$gson$2.INSTANCE);
    }
}
