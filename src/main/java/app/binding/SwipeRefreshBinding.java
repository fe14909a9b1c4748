/*
 * Base binding for a swipe-refresh layout holding an embedded web content container under an
 * included toolbar. It declares no variables and reserves one observable slot, which
 * SwipeRefreshBindingImpl uses for the toolbar binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.ui.common.views.EmbeddedWebContentContainer;

public abstract class SwipeRefreshBinding extends ViewDataBinding {
    public final SwipeRefreshLayout refreshLayout;
    public final ToolbarBinding toolbar;
    public final EmbeddedWebContentContainer webContainer;

    public SwipeRefreshBinding(DataBindingComponent component, View view, SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbarBinding, EmbeddedWebContentContainer embeddedWebContentContainer) {
        super(component, view, 1);
        this.refreshLayout = swipeRefreshLayout;
        this.toolbar = toolbarBinding;
        this.webContainer = embeddedWebContentContainer;
    }
}
