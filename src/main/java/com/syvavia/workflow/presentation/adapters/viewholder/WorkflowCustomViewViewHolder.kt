/*
 * Holds the views of one custom-view row: a text container, an add button container, a title and a
 * leading gap view. All four are looked up by id once, in declaration order, when the adapter
 * creates the holder, so every bind gets the same instances back from the getters. A setter
 * replaces only the cached reference, and the row's layout is left untouched.
 */
package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R

class WorkflowCustomViewViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    fun getTextContainer(): View {
        return textContainer
    }

    fun setTextContainer(textContainer: View) {
        this.textContainer = textContainer
    }

    private var textContainer : View = view.findViewById(R.id.workflow_home_customview_text_container)

    fun getAddButton(): View {
        return addButton
    }

    fun setAddButton(addButton: View) {
        this.addButton = addButton
    }

    private var addButton : View = view.findViewById(R.id.workflow_home_customview_add_button_container)

    fun getTitleTextView(): TextView {
        return titleTextView
    }

    fun setTitleTextView(titleTextView: TextView) {
        this.titleTextView = titleTextView
    }

    private var titleTextView : TextView = view.findViewById(R.id.workflow_home_customview_textview)

    fun getStartGap(): View {
        return startGap
    }

    fun setStartGap(startGap: View) {
        this.startGap = startGap
    }

    private var startGap : View = view.findViewById(R.id.workflow_home_customview_start_gap)
}
