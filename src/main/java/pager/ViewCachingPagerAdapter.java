package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

/**
 * A pager adapter whose pages are plain views: a destroyed page's view goes into viewCache, so the
 * subclass's instantiateItem can reuse it instead of creating a new one.
 */
public abstract class ViewCachingPagerAdapter extends PagerAdapter {
    public LinkedList<View> viewCache = new LinkedList<>();

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        viewCache.add(view);
    }
}
