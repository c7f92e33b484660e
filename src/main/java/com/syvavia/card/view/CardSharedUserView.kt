package com.syvavia.card.view

import com.syvavia.card.data.realm.CardUserDB

/**
 * The list of the people a card is shared with.
 */
interface CardSharedUserView {
    fun presentSharedUsers(users: List<CardUserDB>)
    fun addOrRemoveUser(userId: String)
    fun setMemberEditable(editable: Boolean)
    fun showProgressDialog()
    fun dismissProgressDialog()
    fun terminateView()
}
