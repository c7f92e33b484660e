/*
 * Lists every call participant with avatar, display name and position, loading each contact
 * asynchronously from its user id. Unlike the call bar there is no cap on the count. Taps report
 * the tapped row's user id to the registered listener.
 */
package com.syvavia.chatv2.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.Models.User
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import hu.akarnokd.rxjava.interop.RxJavaInterop

class CallParticipantsAdapter(diffCallback: DiffUtil.ItemCallback<String>) : ListAdapter<String, CallParticipantsViewHolder>(diffCallback) {

    private var listener: OnParticipantSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallParticipantsViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.view_call_participants_item, parent, false)
            .let {
                CallParticipantsViewHolder(it)
            }

    override fun onBindViewHolder(holder: CallParticipantsViewHolder, position: Int) {
        getItem(position).let {
            // The RxJava 1 contact lookup is converted to an RxJava 2 Single and tied to the item
            // view's lifecycle. All three views are written inside map once the contact arrives.
            RxJavaInterop.toV2Single(
                User.getContact(it)
                    .toSingle()
                    .map { c ->
                        holder.avatar.withContactInfo(c._id, c.firstname, c.lastname, ImageUtil.getImageUrlFromId(c.avatar))
                        // The name is formatted according to the settings returned by
                        // Contacts.getNameSettings().
                        holder.title.text = c.getName(Contacts.getNameSettings())
                        holder.positionText.text = c.position
                    }
            )
                .untilLifecycleEnd(holder.itemView)
                .subscribe()
        }

        // The click reads the item at the holder's current adapter position.
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            // Using the live position instead of the bound one keeps the id correct after the list
            // shifts; taps at NO_POSITION are ignored.
            if (pos != RecyclerView.NO_POSITION) listener?.onSelected(getItem(pos))
        }
    }

    fun setOnParticipantSelected(listener: OnParticipantSelectedListener) {
        this.listener = listener
    }

    abstract class OnParticipantSelectedListener {
        abstract fun onSelected(userId: String)
    }
}
