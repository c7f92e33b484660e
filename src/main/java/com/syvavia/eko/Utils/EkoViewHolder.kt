package com.syvavia.eko.Utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The base of the app's list rows. */
abstract class EkoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context get() = itemView.context
}
