/*
 * Collage view with a single image slot inflated from its binding layout; it adds the root, passes
 * 1 to setMaxImages and registers ivOne in imageViews. setLargeView makes that slot a 240 by 240
 * dp square.
 */
package com.rallenor.media.gallery.view

import android.content.Context
import android.view.LayoutInflater
import com.rallenor.media.databinding.ShapeCollageOneRectangleBinding

class CollageShapeSingleRectangle(context: Context) : BaseCollageView(context) {
    var binding: ShapeCollageOneRectangleBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ShapeCollageOneRectangleBinding.inflate(inflater)

        addView(binding.root)
        setMaxImages(1)
        imageViews.add(binding.ivOne)
    }

    override fun setLargeView() {
        binding.ivOne.layoutParams.height = dpToPx(240)
        binding.ivOne.layoutParams.width = dpToPx(240)
    }
}
