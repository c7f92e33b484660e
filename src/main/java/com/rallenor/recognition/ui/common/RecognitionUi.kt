/*
 * Builds the recognition screens' views in code instead of from XML layouts. dp converts
 * density-independent sizes to pixels, and every builder uses it for padding and sizes. header
 * combines vertical, horizontal, text and image into a receiver row above a badge row. matchWidth
 * gives full-width layout params for children added to the LinearLayouts built here.
 */
package com.rallenor.recognition.ui.common

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity

/** Small builders of the recognition screens' views (the screens lay themselves out in code). */
internal object RecognitionUi {

    /**
     * Rounds to the nearest pixel by adding 0.5 and truncating. For example, 12 dp at density
     * 2.625 is 31.5 plus 0.5, which gives 32 px.
     */
    fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The same padding goes on all four sides. header passes 0 so the sections can set their own
     * padding.
     */
    fun vertical(context: Context, paddingDp: Int = 16): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val pad = dp(context, paddingDp)
        setPadding(pad, pad, pad, pad)
    }

    fun horizontal(context: Context): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * The size is in sp, so it follows the user's font scale.
     */
    fun text(context: Context, value: CharSequence = "", sizeSp: Float = 15f, bold: Boolean = false): TextView =
        TextView(context).apply {
            text = value
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            // Passing the current typeface keeps its font family and only adds bold.
            if (bold) setTypeface(typeface, Typeface.BOLD)
        }

    fun button(context: Context, label: String, onClick: (View) -> Unit): Button = Button(context).apply {
        text = label
        setOnClickListener(onClick)
    }

    /**
     * The view is a square of sizeDp on each side.
     */
    fun image(context: Context, sizeDp: Int, url: String?): ImageView = ImageView(context).apply {
        val size = dp(context, sizeDp)
        layoutParams = LinearLayout.LayoutParams(size, size)
        scaleType = ImageView.ScaleType.CENTER_CROP
        // A null or blank url skips loading, so the view stays empty.
        if (!url.isNullOrBlank()) Glide.with(context).load(url).into(this)
    }

    /** The badge (image, name, description) and the receiver, on top of a recognition screen. */
    fun header(context: Context, badge: RnRBadgeEntity?, displayName: String, avatarUrl: String): View {
        // A receiver row (40 dp avatar and bold "To" name) sits above a badge row (64 dp image,
        // then name and optional description).
        val root = vertical(context, 0)
        val receiver = horizontal(context)
        receiver.addView(image(context, 40, avatarUrl))
        receiver.addView(text(context, "To $displayName", 16f, true).apply {
            setPadding(dp(context, 12), 0, 0, 0)
        })
        root.addView(receiver)
        val badgeRow = horizontal(context).apply { setPadding(0, dp(context, 12), 0, dp(context, 12)) }
        // With a null badge the image stays empty, the name text is blank, and no description view
        // is added.
        badgeRow.addView(image(context, 64, badge?.imageUrl))
        val names = vertical(context, 0).apply { setPadding(dp(context, 12), 0, 0, 0) }
        names.addView(text(context, badge?.name ?: "", 16f, true))
        badge?.description?.let { names.addView(text(context, it, 13f)) }
        badgeRow.addView(names)
        root.addView(badgeRow)
        return root
    }

    /**
     * Fills the parent's width and wraps height; the result is meant for children of a
     * LinearLayout.
     */
    fun matchWidth(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
