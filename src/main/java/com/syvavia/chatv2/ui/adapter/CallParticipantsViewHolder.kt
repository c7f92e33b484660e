package com.syvavia.chatv2.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.eko.databinding.ViewCallParticipantsItemBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView

/**
 * One row of the call participant list: avatar, name ([title]) and position ([positionText]).
 */
class CallParticipantsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ViewCallParticipantsItemBinding.bind(view)
    val avatar: AvatarView = binding.viewCallParticipantsAvatar
    val title: TextView = binding.viewCallParticipantsTitle
    val positionText: TextView = binding.viewCallParticipantsPosition
}
