/*
 * Puts workflow images into ImageViews: plain images as they are, avatars as circles with a
 * placeholder.
 */
package com.syvavia.workflow

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.syvavia.workflow.extendsions.model.essential.WorkflowImageUtils

/**
 * Loads workflow images with Glide.
 */
class EkoWorkflowImageUtils : WorkflowImageUtils {

  override fun loadImage(imageView: ImageView, url: String?) {
    Glide.with(imageView).load(url).into(imageView)
  }

  override fun loadAvatar(imageView: ImageView, url: String?, placeholderRes: Int) {
    // The pending request is cleared first so that an earlier load still running cannot replace
    // the placeholder later.
    if (url.isNullOrEmpty()) {
      Glide.with(imageView).clear(imageView)
      imageView.setImageResource(placeholderRes)
      return
    }
    // The placeholder shows while the image loads and again if it fails.
    Glide.with(imageView)
      .load(url)
      .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
      .into(imageView)
  }

  override fun clear(imageView: ImageView) {
    Glide.with(imageView).clear(imageView)
    // Clearing the request and then the drawable leaves the view empty.
    imageView.setImageDrawable(null)
  }
}
