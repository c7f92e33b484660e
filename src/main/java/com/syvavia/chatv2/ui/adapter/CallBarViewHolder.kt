package com.syvavia.chatv2.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.eko.databinding.ViewCallBarItemBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * One participant avatar of the call bar; [more] shows how many participants are not shown.
 */
class CallBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ViewCallBarItemBinding.bind(view)
    val item: AvatarView = binding.viewCallBarItem
    val more: TextView = binding.viewCallBarMore
}
