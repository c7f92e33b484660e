/*
 * Describes each workflow priority by a numeric key, a color resource and a title string resource.
 * Two lookups map stored keys or displayed titles back to a constant, and any lookup that finds no
 * match falls back to UNKNOWN.
 */
package com.syvavia.workflow.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.syvavia.workflow.R

enum class WorkflowPriority(
  val keynum: Int,
  @ColorRes val colorRes: Int,
  @StringRes val titleStringRes: Int
) {
  UNKNOWN(-1, R.color.transparent, R.string.app_name),
  NONE(0, R.color.transparent, R.string.app_name),
  LOW(1, R.color.priority_low_color, R.string.workflow_priority_low_title),
  MEDIUM(2, R.color.priority_medium_color, R.string.workflow_priority_medium_title),
  HIGH(3, R.color.priority_high_color, R.string.workflow_priority_high_title);

  companion object {
    /**
     * A null key never matches. For example, 2 returns MEDIUM, while 5 or null returns UNKNOWN.
     */
    fun fromInt(keynum: Int?): WorkflowPriority {
      values().forEach {
        if (keynum != null && it.keynum == keynum) return it
      }
      return UNKNOWN
    }

    /**
     * Compares against the localized title, so it needs a Context. UNKNOWN and NONE share the same
     * title resource, so that title resolves to UNKNOWN because UNKNOWN is checked first.
     */
    fun fromTitle(title: String, context: Context): WorkflowPriority {
      values().forEach {
        if (title == context.getString(it.titleStringRes)) return it
      }
      return UNKNOWN
    }

    /**
     * Leaves out UNKNOWN and NONE, ordered from highest to lowest.
     */
    val DISPLAYABLE_PRIORITIES: Collection<WorkflowPriority> =
      listOf(HIGH, MEDIUM, LOW)
  }
}
