/*
 * Lists two fixed call options for the phone number given at construction. Each row shows a title
 * and a subtitle from string resources. Tapping a row runs that option's action with the number,
 * which forwards it to Listener.startExternalCall or Listener.startPhoneCall.
 */
package com.syvavia.presentation.profile.personalinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R

class ProfileInfoCallAdapter(private val listener: Listener, private val phoneNumber: String) : RecyclerView.Adapter<ProfileInfoCallAdapter.ViewHolder>() {

    /**
     * The order is fixed: position 0 starts an external call and position 1 a phone call.
     */
    val items = listOf(
            Item(R.string.eko_call, R.string.make_eko_call) { phoneNumber ->
                listener.startExternalCall(phoneNumber)
            },
            Item(R.string.general_phone_call, R.string.make_phone_call) { phoneNumber ->
                listener.startPhoneCall(phoneNumber)
            }
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_type_call_layout, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The title and subtitle are resource ids, resolved through the view's context.
        holder.title.text = holder.title.context.getString(items[position].title)
        holder.subtitle.text = holder.subtitle.context.getString(items[position].subtitle)

        holder.itemView.setOnClickListener {
            // The list never changes, so the position captured at bind time always points at the
            // same option.
            items[position].action(phoneNumber)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var title: TextView = view.findViewById(R.id.title)

        var subtitle: TextView = view.findViewById(R.id.desc)
    }

    /**
     * title and subtitle are string resource ids, and action receives the phone number.
     */
    class Item(
            val title: Int,
            val subtitle: Int,
            val action: (String) -> Unit
    )

    interface Listener {
        fun startExternalCall(phoneNumber: String)

        fun startPhoneCall(phoneNumber: String)
    }



}
