package com.syvavia.eko.Utils

import android.content.Context
import android.graphics.Typeface

/** The app's typefaces. */
object Font {
    /** Roboto Medium (the system's medium sans serif). */
    @JvmStatic
    fun RobotoMedium(context: Context): Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}
