/*
 * Collage view with three image slots from its binding layout, set up the same way: root added, 3
 * passed to setMaxImages, slots registered in imageViews in order. setLargeView makes the first
 * slot 240 by 120 dp and the other two 120 dp squares, whose widths add up to the first slot's
 * width.
 */
package com.rallenor.media.gallery.view

import android.content.Context
import android.view.LayoutInflater
import com.rallenor.media.databinding.ShapeCollageThreeTwoBinding

class CollageShapeThreeTwo(context: Context) : BaseCollageView(context) {
    var binding: ShapeCollageThreeTwoBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ShapeCollageThreeTwoBinding.inflate(inflater)
        addView(binding.root)
        setMaxImages(3)
        imageViews.add(binding.ivOne)
        imageViews.add(binding.ivTwo)
        imageViews.add(binding.ivThree)
    }

    override fun setLargeView() {
        binding.ivOne.layoutParams.height = dpToPx(120)
        binding.ivOne.layoutParams.width = dpToPx(240)
        binding.ivTwo.layoutParams.height = dpToPx(120)
        binding.ivTwo.layoutParams.width = dpToPx(120)
        binding.ivThree.layoutParams.height = dpToPx(120)
        binding.ivThree.layoutParams.width = dpToPx(120)
    }
}
