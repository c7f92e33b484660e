/*
 * Shows one landing slide: onCreateView inflates the layout, and onViewCreated then fills its
 * image and two text views from the fragment's arguments bundle, looked up by the companion keys.
 * The bundle has to be attached before the view is created, as LandingImagePagerAdapter does when
 * it builds each page.
 */
package com.syvavia.signin.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvavia.App.EkoFragment
import com.syvavia.eko.R

/**
 * Wrapper widget to show some non-verbal image with a title and subtitle
 * combined with other images in a View pager.
 */
class LandingImageFragment : EkoFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_landing_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt already returns 0 for a missing key, so the elvis only covers a null
        // arguments bundle; with resource id 0 the image view is left without a drawable instead
        // of throwing.
        view.findViewById<ImageView>(R.id.landing_image_imageview)
            .setImageResource(
                arguments
                    ?.getInt(ARG_IMAGE_RES)
                    ?: 0
            )

        // A missing title or subtitle falls back to an empty string, which leaves the text view
        // blank.
        view.findViewById<TextView>(R.id.landing_image_title_textview)
            .text =
            arguments
                ?.getString(ARG_TITLE_STRING) ?: ""

        view.findViewById<TextView>(R.id.landing_image_subtitle_textview)
            .text =
            arguments
                ?.getString(ARG_SUBTITLE_STRING) ?: ""
    }

    /**
     * These keys are shared with the pager adapter, which writes the bundle these lookups read.
     */
    companion object {
        const val ARG_IMAGE_RES = "com.syvavia.eko.image"
        const val ARG_TITLE_STRING = "com.syvavia.eko.title"
        const val ARG_SUBTITLE_STRING = "com.syvavia.eko.description"
    }
}
