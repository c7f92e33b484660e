package com.syvavia.eko.Utils

import android.graphics.drawable.GradientDrawable
import com.syvavia.AppContext
import com.syvavia.util.Colors

/** Shapes painted in the network's colours. */
object CustomNetworkAssetCreator {

    /** An oval of a colour. */
    class GenerateOval(color: Int) : GradientDrawable() {
        init {
            shape = OVAL
            setColor(color)
        }
    }

    /** An oval of the network's action colour, with a stroke of strokeDp around it in white. */
    class GenerateOvalBGActionColor(strokeDp: Int) : GradientDrawable() {
        init {
            shape = OVAL
            setColor(Colors.action())
            val px = (strokeDp * AppContext.application().resources.displayMetrics.density).toInt()
            if (px > 0) setStroke(px, android.graphics.Color.WHITE)
        }
    }

    /** A rectangle of a colour with the corner radius of a dimension resource. */
    class GenerateRectDrawable(color: Int, cornerRadiusRes: Int) : GradientDrawable() {
        init {
            shape = RECTANGLE
            setColor(color)
            cornerRadius = AppContext.application().resources.getDimension(cornerRadiusRes)
        }
    }
}
