/*
 * Gives each banner in the horizontal list 8dp of space on the left and right and half of that on
 * the top and bottom, converted to pixels once for the density.
 */
package com.syvavia.presentation.chatlist.renderer.banner

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal banner list: a margin on both sides of every banner.
 */
class BannerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
        // Integer halving: 8dp at density 2.625 is 21 px, giving 10 px above and below.
        outRect.top = spacing / 2
        outRect.bottom = spacing / 2
    }
}
