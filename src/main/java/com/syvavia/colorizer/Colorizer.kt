package com.syvavia.colorizer

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout

/**
 * Paints views in a colour, usually one of the network's brand colours:
 * `Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(imageView)`. on() without a target
 * kind picks one from the view: an image's colour filter, a text's colour, or else the background.
 */
object Colorizer {
    @JvmStatic
    fun apply(type: ColorType): ColorApplier = ColorApplier(type.color)

    @JvmStatic
    fun apply(color: Int): ColorApplier = ColorApplier(color)
}

class ColorApplier(val color: Int) {

    fun on(view: View?) {
        when (view) {
            null -> Unit
            is ImageView -> view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            is TextView -> view.setTextColor(color)
            else -> view.setBackgroundColor(color)
        }
    }

    fun on(views: Array<out View?>) {
        views.forEach { on(it) }
    }

    fun on(drawable: Drawable?) {
        drawable?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /** Tints an image. */
    fun toColorFilter() = Target<ImageView> { it.setColorFilter(color, PorterDuff.Mode.SRC_IN) }

    /** Tints the view's background drawable, keeping its shape. */
    fun toBackgroundColorFilter() = Target<View> { view ->
        view.background?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /** Fills the view's background with the colour. */
    fun toBackground() = Target<View> { it.setBackgroundColor(color) }

    fun toBackgroundTintList() = Target<View> { ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(color)) }

    fun toImageTintList() = Target<ImageView> { it.imageTintList = ColorStateList.valueOf(color) }

    fun toTextColor() = Target<TextView> { it.setTextColor(color) }

    /** The selected tab's indicator and text take the colour. */
    fun toTabTheme() = Target<TabLayout> { tabs ->
        tabs.setSelectedTabIndicatorColor(color)
        val normal = tabs.tabTextColors?.defaultColor ?: color
        tabs.setTabTextColors(normal, color)
    }

    class Target<V : View>(private val paint: (V) -> Unit) {
        fun on(view: V?) {
            view?.let(paint)
        }

        fun on(views: Array<out V?>) {
            views.forEach { on(it) }
        }
    }
}
