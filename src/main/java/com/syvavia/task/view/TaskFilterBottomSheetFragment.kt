/*
 * Shows a bottom sheet where the user picks one task sort order and one task show filter, and
 * publishes the result as a pair. newInstance stores both enum names as arguments, and onCreate
 * loads them into two working fields, or loads the saved copy after recreation. setupDialog then
 * builds the sort section, the filter section, a divider and the button row. Radio clicks change
 * only the working fields; Apply emits them and Clear all emits RECENCY/ACTIVE, and both then
 * dismiss. Callers must subscribe through onOptionApply before a choice is made, because the
 * subject does not replay, and onDestroy completes the stream.
 */
package com.syvavia.task.view

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import com.syvavia.util.Colors
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class TaskFilterBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "tagTaskFilterBottomSheetFragment"

        const val KEY_TASK_SORT_TYPE = "key_task_sort_type"
        const val KEY_TASK_SHOW_TYPE = "key_task_show_type"

        /**
         * Both strings must be exact constant names of TaskSortType and TaskShowType, because
         * restoreArguments passes them to valueOf, which throws IllegalArgumentException for any
         * other text.
         */
        fun newInstance(
            taskSortType: String,
            taskShowType: String,
        ): TaskFilterBottomSheetFragment {
            val fragment = TaskFilterBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TASK_SORT_TYPE, taskSortType)
            bundle.putString(KEY_TASK_SHOW_TYPE, taskShowType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The Clear all and Apply handlers share this subject, and only subscribers attached at the
     * moment of emission receive a pair.
     */
    private val optionChangeSubject = PublishSubject.create<Pair<TaskSortType, TaskShowType>>()

    /**
     * These defaults are always overwritten in onCreate; afterwards the two fields hold the
     * selection being edited, which radio clicks change before Apply sends it.
     */
    private var taskSortType = TaskSortType.RECENCY
    private var taskShowType = TaskShowType.ACTIVE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance is not destroyed on a configuration change, so the subject stays
        // open and its subscribers stay attached across rotation.
        retainInstance = true
        // Saved state takes priority over arguments, so a recreated sheet shows the choices the
        // user had made but not yet applied, not the initial ones.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState)
        } else {
            restoreArguments(arguments)
        }
    }

    /**
     * Both sections are added first and the divider and buttons are appended after them, so the
     * buttons end up at the bottom of the LinearLayout.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.view_filter_task_bottom_sheet_dialog, null)
        val rootContentView = contentView as LinearLayout
        val dividerView =
            View.inflate(context, R.layout.view_filter_card_bottom_sheet_divider, null)
        val buttonView =
            View.inflate(context, R.layout.view_filter_card_bottom_sheet_button, null) as LinearLayout
        createSortView(contentView)
        createFilterView(contentView)
        createButtonView(buttonView)
        rootContentView.addView(dividerView)
        rootContentView.addView(buttonView)
        dialog.setContentView(contentView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Names are stored because restoreInstanceState turns them back into constants with
        // valueOf.
        outState.putString(KEY_TASK_SORT_TYPE, taskSortType.name)
        outState.putString(KEY_TASK_SHOW_TYPE, taskShowType.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After completion the fragment can emit no more choices, and subscribers receive
        // onComplete.
        optionChangeSubject.onComplete()
    }

    private fun restoreArguments(arguments: Bundle?) {
        // A missing key falls back to the empty string, which valueOf rejects, so this method
        // needs both arguments to be present.
        taskSortType = TaskSortType.valueOf(arguments?.getString(KEY_TASK_SORT_TYPE) ?: "")
        taskShowType = TaskShowType.valueOf(arguments?.getString(KEY_TASK_SHOW_TYPE) ?: "")
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        taskSortType = TaskSortType.valueOf(savedInstanceState?.getString(KEY_TASK_SORT_TYPE) ?: "")
        taskShowType = TaskShowType.valueOf(savedInstanceState?.getString(KEY_TASK_SHOW_TYPE) ?: "")
    }

    /**
     * With LATEST, a slow consumer receives only the most recent pair and older pairs are dropped.
     */
    fun onOptionApply(): Flowable<Pair<TaskSortType, TaskShowType>> =
        optionChangeSubject.toFlowable(BackpressureStrategy.LATEST)

    private fun createSortView(viewRoot: LinearLayout) {
        val filterOptionHeader =
            View.inflate(context, R.layout.view_filter_task_bottom_sheet_main, null) as RelativeLayout
        val headerTitleTextView =
            filterOptionHeader.findViewById<TextView>(R.id.task_item_title_textview)
        val headerClearAllTextView =
            filterOptionHeader.findViewById<TextView>(R.id.task_item_clear_all_textview)
        val itemGroupChoiceView =
            View.inflate(
                context,
                R.layout.view_filter_task_bottom_sheet_group_item,
                null
            ) as LinearLayout
        val itemGroupChoice =
            itemGroupChoiceView.findViewById<RadioGroup>(R.id.radio_group_view)

        headerClearAllTextView.visibility = View.VISIBLE
        Colorizer.apply(ColorType.ACTION_COLOR)
            .toTextColor()
            .on(headerClearAllTextView)
        headerTitleTextView.setText(R.string.card_sort_by)
        viewRoot.addView(filterOptionHeader)
        createSortOptions(itemGroupChoice)
        // Clear all leaves the working fields unchanged; it emits the default pair directly and
        // closes, without going through Apply.
        headerClearAllTextView.setOnClickListener {
            optionChangeSubject.onNext(Pair(TaskSortType.RECENCY, TaskShowType.ACTIVE))
            dismiss()
        }
        viewRoot.addView(itemGroupChoiceView)
    }

    private fun createFilterView(viewRoot: LinearLayout) {
        val filterOptionHeader =
            View.inflate(context, R.layout.view_filter_task_bottom_sheet_main, null) as RelativeLayout
        val headerTitleTextView =
            filterOptionHeader.findViewById<TextView>(R.id.task_item_title_textview)
        val itemGroupChoiceView =
            View.inflate(
                context,
                R.layout.view_filter_task_bottom_sheet_group_item,
                null
            ) as LinearLayout
        val itemGroupChoice =
            itemGroupChoiceView.findViewById<RadioGroup>(R.id.radio_group_view)
        headerTitleTextView.setText(R.string.card_filter_by)
        viewRoot.addView(filterOptionHeader)
        createFilterOptions(itemGroupChoice)
        viewRoot.addView(itemGroupChoiceView)
    }

    /**
     * Each button sits inside its own inflated LinearLayout row, so it is not a direct child of
     * the RadioGroup and the group does not enforce single selection; the click handler below does
     * that by hand with listButtonItems.
     */
    private fun createSortOptions(itemGroupChoice: RadioGroup) {
        val listButtonItems = arrayListOf<MaterialRadioButton>()
        TaskSortType.TASK_SORT_TYPES_LIST.forEach {
            val itemView =
                View.inflate(
                    context,
                    R.layout.view_filter_task_bottom_sheet_item,
                    null
                ) as LinearLayout
            val radioButton =
                itemView.findViewById<MaterialRadioButton>(R.id.radio_button)
            // Every row is inflated from the same layout, so each button gets a fresh id to keep
            // the ids distinct inside the group.
            radioButton.id = View.generateViewId()
            // The click handler reads the constant back from the tag, so the tag must hold a
            // TaskSortType.
            radioButton.tag = TaskSortType.valueOf(it.name)
            radioButton.text = radioButton.context.getText(it.resFilterStringId)
            radioButton.buttonTintList = ColorStateList.valueOf(Colors.action())
            // This pre-checks the button that matches the current field, for example RECENCY on a
            // fresh sheet with default arguments.
            if (it == taskSortType) {
                radioButton.isChecked = true
            }
            itemGroupChoice.addView(itemView)
            listButtonItems.add(radioButton)
            radioButton.setOnClickListener {
                // The inner lambda parameter shadows the outer name: inside this loop it means
                // each listed button, and on the line after the loop it means the button that was
                // clicked again.
                listButtonItems.forEach { radioButton ->
                    radioButton.isChecked = false
                }
                radioButton.isChecked = true
                // If the tag were not a TaskSortType, the safe cast gives null and the field falls
                // back to RECENCY.
                taskSortType = radioButton.tag as? TaskSortType ?: TaskSortType.RECENCY
            }
        }
    }

    /**
     * This mirrors createSortOptions for TaskShowType, using TASK_TYPES_LIST and titleStringRes,
     * with ACTIVE as the fallback.
     */
    private fun createFilterOptions(itemGroupChoice: RadioGroup) {
        val listButtonItems = arrayListOf<MaterialRadioButton>()
        TaskShowType.TASK_TYPES_LIST.forEach {
            val itemView =
                View.inflate(
                    context,
                    R.layout.view_filter_task_bottom_sheet_item,
                    null
                ) as LinearLayout
            val radioButton =
                itemView.findViewById<MaterialRadioButton>(R.id.radio_button)
            radioButton.id = View.generateViewId()
            radioButton.tag = TaskShowType.valueOf(it.name)
            radioButton.text = radioButton.context.getText(it.titleStringRes)
            radioButton.buttonTintList = ColorStateList.valueOf(Colors.action())
            if (it == taskShowType) {
                radioButton.isChecked = true
            }
            itemGroupChoice.addView(itemView)
            listButtonItems.add(radioButton)
            radioButton.setOnClickListener {
                listButtonItems.forEach { radioButton ->
                    radioButton.isChecked = false
                }
                radioButton.isChecked = true
                // Only the working field changes here; nothing is emitted until Apply is pressed.
                taskShowType = radioButton.tag as? TaskShowType ?: TaskShowType.ACTIVE
            }
        }
    }

    /**
     * Apply and Cancel both close the sheet, but only Apply publishes the working selection.
     */
    private fun createButtonView(buttonView: View) {
        val applyButtonView =
            buttonView.findViewById<View>(R.id.card_filter_apply_button_view)
        val cancelButtonView =
            buttonView.findViewById<View>(R.id.card_filter_cancel_button_view)
        val cancelTextView =
            buttonView.findViewById<TextView>(R.id.card_filter_cancel_button_textview)
        Colorizer.apply(ColorType.ACTION_COLOR)
            .toBackgroundColorFilter()
            .on(applyButtonView)
        Colorizer.apply(ColorType.ACTION_COLOR)
            .toTextColor()
            .on(cancelTextView)
        cancelButtonView.setOnClickListener {
            // Cancel emits nothing, so subscribers keep their previous selection.
            dismiss()
        }
        applyButtonView.setOnClickListener {
            // This sends the pair as the radio clicks last set it, or as loaded in onCreate if
            // nothing was clicked.
            optionChangeSubject.onNext(Pair(taskSortType, taskShowType))
            dismiss()
        }
    }

}
