package com.syvavia.workflow.presentation.customview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact

/**
 * A round user avatar of the workflow pickers.
 */
class WorkflowAvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  /** Shows the user's avatar, or the default avatar when there is none. */
  fun render(contact: WorkflowContact) {
    background = null
    val url = contact.avatar
    if (url.isNullOrEmpty()) {
      setImageResource(R.drawable.ic_default_avatar)
      return
    }
    Glide.with(this)
      .load(url)
      .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar))
      .into(this)
  }

  /** Forgets what was shown, for a recycled row. */
  fun clearView() {
    Glide.with(this).clear(this)
    setImageDrawable(null)
    background = null
    setOnClickListener(null)
    isClickable = false
  }
}
