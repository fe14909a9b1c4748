/*
 * Binds a station's logo URL and name from a MutableLiveData onto the expandable page. setPageData
 * registers the LiveData in observable slot 0, stores it and sets dirty bit 1; when the LiveData's
 * value changes, onFieldChange sets the same bit, and each requestRebind leads to executeBindings.
 * That pass walks LiveData, Station and Logo, treating a null at any step as no data, and writes
 * the URL to the image view and the name to titleView.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.CustomViewPager;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;

import fragment.Logo;
import fragment.Station;

import me.saket.inboxrecyclerview.page.ExpandablePageLayout;

public final class ExpandablePageBindingImpl extends ExpandablePageBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Has no initializer, so it starts at 0 and nothing is pending until setPageData or
     * invalidateAll sets a bit.
     */
    public long dirtyFlags;

    static {
        sViewsWithIds.put(2131362339, 4);
        sViewsWithIds.put(2131362489, 5);
        sViewsWithIds.put(2131361894, 6);
        sViewsWithIds.put(2131362220, 7);
        sViewsWithIds.put(2131362745, 8);
        sViewsWithIds.put(2131362692, 9);
        sViewsWithIds.put(2131362071, 10);
    }

    @Override
    public final void setPageData(androidx.lifecycle.MutableLiveData pageData) {
        // Slot 0 here is the same local field that onFieldChange reports changes for.
        updateLiveDataRegistration(0, pageData);
        this.pageData = pageData;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Property id 19 is the same id setVariable accepts for the page data.
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        androidx.lifecycle.MutableLiveData pageData = this.pageData;
        // Mask 3 joins bit 1 (new LiveData or new value) and bit 2 (invalidateAll); for example
        // after invalidateAll the value is 2, 2 & 3 = 2, and both views are rebound.
        long pageDataDirty = dirtyFlags & 3L;
        String pageDataImageUrl = null;
        String pageDataName;
        if (pageDataDirty != 0L) {
            Station pageDataValue;
            if (pageData != null) {
                // getValue is null before the LiveData is first set; that, a null LiveData, or a
                // Station without a logo all end in a null URL.
                pageDataValue = (Station) pageData.getValue();
            } else {
                pageDataValue = null;
            }
            Logo pageDataImageLogo;
            if (pageDataValue != null) {
                pageDataName = pageDataValue.name;
                pageDataImageLogo = pageDataValue.logo;
            } else {
                pageDataImageLogo = null;
                pageDataName = null;
            }
            if (pageDataImageLogo != null) {
                pageDataImageUrl = pageDataImageLogo.url;
            }
        } else {
            pageDataName = null;
        }
        if (pageDataDirty != 0L) {
            // A null URL is passed on as is, so how a missing logo looks is left to UrlImageView.
            image.setUrl(pageDataImageUrl);
            // The name becomes the content description of titleView, not its text, and only when
            // ViewDataBinding.SDK_INT is at least 4.
            if (ViewDataBinding.SDK_INT >= 4) {
                titleView.setContentDescription(pageDataName);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with bit 2, which mask 3 still covers.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0 is used; changes reported for any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.MutableLiveData pageData = (androidx.lifecycle.MutableLiveData) object;
        // Only field id 0 sets bit 1 and returns true; other field ids return false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Id 19 goes through setPageData so the LiveData registration is updated as well; other
        // ids return false.
        if (19 == variableId) {
            setPageData((androidx.lifecycle.MutableLiveData) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public ExpandablePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AppBarLayout appBar,
            LinearLayout contentLayout, NestableCoordinatorLayout coordinator, ExpandablePageLayout expandablePage,
            FrameLayout frame, UrlImageView image, StationActionBinding toolbarBinding, CustomViewPager viewPager,
            TabLayout tabs, Toolbar toolbar, View titleView) {
        super(bindingComponent, root, appBar, contentLayout, coordinator, expandablePage, frame, image,
                toolbarBinding, viewPager, tabs, toolbar, titleView);
    }
}
