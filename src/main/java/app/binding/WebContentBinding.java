package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.f_2;
import androidx.databinding.t_2;

import cards.ItemModel;

/**
 * A WebView plus an included error card. The 1 passed to super covers the single slot, 0, that
 * watches that card.
 */
public abstract class WebContentBinding extends t_2 {
    public final ButtonCardBinding errorBinding;
    public final WebView webView;
    public ItemModel model;

    public WebContentBinding(f_2 component, View view, ButtonCardBinding buttonCardBinding, WebView webView) {
        super(view, 1, component);
        this.errorBinding = buttonCardBinding;
        this.webView = webView;
    }

}
