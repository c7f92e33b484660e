/*
 * Shows a bottom sheet with one tappable row for each status in WorkflowStatus.SEARCH_STATUSES and
 * hands the tapped status to the caller as a Flowable. setupDialog inflates the container and
 * fills it through initViewItem. A tap pushes the status into a PublishSubject, completes it and
 * dismisses the sheet. Callers get an instance through builder().build(), call show(fm) and
 * subscribe to result() before any tap, because a PublishSubject does not replay earlier items.
 */
package com.syvavia.workflow.presentation.fragment

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.syvavia.workflow.R
import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class WorkflowStatusBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val publishSubject = PublishSubject.create<WorkflowStatus>()

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The inflated layout's root must be a LinearLayout, since the cast fails otherwise and
        // the rows are appended to it.
        val contentView = View.inflate(context, R.layout.bottom_sheet_dialog, null) as LinearLayout
        dialog.setContentView(contentView)
        initViewItem(contentView)
    }

    private fun initViewItem(parent: LinearLayout) {
        WorkflowStatus.SEARCH_STATUSES.forEach { status ->
            View.inflate(context, R.layout.bottom_sheet_status_item, null).also { view ->
                view.findViewById<TextView>(R.id.workflow_status_bottom_sheet_item_textview).setText(status.textRes)
                view.setOnClickListener {
                    publishSubject.onNext(status)
                    // Completing right after the single emission ends the stream, so a subscriber
                    // receives exactly one status and then finishes.
                    publishSubject.onComplete()
                    dismiss()
                }
                parent.addView(view)
            }
        }
    }

    class Builder {
        fun build(): WorkflowStatusBottomSheetDialogFragment {
            return WorkflowStatusBottomSheetDialogFragment()
        }
    }

    /**
     * BUFFER keeps emitted items for a slow subscriber instead of dropping them.
     */
    fun result(): Flowable<WorkflowStatus> = publishSubject.toFlowable(BackpressureStrategy.BUFFER)!!

    fun show(fm: FragmentManager): WorkflowStatusBottomSheetDialogFragment {
        // The class name is used as the fragment tag.
        show(fm, WorkflowStatusBottomSheetDialogFragment::class.java.name)
        return this
    }

    companion object {
        fun builder(): Builder = Builder()
    }


}
