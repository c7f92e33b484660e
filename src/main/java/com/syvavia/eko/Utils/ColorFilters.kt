package com.syvavia.eko.Utils

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import com.syvavia.AppContext
import com.syvavia.util.Colors

/** Colour filters that tint images in one colour. */
object ColorFilters {

    /** The tint of a colour resource. */
    class Custome(colorRes: Int) : PorterDuffColorFilter(ContextCompat.getColor(AppContext.application(), colorRes), PorterDuff.Mode.SRC_IN)

    /** The tint of a colour. */
    class CustomeColorInt(color: Int) : PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

    /** The tint of the network's theme colour. */
    class ThemeColor : PorterDuffColorFilter(Colors.theme(), PorterDuff.Mode.SRC_IN)

    /** The tint of the network's action colour. */
    class ActionColor : PorterDuffColorFilter(Colors.action(), PorterDuff.Mode.SRC_IN)

    /**
     * Called when the network's colours change (a new network was welcomed): tints made from now
     * on take the new colours, since each filter reads them when it is made.
     */
    @JvmStatic
    fun resetColorFilters() {
        timber.log.Timber.d("colour filters now use theme %08x, action %08x", Colors.theme(), Colors.action())
    }
}
