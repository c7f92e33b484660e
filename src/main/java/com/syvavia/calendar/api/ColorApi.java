package com.syvavia.calendar.api;

/**
 * The app's action colour, used to tint the calendar's icons and selections.
 */
public interface ColorApi {

  int getColor();
}
