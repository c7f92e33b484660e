/*
 * Caches the check box, title text and content container of one checkbox list row so an adapter
 * can bind them without repeated view lookups. Each view is found by id once when the holder is
 * built, and a setter only swaps the cached reference.
 */
package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R

class WorkflowCheckboxItemViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    fun getCheckbox(): CheckBox {
        return checkbox
    }

    fun setCheckbox(checkbox: CheckBox) {
        this.checkbox = checkbox
    }

    private var checkbox: CheckBox = view.findViewById(R.id.workflow_checkbox_input_check_box_item)

    fun getTitle(): TextView {
        return title
    }

    fun setTitle(title: TextView) {
        this.title = title
    }

    /**
     * Looked up with the radio input's text id, so the checkbox row layout must contain a view
     * with that id.
     */
    private var title: TextView = view.findViewById(R.id.workflow_radio_input_textview)

    fun getContainer(): View {
        return container
    }

    fun setContainer(container: View) {
        this.container = container
    }

    private var container: View = view.findViewById(R.id.workflow_checkbox_input_content_container)

}
