package com.syvavia.messageforwarding.model

/**
 * Told which chat the user picked as the target of a forward or share: its id, name, type
 * (group type) and what kind of result it is (see search.model.ResultType).
 */
interface OnTargetChatClickListener {
    fun onTargetChatClick(id: String, name: String, type: String?, resultType: String)
}
