/*
 * Lists signature files and picks the shortcut or the full row holder from the layout resource
 * passed in. Every row uses the same view type, so that choice is fixed for the adapter's
 * lifetime. Binding hands each holder its file, the FreeHandDisk type and the listener.
 */
package com.syvavia.pdf.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.pdf.R
import com.syvavia.pdf.adapter.listener.SignatureOnItemClickListener
import com.syvavia.pdf.adapter.viewholder.ShortcutSignatureViewHolder
import com.syvavia.pdf.adapter.viewholder.SignatureViewHolder
import com.syvavia.pdf.signature.FreeHandDisk

import java.io.File
import java.util.ArrayList

class SignatureRecycleViewAdapter(
    private val signatures: ArrayList<File>,
    val type: FreeHandDisk,
    val layout: Int = R.layout.signature_item,
    val listener: SignatureOnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        getViewHolder(parent)

    private fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context

        // Only the exact shortcut layout id selects ShortcutSignatureViewHolder. Any other id,
        // including the default signature_item, gets SignatureViewHolder.
        return if (layout == R.layout.shortcut_signature_item) {
            val itemView: View = LayoutInflater.from(context)
                .inflate(layout, parent, false)
            ShortcutSignatureViewHolder(context, itemView)
        } else {
            val itemView: View = LayoutInflater.from(context)
                .inflate(layout, parent, false)
            SignatureViewHolder(context, itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShortcutSignatureViewHolder) {
            // The list is indexed by the position argument, while the holder receives its
            // bindingAdapterPosition to report in its callbacks.
            holder.bind(holder.bindingAdapterPosition, signatures[position],  type, listener)
        } else if (holder is SignatureViewHolder) {
            holder.bind(holder.bindingAdapterPosition, signatures[position],  type, listener)
        }
    }

    override fun getItemCount(): Int = signatures.size
}
