package de.br.radio.ui.station.children.liveradio;

import pager.ViewCachingPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

import functions.PathClickListener;

/**
 * Pager adapter over the given station list, with its view cache created empty.
 */
public final class LiveRadioPagerAdapter extends ViewCachingPagerAdapter {
   public final ArrayList stations;
   public final PathClickListener onSelect;

   public LiveRadioPagerAdapter(ArrayList stations, PathClickListener onSelect) {
      this.viewCache = new LinkedList<>();
      // The list is stored as given, so getCount follows later changes to it.
      this.stations = stations;
      this.onSelect = onSelect;
   }

   @Override
   public final int getCount() {
      return this.stations.size();
   }
}
