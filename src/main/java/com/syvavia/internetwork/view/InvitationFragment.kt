/*
 * Base class for the invitation lists. onCreate builds the Dagger component and injects the
 * domain, and the view is a bare RecyclerView. Once the view exists, the subclass starts following
 * the store and then asks the server to sync. Stored lists arrive through onResult, which swaps
 * them into the private adapter; each row's renderer comes from createRenderer.
 */
package com.syvavia.internetwork.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.renderer.BaseRenderer
import com.syvavia.core.model.external.invitation.ExternalInvitation
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.internetwork.domain.DaggerInvitationComponent
import com.syvavia.internetwork.domain.InvitationDomain
import com.trello.rxlifecycle3.components.support.RxFragment
import javax.inject.Inject

/**
 * A list of external invitations (received or sent): synced with the server when shown, kept up to
 * date from the local store; each row is drawn by the subclass's renderer.
 */
abstract class InvitationFragment : RxFragment() {

    @Inject
    lateinit var domain: InvitationDomain

    private val adapter = InvitationAdapter()

    abstract fun createRenderer(): BaseRenderer<ExternalInvitation>

    /** Asks the server for the current list. */
    abstract fun syncInvitations()

    /** Follows the stored list; each new list goes to onResult. */
    abstract fun subscribeToChanges()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so domain is already set before the parent's
        // onCreate and before the subclass's hooks use it.
        DaggerInvitationComponent.factory()
            .create(requireActivity().application, EkoClientProperties(), NetUtil.getOkHttpClient())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@InvitationFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing before syncing means a list that the sync stores can be followed as it
        // arrives.
        subscribeToChanges()
        syncInvitations()
    }

    /** Shows the list (none: empty). */
    fun onResult(invitations: List<ExternalInvitation>?) {
        // A null list becomes an empty one, which clears the rows.
        adapter.submit(invitations.orEmpty())
    }

    private inner class InvitationAdapter : RecyclerView.Adapter<InvitationAdapter.Holder>() {

        private var items: List<ExternalInvitation> = emptyList()

        inner class Holder(val renderer: BaseRenderer<ExternalInvitation>) : RecyclerView.ViewHolder(renderer.rootView)

        fun submit(invitations: List<ExternalInvitation>) {
            items = invitations
            // Replaces the whole list and redraws every row; there is no per-item diffing.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Each view holder gets its own renderer, created with no saved state and kept for the
            // holder's lifetime, then rebound for each position.
            val renderer = createRenderer()
            renderer.onCreate(null, LayoutInflater.from(parent.context), parent)
            return Holder(renderer)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.renderer.onRecycle(items[position])
            holder.renderer.render()
        }

        override fun getItemCount(): Int = items.size
    }
}
