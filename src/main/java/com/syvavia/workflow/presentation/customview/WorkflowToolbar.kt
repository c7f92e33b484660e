package com.syvavia.workflow.presentation.customview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

import com.syvavia.workflow.util.Colors

/**
 * The toolbar of the workflow screens: white, with title and icons in the theme colour.
 */
class WorkflowToolbar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

  init {
    setTitleTextColor(Colors.theme(context))
  }

  override fun setNavigationIcon(icon: android.graphics.drawable.Drawable?) {
    icon?.mutate()?.setTint(Colors.theme(context))
    super.setNavigationIcon(icon)
  }
}
