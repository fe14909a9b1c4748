package app.binding;

import android.view.View;

/**
 * Base binding holding a title text and an enabled flag.
 */
public abstract class SettingBindingBase extends androidx.databinding.ViewDataBinding  {
    /**
     * Always 0, assigned in the static block below.
     */
    public static final int DEFAULT;

    public java.lang.String mText;
    /**
     * Boxed, so null is a possible state separate from true and false.
     */
    public java.lang.Boolean mFlag;

    static {
        DEFAULT = 0;
    }

    public abstract void setTitle(java.lang.String Text);

    public abstract void setEnabled(java.lang.Boolean Flag);

    /**
     * @param root The view that is used to lookup tag values
     * @param localFieldCount The number of fields that needs a Binding instance.
     * @param bindingComponent The binding component
     */
    public SettingBindingBase(View root, int localFieldCount, java.lang.Object bindingComponent  ) {
        super(bindingComponent, root, localFieldCount);

    }
}
