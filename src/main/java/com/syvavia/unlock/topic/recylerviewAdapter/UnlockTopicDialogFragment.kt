/*
 * Shows a list dialog that offers Edit and Delete, or only Delete, for one object id. newInstance
 * stores the id and flag in arguments. onCreate reads them back from saved state when the fragment
 * is recreated, or from arguments otherwise, and onSaveInstanceState writes them out again. A tap
 * maps the row's label back to its type, calls the host activity's Listener with the id and
 * dismisses the dialog.
 */
package com.syvavia.unlock.topic.recylerviewAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.syvavia.eko.R
import com.syvavia.unlock.topic.UnlockTopicDialogType

class UnlockTopicDialogFragment : DialogFragment() {

    /**
     * Taken from the host activity; if the activity does not implement Listener, it stays null and
     * a tap only dismisses.
     */
    private var listener: Listener? = null
    private var objectId = ""
    private var isDeleteOnly = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so objectId and isDeleteOnly are set before the list
        // is built.
        listener = activity as? Listener
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState)
        } else {
            restoreArguments(arguments)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_list_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order sets the positions: delete-only gives DELETE at 0, otherwise EDIT is at 0 and
        // DELETE at 1.
        val list = if (isDeleteOnly) {
            listOf<String>(UnlockTopicDialogType.DELETE.value)
        } else {
            listOf<String>(UnlockTopicDialogType.EDIT.value, UnlockTopicDialogType.DELETE.value)
        }
        context?.let {context ->
            val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list)
            requireView().findViewById<ListView>(R.id.list_view).adapter = adapter
            requireView().findViewById<ListView>(R.id.list_view).onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    when (UnlockTopicDialogType.mapTypeByValue(list[position]) ) {
                        UnlockTopicDialogType.DELETE -> listener?.onDeleteRequested(objectId)
                        UnlockTopicDialogType.EDIT -> listener?.onEditRequested(objectId)
                        null -> Unit
                    }
                    dismiss()
                }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(OBJECT_ID, objectId)
        outState.putBoolean(IS_DELETE_ONLY, isDeleteOnly)
        super.onSaveInstanceState(outState)
    }

    private fun restoreArguments(bundle: Bundle?) {
        // A missing bundle or key gives an empty id and false.
        objectId = bundle?.getString(OBJECT_ID).orEmpty()
        isDeleteOnly = bundle?.getBoolean(IS_DELETE_ONLY) ?: false
    }

    private fun restoreInstanceState(bundle: Bundle?) {
        objectId = bundle?.getString(OBJECT_ID).orEmpty()
        isDeleteOnly = bundle?.getBoolean(IS_DELETE_ONLY) ?: false
    }

    interface Listener {
        fun onEditRequested(objectId: String)
        fun onDeleteRequested(objectId: String)
    }

    companion object {

        const val TAG = "UnlockTopicDialogFragment"
        private const val OBJECT_ID = "OBJECT_ID"
        private const val IS_DELETE_ONLY = "IS_DELETE_ONLY"

        /**
         * Stores both values in arguments so they are available again when the system recreates
         * the fragment.
         */
        fun newInstance(objectId: String, isDeleteOnly: Boolean) : UnlockTopicDialogFragment {
            return UnlockTopicDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(OBJECT_ID, objectId)
                    putBoolean(IS_DELETE_ONLY, isDeleteOnly)
                }
            }
        }
    }
}
