/*
 * Collage view with four image slots from its binding layout, set up like the other collage
 * shapes: the root is added, 4 goes to setMaxImages and the slots enter imageViews in order.
 * setLargeView gives the second to fourth slots 80 by 80 dp and the first slot a 160 dp width.
 */
package com.rallenor.media.gallery.view

import android.content.Context
import android.view.LayoutInflater
import com.rallenor.media.databinding.ShapeCollageFourTwoBinding

class CollageShapeFourTwo(context: Context) : BaseCollageView(context) {
    var binding: ShapeCollageFourTwoBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ShapeCollageFourTwoBinding.inflate(inflater)
        addView(binding.root)
        setMaxImages(4)
        imageViews.add(binding.ivOne)
        imageViews.add(binding.ivTwo)
        imageViews.add(binding.ivThree)
        imageViews.add(binding.ivFour)
    }

    override fun setLargeView() {
        binding.ivOne.layoutParams.height = dpToPx(0)
        binding.ivOne.layoutParams.width = dpToPx(160)
        binding.ivTwo.layoutParams.height = dpToPx(80)
        binding.ivTwo.layoutParams.width = dpToPx(80)
        binding.ivThree.layoutParams.height = dpToPx(80)
        binding.ivThree.layoutParams.width = dpToPx(80)
        binding.ivFour.layoutParams.height = dpToPx(80)
        binding.ivFour.layoutParams.width = dpToPx(80)
    }
}
