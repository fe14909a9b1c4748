/*
 * Pager adapter with one image page per entry in stations. Each page loads its entry as a url and,
 * when clicked, reports its position to onSelect. Views are reused from the inherited viewCache
 * queue when it has one.
 */
package de.br.radio.ui.station.children.liveradio;

import pager.ViewCachingPagerAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import de.br.radio.ui.common.image.UrlImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveRadioPagerAdapter extends ViewCachingPagerAdapter {
   public final List<String> stations;
   public final Function1<Integer, Unit> onSelect;

   public LiveRadioPagerAdapter(List<String> stations, Function1<Integer, Unit> onSelect) {
      // Starts the inherited cache empty, so the first page built creates a new image view.
      this.viewCache = new LinkedList<>();
      this.stations = stations;
      this.onSelect = onSelect;
   }

   @Override
   public final int getCount() {
      return this.stations.size();
   }

   /** Shows the image url at position, in a cached image view when there is one; a click selects the page. */
   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      View cached = this.viewCache.poll();
      UrlImageView image = cached instanceof UrlImageView ? (UrlImageView) cached : new UrlImageView(container.getContext());
      image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      image.setUrl(this.stations.get(position));
      // The lambda captures this call's position, so a reused view reports its new page and not
      // the one it showed before.
      image.setOnClickListener(v -> this.onSelect.invoke(position));
      container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return image;
   }
}
