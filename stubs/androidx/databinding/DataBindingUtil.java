// Stand-in for the androidx data-binding runtime (not served): inflates or binds a layout into the binding
// class its module's mapper names.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    /**
     * Every bind in this stub passes a null DataBindingComponent; the androidx class passes the
     * default component set through setDefaultComponent, which is null until an app sets one.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) return bind(null, view, layoutId);
        int childrenAdded = parent.getChildCount() - startChildren;
        if (childrenAdded == 1) return bind(null, parent.getChildAt(startChildren), layoutId);
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) children[i] = parent.getChildAt(i + startChildren);
        return bind(null, children, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content.getChildCount() == 1) return bind(null, content.getChildAt(0), layoutId);
        View[] children = new View[content.getChildCount()];
        for (int i = 0; i < children.length; i++) children[i] = content.getChildAt(i);
        return bind(null, children, layoutId);
    }
}
