package com.syvavia.pdf.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.pdf.R

/**
 * The "add your signature" row of the signature sheet.
 */
class AddSignatureViewHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    val createSignatureTextview: TextView = view.findViewById(R.id.create_signature_textview)
}
