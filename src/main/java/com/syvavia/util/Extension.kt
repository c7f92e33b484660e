package com.syvavia.util

import java.math.BigDecimal
import java.math.RoundingMode

object Extension {
    /** The value rounded half-up to the given number of decimals, e.g. round(1.005, 2) = 1.01. */
    @JvmStatic
    fun round(value: Double, decimals: Int): Double =
        BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toDouble()
}
