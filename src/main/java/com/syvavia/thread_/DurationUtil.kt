package com.syvavia.thread_

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats play and record times as "mm:ss" (hours are folded into the minutes).
 */
object DurationUtil {

    @JvmStatic
    fun millisecondsToDuration(milliseconds: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds.coerceAtLeast(0))
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    @JvmStatic
    fun millisecondsToDuration(milliseconds: Int): String = millisecondsToDuration(milliseconds.toLong())
}
