package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.br.radio.ui.common.views.EmbeddedWebContentContainer;

/**
 * A refresh layout and a web content container under an included toolbar. The 1 passed to super
 * matches the single slot, 0, that the impl watches for the toolbar.
 */
public abstract class SwipeRefreshBinding extends t_2 {
    public final SwipeRefreshLayout refreshLayout;
    public final ToolbarBinding toolbar;
    public final EmbeddedWebContentContainer webContainer;

    public SwipeRefreshBinding(f_2 component, View view, SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbarBinding, EmbeddedWebContentContainer embeddedWebContentContainer) {
        super(view, 1, component);
        this.refreshLayout = swipeRefreshLayout;
        this.toolbar = toolbarBinding;
        this.webContainer = embeddedWebContentContainer;
    }
}
