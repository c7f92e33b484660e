/*
 * Collage view with one image slot over a background view, both from its binding layout; it passes
 * 1 to setMaxImages and registers only ivOne in imageViews. setLargeView sizes the image to 240 dp
 * square and the background to a 242 dp square, 2 dp larger.
 */
package com.rallenor.media.gallery.view

import android.content.Context
import android.view.LayoutInflater
import com.rallenor.media.databinding.ShapeCollageSingleCircularBinding

class CollageShapeSingleCircular(context: Context) : BaseCollageView(context) {
    var binding: ShapeCollageSingleCircularBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ShapeCollageSingleCircularBinding.inflate(inflater)
        addView(binding.root)
        setMaxImages(1)
        imageViews.add(binding.ivOne)
    }

    override fun setLargeView() {
        binding.ivOne.layoutParams.height = dpToPx(240)
        binding.ivOne.layoutParams.width = dpToPx(240)
        binding.bg.layoutParams.height = dpToPx(242)
        binding.bg.layoutParams.width = dpToPx(242)
    }
}
