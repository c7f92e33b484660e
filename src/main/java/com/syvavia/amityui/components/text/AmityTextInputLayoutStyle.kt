package com.syvavia.amityui.components.text

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.syvavia.amityui.R

/**
 * How an AmityTextInputLayout looks, from the attributes of its tag: android:hint, android:enabled,
 * android:inputType, android:drawableStart/End, and app:textFieldType ("textArea"),
 * app:textFieldSize ("large"), app:maxCharacterLimit, app:helperText, app:errorText.
 */
class AmityTextInputLayoutStyle(private val context: Context, attrs: AttributeSet?) {

    var hint: String = attrs.text(ANDROID, "hint")
    var enabled: Boolean = attrs?.getAttributeBooleanValue(ANDROID, "enabled", true) ?: true
    var inputType: Int = attrs?.getAttributeIntValue(ANDROID, "inputType", -1) ?: -1
    var drawableStart: Int = attrs?.getAttributeResourceValue(ANDROID, "drawableStart", 0) ?: 0
    var drawableEnd: Int = attrs?.getAttributeResourceValue(ANDROID, "drawableEnd", 0) ?: 0
    var textFieldType: AmityTextFieldType = AmityTextFieldType.fromAttribute(attrs?.getAttributeValue(APP, "textFieldType"))
    var textFieldDefaultSize: AmityTextFieldDefaultSize =
        AmityTextFieldDefaultSize.fromAttribute(attrs?.getAttributeValue(APP, "textFieldSize"))
    var maxCharacterLimit: Int = attrs?.getAttributeIntValue(APP, "maxCharacterLimit", 0) ?: 0
    var helperText: String = attrs.text(APP, "helperText")
    var errorText: String = attrs.text(APP, "errorText")
    var errorEnabled: Boolean = attrs?.getAttributeBooleanValue(APP, "errorEnabled", false) ?: false

    /** The field's box: a rounded outline in grey. */
    val background: Drawable
        get() = box(ContextCompat.getColor(context, R.color.amityColorNeutralGray5))

    /** The same box in red, while an error shows. */
    val errorBackground: Drawable
        get() = box(ContextCompat.getColor(context, R.color.amityColorSecondaryRed))

    fun getDimensionPixelSize(dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    fun getDrawable(drawableRes: Int): Drawable? = if (drawableRes == 0) null else ContextCompat.getDrawable(context, drawableRes)

    private fun box(strokeColor: Int): Drawable = GradientDrawable().apply {
        val density = context.resources.displayMetrics.density
        cornerRadius = 4 * density
        setColor(Color.WHITE)
        setStroke((1 * density).toInt().coerceAtLeast(1), strokeColor)
    }

    private fun AttributeSet?.text(namespace: String, name: String): String {
        this ?: return ""
        val resId = getAttributeResourceValue(namespace, name, 0)
        return if (resId != 0) context.getString(resId) else getAttributeValue(namespace, name) ?: ""
    }

    companion object {
        private const val ANDROID = "http://schemas.android.com/apk/res/android"
        private const val APP = "http://schemas.android.com/apk/res-auto"
    }
}
