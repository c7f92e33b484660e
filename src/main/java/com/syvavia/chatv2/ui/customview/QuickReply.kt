/*
 * Drives a horizontal RecyclerView, inflated into this layout, from the private ItemAdapter.
 * setQuickReply replaces the adapter's list, redraws every row and shows or hides the whole view.
 * A tap on a row builds a BotMessageActions from that item's fields and hands it to listener.
 * listener can be set directly or through setMessageActionListener.
 */
package com.syvavia.chatv2.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.syvavia.eko.databinding.ViewQuickReplyBinding
import com.syvavia.eko.databinding.ViewQuickReplyItemBinding
import com.syvavia.thread_.model.MessageActionListener
import com.syvavia.thread_.model.bot.BotMessageQuickReply
import com.syvavia.thread_.model.bot.BotMessageQuickReplyItem
import com.syvavia.thread_.renderer.bot.BotMessageActions

/**
 * The quick replies a bot offers under the chat: a horizontal row of choices. Tapping one sends
 * its action to the [MessageActionListener]. Hidden while there is nothing to offer.
 */
class QuickReply : FrameLayout {

    /**
     * Each constructor ends in init(). The adapter field is already set by then, because property
     * initializers run after the super call and before a secondary constructor's body.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private lateinit var binding: ViewQuickReplyBinding
    private val adapter = ItemAdapter()
    var listener: MessageActionListener? = null

    private fun init() {
        // Inflated with attachToRoot true, so the layout becomes this view's child.
        binding = ViewQuickReplyBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewQuickReplyRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.viewQuickReplyRecyclerView.adapter = adapter
        visibility = View.GONE
    }

    fun setMessageActionListener(listener: MessageActionListener?) {
        this.listener = listener
    }

    /** Shows the choices of [quickReply]; null or an empty one hides the row. */
    fun setQuickReply(quickReply: BotMessageQuickReply?) {
        // A null reply and a null item array both end as an empty list, which also clears any rows
        // left from an earlier reply.
        val items = quickReply?.getItems()?.toList().orEmpty()
        adapter.items = items
        adapter.notifyDataSetChanged()
        visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        var items: List<BotMessageQuickReplyItem> = emptyList()

        inner class Holder(val item: ViewQuickReplyItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ViewQuickReplyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.item.viewQuickReplyItemLabel.text = item.label ?: ""
            val icon = holder.item.viewQuickReplyItemIcon
            // Items without an image hide the icon and drop its drawable, so a recycled row does
            // not show the image of the item it held before.
            if (item.imageUrl.isNullOrEmpty()) {
                icon.visibility = View.GONE
                icon.setImageDrawable(null)
            } else {
                icon.visibility = View.VISIBLE
                Glide.with(icon).load(item.imageUrl).into(icon)
            }
            // listener is read at tap time, not bind time, so a listener set later reaches rows
            // already shown. When BotMessageActions.from returns null, the tap does nothing.
            holder.item.root.setOnClickListener {
                BotMessageActions.from(
                    item.type, item.linkUri, item.text, item.data, item.displayText,
                    item.workflowId, item.status, item.templateId, item.url
                )?.let { action -> listener?.onMessageActionSelected(action) }
            }
        }
    }
}
