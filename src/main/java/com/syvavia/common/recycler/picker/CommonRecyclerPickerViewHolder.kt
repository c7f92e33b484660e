/*
 * Base view holder for picker rows: subclasses supply the checkbox, and renderCheckbox reports its
 * check changes to a listener that is set only within this module.
 */
package com.syvavia.common.recycler.picker

import android.view.View
import android.widget.CheckBox

import com.syvavia.common.recycler.CommonRecyclerViewHolder

abstract class CommonRecyclerPickerViewHolder(view: View) : CommonRecyclerViewHolder(view) {

    internal var checkBoxListener: Listener? = null

    abstract val checkBox: CheckBox

    interface Listener {
        fun onCheckboxClicked(position: Int, isChecked: Boolean)
    }

    fun renderCheckbox(position: Int) {
        // The position is captured when this runs, and each call replaces the checkbox's previous
        // listener, so a recycled holder reports only the position it was last rendered with.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkBoxListener?.onCheckboxClicked(position, isChecked)
        }
    }
}
