/*
 * RecyclerView adapter for an event's invitees. It keeps its own copy of the list and an editable
 * flag, and both trigger a full rebind when they change. Each row first shows the invitee's raw
 * value. For internal invitees it starts a contact lookup that swaps in the display name, and the
 * lookup is held on the holder so a rebind or recycle can cancel it. Row taps and remove-button
 * taps pass the bound invitee to the two listeners.
 */
package com.syvavia.calendar.presentation.activity.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventInvitee
import com.syvavia.calendar.model.EventInviteeType
import com.syvavia.calendar.model.EventResponse
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The invitees of an event: a user's name (looked up) or an email, with their answer. A tap on a
 * row reports the invitee; while editable, each row has a remove button.
 */
class InviteeAdapter(
    private val onViewHolderSelected: ViewHolderListener<EventInvitee>,
    private val onActionButtonSelected: ViewHolderListener<EventInvitee>
) : RecyclerView.Adapter<InviteeAdapter.InviteeViewHolder>() {

    /**
     * The adapter's own copy, so changes to the caller's list are not seen until
     * notifyItemsChanged is called again.
     */
    private val items = ArrayList<EventInvitee>()
    private var editable = false

    class InviteeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_calendar_invitee_name)
        val response: TextView = view.findViewById(R.id.item_calendar_invitee_response)
        val removeButton: ImageButton = view.findViewById(R.id.item_calendar_invitee_remove)
        /**
         * The pending name lookup for the invitee bound right now, or null.
         */
        var lookup: Disposable? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteeViewHolder =
        InviteeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_invitee, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InviteeViewHolder, position: Int) {
        val invitee = items[position]
        // Cancels the previous invitee's lookup, so a late result cannot write the wrong name into
        // a reused row.
        holder.lookup?.dispose()
        // Shows the raw value (a user id or an email) until the lookup returns. If the lookup
        // fails, the raw value stays.
        holder.name.text = invitee.value
        if (invitee.type == EventInviteeType.Internal) {
            holder.lookup = CalendarClient.getContactApi()
                .getContactInfo(holder.itemView.context, invitee.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ holder.name.text = it.displayName }, { })
        }
        // Accept shows "✓", Decline shows "✕" in red, Maybe shows "?", and no response shows empty
        // text; all but Decline are grey.
        holder.response.text = responseText(invitee.response)
        holder.response.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (invitee.response == EventResponse.Decline) android.R.color.holo_red_dark else android.R.color.darker_gray
            )
        )
        // Remove buttons appear only while editable. Both listeners receive the invitee object
        // bound at this moment.
        holder.removeButton.visibility = if (editable) View.VISIBLE else View.GONE
        holder.removeButton.setOnClickListener { onActionButtonSelected.onSelected(invitee) }
        holder.itemView.setOnClickListener { onViewHolderSelected.onSelected(invitee) }
    }

    /**
     * Recycled rows stop their lookup, so it no longer holds the holder.
     */
    override fun onViewRecycled(holder: InviteeViewHolder) {
        holder.lookup?.dispose()
        holder.lookup = null
    }

    /** Shows these invitees in place of the current ones. */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyItemsChanged(newItems: List<EventInvitee>) {
        // Replaces the whole list and rebinds every row, with no diffing.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Shows or hides the remove buttons. */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditable(editable: Boolean) {
        // Rebinds only when the flag actually changes, so repeated calls with the same value do
        // nothing.
        if (this.editable != editable) {
            this.editable = editable
            notifyDataSetChanged()
        }
    }

    private fun responseText(response: EventResponse): String = when (response) {
        EventResponse.Accept -> "\u2713"
        EventResponse.Decline -> "\u2715"
        EventResponse.Maybe -> "?"
        EventResponse.NoResponse -> ""
    }
}
