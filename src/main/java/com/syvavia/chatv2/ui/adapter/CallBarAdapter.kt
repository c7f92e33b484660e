/*
 * Shows call participants as a row of at most five avatars, loading each contact's name and
 * picture asynchronously from its user id. getItemCount caps the visible rows, while currentList
 * keeps every id, and the last visible slot carries a "+N" label for the rest. Taps report the
 * user id of the tapped row to the registered listener.
 */
package com.syvavia.chatv2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.Models.User
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import hu.akarnokd.rxjava.interop.RxJavaInterop

import kotlin.math.min

class CallBarAdapter(diffCallback: DiffUtil.ItemCallback<String>) : ListAdapter<String, CallBarViewHolder>(diffCallback) {

    private var listener: OnParticipantSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallBarViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.view_call_bar_item, parent, false)
            .let {
                CallBarViewHolder(it)
            }

    override fun onBindViewHolder(holder: CallBarViewHolder, position: Int) {
        // The last visible slot shows how many participants are not displayed
        if (position + 1 == MAX_COUNT && super.getItemCount() > MAX_COUNT) {
            holder.more.visibility = View.VISIBLE
            // itemCount here is the capped count, so with 8 ids the fifth slot reads "+3" (8 − 5).
            holder.more.text = String.format("+%s", currentList.size - itemCount)
        } else {
            holder.more.visibility = View.GONE
            // Clearing the label keeps a recycled holder from showing a stale count.
            holder.more.text = ""
        }

        getItem(position).let {
            // The RxJava 1 contact lookup is converted to an RxJava 2 Single, and its subscription
            // is tied to the item view's lifecycle; map only writes the avatar.
            RxJavaInterop.toV2Single(
                User.getContact(it)
                    .toSingle()
                    .map { contact ->
                        holder.item.withContactInfo(contact._id, contact.firstname, contact.lastname, ImageUtil.getImageUrlFromId(contact.avatar))
                    }
            )
                .untilLifecycleEnd(holder.itemView)
                .subscribe()
        }

        // The click reads the item at the holder's current adapter position.
        holder.itemView.setOnClickListener {
            val current = holder.adapterPosition
            // NO_POSITION means the holder currently has no adapter position, so the tap is
            // ignored.
            if (current != RecyclerView.NO_POSITION) {
                listener?.onSelected(getItem(current))
            }
        }
    }

    override fun getItemCount(): Int = min(super.getItemCount(), MAX_COUNT)

    fun setOnParticipantSelected(listener: OnParticipantSelectedListener) {
        this.listener = listener
    }

    abstract class OnParticipantSelectedListener {
        abstract fun onSelected(userId: String)
    }

    companion object {
        private const val MAX_COUNT = 5
    }
}
