/*
 * Shows a single fixed row whose create-signature text view reports clicks to the listener. It
 * holds no data list, so the item count is always one.
 */
package com.syvavia.pdf.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.pdf.R
import com.syvavia.pdf.adapter.listener.AddSignatureOnItemClickListener
import com.syvavia.pdf.adapter.viewholder.AddSignatureViewHolder

class ShortcutAddSignatureRecycleViewAdapter(
    val listener: AddSignatureOnItemClickListener
) : RecyclerView.Adapter<AddSignatureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddSignatureViewHolder {
        val context = parent.context

        val itemView: View = LayoutInflater.from(context)
            .inflate(R.layout.shortcut_add_signature_item, parent, false)

        return AddSignatureViewHolder(context, itemView)
    }

    override fun onBindViewHolder(holder: AddSignatureViewHolder, position: Int) {
        holder.createSignatureTextview.setOnClickListener {
            // The position is read when the click happens rather than at bind time, so it reflects
            // the row's current place in the adapter.
            listener.onItemClick(it, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = 1
}
