package com.syvavia.pdf.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.syvavia.pdf.signature.SignatureView
import java.io.File

/**
 * Shows signatures kept on the device.
 */
object PDSSignatureUtils {

    /** A (not editable) signature view showing the saved signature in [file]. */
    fun showFreeHandView(context: Context, file: File): View =
        SignatureView(context).apply {
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).toInt()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setSignatureBitmap(if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null)
            isClickable = true
        }
}
