/*
 * Collage view with three image slots inflated from its binding layout. The init block adds the
 * root, passes 3 to setMaxImages and registers the slots in imageViews in order one to three.
 * setLargeView gives every slot the same strip, 240 dp wide and 80 dp tall.
 */
package com.rallenor.media.gallery.view

import android.content.Context
import android.view.LayoutInflater
import com.rallenor.media.databinding.ShapeCollageThreeOneBinding

class CollageShapeThreeOne(context: Context) : BaseCollageView(context) {
    var binding: ShapeCollageThreeOneBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ShapeCollageThreeOneBinding.inflate(inflater)
        addView(binding.root)
        setMaxImages(3)
        imageViews.add(binding.ivOne)
        imageViews.add(binding.ivTwo)
        imageViews.add(binding.ivThree)
    }

    override fun setLargeView() {
        binding.ivOne.layoutParams.height = dpToPx(80)
        binding.ivOne.layoutParams.width = dpToPx(240)
        binding.ivTwo.layoutParams.height = dpToPx(80)
        binding.ivTwo.layoutParams.width = dpToPx(240)
        binding.ivThree.layoutParams.height = dpToPx(80)
        binding.ivThree.layoutParams.width = dpToPx(240)
    }
}
