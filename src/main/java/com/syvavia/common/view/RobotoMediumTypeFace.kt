/*
 * Loads the Roboto-Medium asset font once, on first access, and shares that Typeface.
 */
package com.syvavia.common.view

import android.graphics.Typeface
import com.syvavia.App.Eko

object RobotoMediumTypeFace {

    private val instance: Typeface = Typeface.createFromAsset(Eko.get().assets, "Roboto-Medium.ttf")

    @JvmStatic
    fun getInstance(): Typeface = instance
}
