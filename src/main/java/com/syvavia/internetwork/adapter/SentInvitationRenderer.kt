/*
 * Draws one sent invitation in the shared row. render takes the title from the invitee's e-mail or
 * network, and shows the resend and delete buttons only for a pending status. Their clicks call
 * the domain's use cases.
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

/** A sent invitation: to whom (e-mail or network), resend / cancel while it is pending. */
class SentInvitationRenderer(private val domain: InvitationDomain) : BaseRenderer<ExternalInvitation>() {

    private lateinit var row: InvitationRowView

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View =
        InvitationRowView(parent.context).also { row = it }

    override fun setUpView(rootView: View) {
    }

    override fun hookListeners(rootView: View) {
        row.primary.setOnClickListener {
            // Success is ignored and errors go to ErrorConsumer; the secondary button below runs
            // the delete use case the same way.
            domain.resend.execute(content).observeOn(AndroidSchedulers.mainThread()).subscribe({}, ErrorConsumer())
        }
        row.secondary.setOnClickListener {
            domain.delete.execute(content).observeOn(AndroidSchedulers.mainThread()).subscribe({}, ErrorConsumer())
        }
    }

    override fun render() {
        val invitation = content
        // An e-mail that is null or empty falls back to the invitee network's name. For example,
        // an empty e-mail shows the network name, and if the name is also missing the title is
        // blank.
        row.title.text = invitation.requireMeta().email?.takeUnless { it.isEmpty() }
            ?: invitation.requireInviteeNetwork().name.orEmpty()
        row.subtitle.text = invitation.requireInviteeNetwork().domain.orEmpty()
        if (invitation.status == ReceivedInvitationRenderer.STATUS_PENDING) {
            row.showButtons(context.getString(R.string.general_resend), context.getString(R.string.general_delete))
        } else {
            row.showButtons(null, null)
        }
    }
}
