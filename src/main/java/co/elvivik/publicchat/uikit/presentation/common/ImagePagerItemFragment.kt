/*
 * Displays one image per pager page. The Builder stores the URL in the fragment's arguments under
 * URL_KEY, and onViewCreated reads it back and has Glide load it into the photo view. The fragment
 * keeps no other state, so its arguments are its only input.
 */
package co.elvivik.publicchat.uikit.presentation.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.elvivik.publicchat.uikit.databinding.FragmentImagePagerItemBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment

import com.bumptech.glide.Glide

/**
 * Create instances through Builder, so the URL always travels in arguments,
 * which Android restores when it recreates the fragment.
 */
class ImagePagerItemFragment constructor() : AmityFragment<FragmentImagePagerItemBinding>() {
    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImagePagerItemBinding {
        return FragmentImagePagerItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a null URL skip the load, leaving the photo view blank.
        arguments?.let { bundle ->
            bundle.getString(URL_KEY)?.let { url ->
                Glide.with(requireContext())
                    .load(url)
                    .into(viewBinding.fragmentImagePagerItemPhotoView)
            }
        }
    }

    companion object {
        fun builder(url: String?) = Builder(url)
    }

    class Builder(private val url: String?) {

        fun build() = ImagePagerItemFragment().apply {
            arguments = Bundle().apply {
                putString(URL_KEY, url)
            }
        }
    }
}

/**
 * File-private so that build and onViewCreated, the only writer and reader, share one key.
 */
private const val URL_KEY = "URL_KEY"
