/*
 * Draws one received invitation as an InvitationRowView. render fills in the inviting network's
 * name and domain, and shows the accept and reject buttons only for a pending status. Their clicks
 * run the domain's use cases on the row's content.
 */
package com.syvavia.internetwork.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.core.model.external.invitation.ExternalInvitation
import com.syvavia.eko.R
import com.syvavia.internetwork.domain.InvitationDomain
import com.syvavia.rx.ErrorConsumer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A received invitation: the inviting network, accept / reject while it is pending (the list
 * updates itself from the server's answer).
 */
class ReceivedInvitationRenderer(private val domain: InvitationDomain) : BaseRenderer<ExternalInvitation>() {

    private lateinit var row: InvitationRowView

    /**
     * The row is created here and kept in a lateinit field, so hookListeners and render must run
     * after inflate.
     */
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View =
        InvitationRowView(parent.context).also { row = it }

    override fun setUpView(rootView: View) {
    }

    override fun hookListeners(rootView: View) {
        row.primary.setOnClickListener {
            // Success is ignored and failures go to ErrorConsumer. content is read when the click
            // happens, not when the listener is set.
            domain.accept.execute(content).observeOn(AndroidSchedulers.mainThread()).subscribe({}, ErrorConsumer())
        }
        row.secondary.setOnClickListener {
            domain.reject.execute(content).observeOn(AndroidSchedulers.mainThread()).subscribe({}, ErrorConsumer())
        }
    }

    override fun render() {
        val invitation = content
        row.title.text = invitation.requireInviterNetwork().name.orEmpty()
        row.subtitle.text = invitation.requireInviterNetwork().domain.orEmpty()
        // Any status other than "pending" hides both buttons, since showButtons(null, null) sets
        // them to GONE.
        if (invitation.status == STATUS_PENDING) {
            row.showButtons(context.getString(R.string.accept), context.getString(R.string.general_reject))
        } else {
            row.showButtons(null, null)
        }
    }

    companion object {
        const val STATUS_PENDING = "pending"
    }
}
