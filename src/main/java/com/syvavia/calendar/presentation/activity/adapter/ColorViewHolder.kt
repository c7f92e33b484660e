package com.syvavia.calendar.presentation.activity.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R

/**
 * A row of the colour picker: the swatch and the colour's name.
 */
class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.view_holder_color_image_view)
    val textView: TextView = view.findViewById(R.id.view_holder_color_text_view)
}
