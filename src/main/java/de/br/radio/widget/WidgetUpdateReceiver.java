/*
 * Refreshes every placed widget of the AppWidget provider on any broadcast it receives, whatever
 * the intent says. For each id it builds new RemoteViews and hands them to a new AppWidgetUpdater
 * that shares the same manager. A null context or no placed widgets makes it do nothing.
 */
package de.br.radio.widget;

import helper.SequenceUtils;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public final class WidgetUpdateReceiver extends BroadcastReceiver {
   public static final int DEFAULT_ID;

   static {
      DEFAULT_ID = 0;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if(context != null) {
         AppWidgetManager manager = AppWidgetManager.getInstance(context);
         int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), AppWidget.class));
         if(appWidgetIds != null && appWidgetIds.length != 0) {
            for(int appWidgetId : appWidgetIds) {
               RemoteViews views = SequenceUtils.createRemoteViews(context, appWidgetId);
               (new AppWidgetUpdater(context, appWidgetId, manager)).updateViews(views);
            }
         }
      }
   }
}
