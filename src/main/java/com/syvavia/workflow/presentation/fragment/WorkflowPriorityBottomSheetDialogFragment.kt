/*
 * Shows a bottom sheet with one row for each entry in WorkflowPriority.DISPLAYABLE_PRIORITIES and
 * hands the tapped priority to callers as a stream. A row click emits that priority on a
 * PublishSubject, completes the subject and dismisses the sheet, so the stream delivers at most
 * one value. Callers call show and then subscribe to result; a PublishSubject replays nothing to
 * subscribers who arrive after the click.
 */
package com.syvavia.workflow.presentation.fragment

import android.app.Dialog
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.syvavia.workflow.R
import com.syvavia.workflow.model.WorkflowPriority
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class WorkflowPriorityBottomSheetDialogFragment : BottomSheetDialogFragment() {

  /**
   * Shared by every row listener and by result(); once it has completed, later clicks emit
   * nothing.
   */
  private val publishSubject = PublishSubject.create<WorkflowPriority>()

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)

    // Rows are appended to this LinearLayout in the order of DISPLAYABLE_PRIORITIES.
    val contentView = View.inflate(context,R.layout.bottom_sheet_dialog,null) as LinearLayout
    dialog.setContentView(contentView)
    initViewItem(contentView)
  }

  private fun initViewItem(parent: LinearLayout) {
    for (priority in WorkflowPriority.DISPLAYABLE_PRIORITIES) {
      val color = context!!.resources.getColor(priority.colorRes)
      val view = View.inflate(context,R.layout.bottom_sheet_priority_item,null)
      val textView = view.findViewById<TextView>(R.id.workflow_priority_bottom_sheet_item_textview)
      val imageView = view.findViewById<ImageView>(R.id.workflow_priority_bottom_sheet_item_imageview)
      // SRC_ATOP tints only the icon's drawn pixels with the priority color.
      imageView.setColorFilter(color,PorterDuff.Mode.SRC_ATOP)
      textView.setText(priority.titleStringRes)
      view.setOnClickListener {
        this.publishSubject.onNext(priority)
        // Completing right after onNext ends each subscriber's stream with that single value.
        this.publishSubject.onComplete()
        dismiss()
      }
      parent.addView(view)
    }
  }

  fun result(): Flowable<WorkflowPriority> {
    // BUFFER holds values for slow subscribers; with at most one value it never grows past one.
    return publishSubject.toFlowable(BackpressureStrategy.BUFFER)
  }

  class Builder {
    fun build() = WorkflowPriorityBottomSheetDialogFragment()
  }

  fun show(fm: FragmentManager): WorkflowPriorityBottomSheetDialogFragment {
    show(fm,WorkflowPriorityBottomSheetDialogFragment::class.java.name)
    // Returns this so that result() can be chained straight after show.
    return this
  }

  companion object {
    fun builder(): Builder {
      return Builder()
    }
  }
}
