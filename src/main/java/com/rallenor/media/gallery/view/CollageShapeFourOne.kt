/*
 * Collage view with four image slots inflated from its binding layout. The init block adds the
 * inflated root, passes 4 to setMaxImages and registers the slots in imageViews in order one to
 * four. setLargeView resizes every slot to a 120 by 120 dp square, so all four get the same size.
 */
package com.rallenor.media.gallery.view

import android.content.Context
import android.view.LayoutInflater
import com.rallenor.media.databinding.ShapeCollageFourOneBinding

class CollageShapeFourOne(context: Context) : BaseCollageView(context) {
    var binding: ShapeCollageFourOneBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ShapeCollageFourOneBinding.inflate(inflater)
        addView(binding.root)
        setMaxImages(4)
        imageViews.add(binding.sivOne)
        imageViews.add(binding.sivTwo)
        imageViews.add(binding.sivThree)
        imageViews.add(binding.sivFour)
    }

    override fun setLargeView() {
        binding.sivOne.layoutParams.height = dpToPx(120)
        binding.sivOne.layoutParams.width = dpToPx(120)
        binding.sivTwo.layoutParams.height = dpToPx(120)
        binding.sivTwo.layoutParams.width = dpToPx(120)
        binding.sivThree.layoutParams.height = dpToPx(120)
        binding.sivThree.layoutParams.width = dpToPx(120)
        binding.sivFour.layoutParams.height = dpToPx(120)
        binding.sivFour.layoutParams.width = dpToPx(120)
    }
}
