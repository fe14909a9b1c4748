package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.f_2;

import com.google.common.reflect.s_2;

import cards.ItemModel;

import androidx.lifecycle.K_2;

/**
 * Dirty bits: 1 is a change in the included error card, 2 is the model set by z(11), and 4 is a
 * full rebind. Mask 6 forwards the model to the card.
 */
public final class WebContentBindingImpl extends WebContentBinding {
    public static final s_2 includedLayouts;
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    public WebContentBindingImpl(f_2 component, View view, ButtonCardBinding buttonCardBinding, WebView webView) {
        super(component, view, buttonCardBinding, webView);
    }

    @Override
    public final void e() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemModel itemModel = this.model;
        if ((flags & 6) != 0) {
            // The model reaches the include only through setModel, so the card's own flags decide
            // what it redraws.
            this.errorBinding.setModel(itemModel);
        }
        // Runs every pass, so pending changes in the card are applied even when the model did not
        // change.
        this.errorBinding.f();
    }

    @Override // androidx.databinding.t_2
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the error card counts as pending here.
        if (!this.errorBinding.h()) {
            return false;
        }
        return true;
    }

    @Override // androidx.databinding.t_2
    public final void i() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // A full rebind is passed down to the card before scheduling.
        this.errorBinding.i();
        q();
    }

    @Override // androidx.databinding.t_2
    public final boolean o(int i, int fieldId, Object obj) {
        if (i != 0) {
            return false;
        }
        ButtonCardBinding buttonCardBinding = (ButtonCardBinding) obj;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.t_2
    public final void x(K_2 owner) {
        super.x(owner);
        this.errorBinding.x(owner);
    }

    @Override // androidx.databinding.t_2
    public final boolean z(int i, Object obj) {
        if (11 != i) {
            return false;
        }
        this.model = (ItemModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        c(11);
        q();
        return true;
    }

    static {
        s_2 layouts = new s_2(3);
        includedLayouts = layouts;
        // Lists cell_error_message at index 1. One more view id maps to index 2.
        layouts.T(new String[]{"cell_error_message"}, new int[]{1}, new int[]{2131558464});
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        sparseIntArray.put(2131362800, 2);
    }
}
