/*
 * Binds a title string and a Boolean flag onto one RadioButton: the title becomes its text and the
 * flag drives its checked state. Each setter sets its own dirty bit, 0x1 for the title and 0x2 for
 * the flag, while invalidateAll sets 0x4. executeBindings then uses masks so that only the
 * affected property is rewritten.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class RadioButtonBindingImpl extends app.binding.SettingBindingBase {

    public RadioButtonBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 1, null, null));
    }

    private RadioButtonBindingImpl(View root, Object[] bindings) {
        super(root, 0, null);
        // Starts with every bit set; the invalidateAll call below then replaces this with 0x4.
        this.dirtyFlags = 0xffffffffffffffffL;

        this.radioButton = ((android.widget.RadioButton) bindings[0]);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public long dirtyFlags;
    public final android.widget.RadioButton radioButton;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x4 is included in both masks, 0x6 and 0x5, so a full refresh rewrites both the text
            // and the checked state.
            dirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            // The cast is unchecked; a non-String value for id 21 throws ClassCastException.
            setTitle((String) variable);
        }
        else if (3 == variableId) {
            // A null Boolean passes the cast and is later unboxed by safeUnbox.
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTitle(String Title) {
        this.mText = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public final void setEnabled(Boolean Enabled) {
        this.mFlag = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = mText;
        java.lang.Boolean enabled = mFlag;
        boolean androidDataBindingSafeUnboxEnabled = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null Boolean into false, so a null flag unchecks the button.
            androidDataBindingSafeUnboxEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // only touch the checked state when it actually changes
            if (this.radioButton.isChecked() != androidDataBindingSafeUnboxEnabled) {
                this.radioButton.setChecked(androidDataBindingSafeUnboxEnabled);
            }
        }
        // Example: after setTitle alone the flags are 0x1; 0x1 & 0x6 is 0, so the checked state is
        // skipped, while 0x1 & 0x5 is 1, so only the text is set.
        if ((dirtyFlags & 0x5L) != 0) {
            adapters.TextBindingAdapter.setText(this.radioButton, title);
        }
    }
}
