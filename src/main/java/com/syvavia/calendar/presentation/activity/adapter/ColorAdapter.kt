/*
 * Lists a fixed array of event colors, tinting each row's swatch from its color resource and
 * showing its name resource, and passes the tapped color to the listener.
 */
package com.syvavia.calendar.presentation.activity.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventColor
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener

class ColorAdapter(private val colors: Array<EventColor>, private val listener: ViewHolderListener<EventColor>)
  : RecyclerView.Adapter<ColorViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
    val view = View.inflate(parent.context, R.layout.view_holder_color, null)
    return ColorViewHolder(view)
  }

  override fun getItemCount(): Int = colors.size

  override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
    holder.imageView.backgroundTintList = ColorStateList
        .valueOf(ContextCompat.getColor(holder.imageView.context, colors[position].colorRes))
    holder.textView.text = holder.textView.context.getString(colors[position].nameRes)
    // The click uses the position captured at bind time. The adapter never replaces or resizes the
    // array, so that index stays in range.
    holder.itemView.setOnClickListener { listener.onSelected(colors[position]) }
  }
}
