package com.syvavia.contacts.view

import android.view.View

import com.syvavia.contacts.model.ContactIndexListDB

/**
 * Which of the contact screen's views shows, from the stored contact index: the empty state when
 * the network has no contacts, the list otherwise. The loading view goes away once an index is
 * stored.
 */
class ContactsEmptyStateViewState(private val indexes: List<ContactIndexListDB>) {

    val isEmpty: Boolean
        get() = indexes.isEmpty() || indexes.all { it.isEmpty }

    fun render(emptyStateView: View?, listView: View?, loadingView: View?) {
        if (indexes.isEmpty()) {
            // nothing stored yet: keep whatever shows until the first index arrives
            return
        }
        val empty = isEmpty
        emptyStateView?.visibility = if (empty) View.VISIBLE else View.GONE
        listView?.visibility = if (empty) View.GONE else View.VISIBLE
        loadingView?.visibility = View.GONE
    }
}
