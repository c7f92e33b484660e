package com.syvavia.chatv2.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.eko.databinding.ViewBotActionItemBinding

/**
 * One action of a bot message column: the tappable [item] with its [label] and optional [icon].
 */
class BotMessageActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ViewBotActionItemBinding.bind(view)
    val item: View = binding.viewBotActionItem
    val label: TextView = binding.viewBotActionItemLabel
    val icon: ImageView = binding.viewBotActionItemIcon
}
