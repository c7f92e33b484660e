package com.syvavia.calendar.api;

import android.content.Context;

/**
 * The app's push notifications of calendar events.
 */
public interface NotificationApi {

  /** Removes the notification shown for the event, if any. */
  void clear(Context context, String eventId);
}
