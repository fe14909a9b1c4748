/*
 * Binds a HighlightAction to a clickable row: its label goes into the title text, and a reused
 * ClickHandler aimed at the action becomes the container's click listener. setVariable() and
 * invalidateAll() set dirty bits 0 and 1 under the object lock and request a rebind;
 * executeBindings() takes and clears those bits, then rewrites both views if either bit was set.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adapters.TextBindingAdapter;
import de.br.radio.ui.station.children.highlight.HighlightAction;

public final class HighlightClickBinding extends AbstractHighlightBinding  {

    /**
     * Created on the first bind and kept; later binds only repoint its target.
     */
    public ClickHandler clickHandler;

    public long dirtyFlags;

    public HighlightClickBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout container,
            TextView titleText) {
        super(bindingComponent, root, container, titleText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs; a pending bit 0 is not lost, because executeBindings()
            // tests bits 0 and 1 together.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            this.highlight = (HighlightAction) variable;
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
        } else {
            // Any other id is refused, so the caller learns that this binding has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HighlightAction highlight = this.highlight;
        String highlightLabel = null;
        ClickHandler highlightClickHandler = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null highlight both locals stay null, so the row loses its click listener and
            // its text is set to null.
            if (highlight != null) {
                highlightLabel = highlight.label;

                if (this.clickHandler == null) {
                    this.clickHandler = new ClickHandler(3);
                }
                highlightClickHandler = this.clickHandler;
                highlightClickHandler.target = highlight;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setOnClickListener(highlightClickHandler);
            TextBindingAdapter.setText(this.titleText, highlightLabel);
        }
    }
}
