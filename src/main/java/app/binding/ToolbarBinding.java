/*
 * Base binding exposing an app bar and the toolbar inside it; screens that include it reach the
 * views through these fields or getAppbar(). It binds no variables and reserves zero observable
 * slots. Parent bindings drive it through invalidateAll() and executeBindingsOn().
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    public ToolbarBinding(DataBindingComponent component, View view, AppBarLayout appBarLayout, Toolbar toolbar) {
        super(component, view, 0);
        this.appBar = appBarLayout;
        this.toolbar = toolbar;
    }

    /** The app bar under the name the screens use. */
    public AppBarLayout getAppbar() {
        return appBar;
    }
}
