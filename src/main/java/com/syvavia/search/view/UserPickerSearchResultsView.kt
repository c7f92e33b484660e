package com.syvavia.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.contacts.model.Contact
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/**
 * The people list of a user picker (all contacts, or those matching the search): each row is
 * drawn by the renderers of [setRendererBuilder]. Rows given before the renderers are kept and
 * shown once they come.
 */
class UserPickerSearchResultsView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    private var adapter: RendererRecyclerViewAdapter<Contact>? = null
    private var contacts: List<Contact> = emptyList()

    init {
        addView(recyclerView)
    }

    /** The renderers of the rows. */
    fun setRendererBuilder(rendererBuilder: RendererBuilder<Contact>) {
        adapter = RendererRecyclerViewAdapter(rendererBuilder).also {
            it.addAll(contacts)
            recyclerView.adapter = it
        }
    }

    /** Shows [contacts] in place of the current rows. */
    fun setContacts(contacts: List<Contact>) {
        this.contacts = contacts
        adapter?.apply {
            clear()
            addAll(contacts)
            notifyDataSetChanged()
        }
    }

    /** Redraws the rows (e.g. after the selection changed). */
    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    /** The number of rows shown. */
    val count: Int
        get() = contacts.size
}
