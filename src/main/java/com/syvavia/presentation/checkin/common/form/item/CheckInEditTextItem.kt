/*
 * Base for a text-input form row whose subclass supplies the key. Binding sets the uppercased
 * title, the hint and the info text from resources, and attaches a watcher. On every edit, the
 * watcher stores the text in values under that key, removes the key when the field is empty, and
 * notifies the listener.
 */
package com.syvavia.presentation.checkin.common.form.item

import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R
import com.syvavia.eko.views.BaseTextWatcher
import java.util.Locale

abstract class CheckInEditTextItem(
    @StringRes private val titleRes: Int,
    @StringRes private val hintRes: Int,
    @StringRes private val infoRes: Int,
    private val listener: CheckInFormItem.Listener
) : CheckInFormItem {
    override fun viewHolder(parent: ViewGroup): RecyclerView.ViewHolder  = ViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        viewHolder(holder)?.also { viewHolder ->
            viewHolder.title.text = viewHolder.itemView.context.getString(titleRes).uppercase(Locale.getDefault())
            viewHolder.value.hint = viewHolder.itemView.context.getString(hintRes)
            // ViewHolders are recycled, so the watcher from an earlier bind is detached first.
            // Otherwise one edit would fire several watchers and write into rows bound earlier.
            viewHolder.watcher?.let { viewHolder.value.removeTextChangedListener(it) }
            viewHolder.watcher = EditTextWatcher().also { viewHolder.value.addTextChangedListener(it) }
            viewHolder.info.text = viewHolder.itemView.context.getString(infoRes)
        }
    }

    protected fun viewHolder(holder: RecyclerView.ViewHolder) = holder as? ViewHolder

    abstract fun editTextValueKey(): String

    inner class EditTextWatcher : BaseTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (editable.isNotEmpty()) {
                // The Editable is stored as is, not converted to a String, so readers must call
                // toString themselves.
                values[editTextValueKey()] = editable
            } else {
                values.remove(editTextValueKey())
            }

            // The listener is notified on every change, including when the field becomes empty.
            listener.onValueChanged(this@CheckInEditTextItem)
        }
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_form_edit_text, parent, false)
    ) {
        val title: TextView = itemView.findViewById(R.id.title)
        val value: EditText = itemView.findViewById(R.id.value)
        val info: TextView = itemView.findViewById(R.id.info)
        /**
         * Tracks the watcher currently attached, so the next bind can remove it.
         */
        var watcher: EditTextWatcher? = null
    }
}
