/*
 * Base binding for a web view with an included error card binding and an ErrorDialogHandle model.
 * As WebContentBindingImpl shows, its one observable slot watches that card.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.error.ErrorDialogHandle;

public abstract class WebContentBinding extends ViewDataBinding {
    public final ButtonCardBinding errorBinding;
    public final WebView webView;
    public ErrorDialogHandle model;

    public WebContentBinding(DataBindingComponent component, View view, ButtonCardBinding buttonCardBinding, WebView webView) {
        super(component, view, 1);
        this.errorBinding = buttonCardBinding;
        this.webView = webView;
    }

}
