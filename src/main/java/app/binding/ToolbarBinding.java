package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.f_2;
import androidx.databinding.t_2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the app bar and toolbar views. It passes 0 to super, and ToolbarBindingImpl.o watches
 * nothing.
 */
public abstract class ToolbarBinding extends t_2 {
    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    public ToolbarBinding(f_2 component, View view, AppBarLayout appBarLayout, Toolbar toolbar) {
        super(view, 0, component);
        this.appBar = appBarLayout;
        this.toolbar = toolbar;
    }
}
