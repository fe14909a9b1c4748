/*
 * Abstract base for bindings driven by one IntroData, which subclasses store through
 * setIntroData().
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.intro.IntroData;

public abstract class AbstractIntroDataBinding extends androidx.databinding.ViewDataBinding {

    public abstract void setIntroData(IntroData introData);

    /**
     * Arguments reach ViewDataBinding in its own order: component, root, slot count.
     */
    public AbstractIntroDataBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    public IntroData introData;

}
