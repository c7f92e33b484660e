/*
 * Shows one stored image filling its container. onCreateView builds a plain ImageView in code.
 * onViewCreated then reads the image id from the arguments, turns it into a server URL through
 * ImageUtil and loads it with GlideUtil.
 */
package com.syvavia.eko.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.eko.Utils.ImageUtil

/** One page of an image viewer: the stored image whose id the arguments carry, fit to the screen. */
class ImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments and a missing key both give "", so no load happens and the view stays
        // blank.
        val imageId = arguments?.getString(EXTRA_IMAGE_ID).orEmpty()
        if (imageId.isNotEmpty()) {
            // The cast holds because onCreateView always returns an ImageView.
            GlideUtil.load(requireContext(), ImageUtil.getImageUrlFromId(imageId)).into(view as ImageView)
        }
    }

    companion object {
        const val EXTRA_IMAGE_ID = "com.ekocustom.makro.intent.extra.image.id"
    }
}
