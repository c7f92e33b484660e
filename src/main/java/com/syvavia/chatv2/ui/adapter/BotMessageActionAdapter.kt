/*
 * Displays a bot message's action buttons as a list and turns a tapped button into a renderer
 * action for the registered listener. ListAdapter diffs submitted lists with the supplied
 * callback. onBindViewHolder fills the label and the optional icon, then installs a click handler
 * that matches the item's type string against each renderer Type's apiKey. The matched branch
 * builds the renderer action from the one field that type needs and hands it to the listener.
 */
package com.syvavia.chatv2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.thread_.model.MessageQuickReplyMenuItemListener
import com.syvavia.thread_.model.bot.BotMessageAction
import com.syvavia.thread_.renderer.bot.BotMessageAction as RendererBotMessageAction

class BotMessageActionAdapter(
    diffCallback: DiffUtil.ItemCallback<BotMessageAction>,
) : ListAdapter<BotMessageAction, BotMessageActionViewHolder>(diffCallback) {

    /**
     * Read at click time, so a listener set after binding still receives clicks; while it is null,
     * taps are dropped.
     */
    private var listener: MessageQuickReplyMenuItemListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BotMessageActionViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.view_bot_action_item, parent, false)
            .let {
                BotMessageActionViewHolder(it)
            }

    override fun onBindViewHolder(holder: BotMessageActionViewHolder, position: Int) {
        // The click lambda captures this item, so a tap reports the values from the latest bind of
        // that holder.
        getItem(position).let { item ->
            holder.label.text = item.label

            // Both branches reset the icon because holders are recycled; without clearing it, a
            // row with no imageUrl would show the previous row's image.
            item.imageUrl?.let {
                holder.icon.visibility = View.VISIBLE

                GlideUtil.load(holder.itemView.context, it)
                    .centerCrop()
                    .into(holder.icon)
            } ?: run {
                holder.icon.visibility = View.GONE
                holder.icon.setImageDrawable(null)
            }

            holder.item.setOnClickListener {
                // If the type matches no apiKey, or the field that branch needs is null, the tap
                // does nothing and no error is raised.
                when(item.type) {
                    RendererBotMessageAction.Type.URL.apiKey -> {
                        item.linkUri?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.Url(it)
                            )
                        }
                    }
                    RendererBotMessageAction.Type.MESSAGE.apiKey -> {
                        item.text?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.Message(it)
                            )
                        }
                    }
                    // A postback needs data; its display text and text are optional and fall back
                    // to empty strings.
                    RendererBotMessageAction.Type.POSTBACK.apiKey -> {
                        item.data?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.PostBack(it)
                                    .displayText(item.displayText ?: "")
                                    .text(item.text ?: "")
                            )
                        }
                    }
                    RendererBotMessageAction.Type.WORKFLOW.apiKey -> {
                        item.workflowId?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.Workflow(it)
                            )
                        }
                    }
                    RendererBotMessageAction.Type.WORKFLOWS.apiKey -> {
                        item.status?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.Workflows(it)
                            )
                        }
                    }
                    RendererBotMessageAction.Type.WORKFLOW_TEMPLATE.apiKey -> {
                        item.templateId?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.WorkflowTemplate(it)
                            )
                        }
                    }
                    // LIBRARY and UNIVERSAL_LINK both read item.url and differ only in the action
                    // class they produce.
                    RendererBotMessageAction.Type.LIBRARY.apiKey -> {
                        item.url?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.Library(it)
                            )
                        }
                    }
                    RendererBotMessageAction.Type.UNIVERSAL_LINK.apiKey -> {
                        item.url?.let {
                            listener?.onMessageActionSelected(
                                RendererBotMessageAction.UniversalLink(it)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any previous listener; the adapter holds only one.
     */
    fun setMessageActionListener(listener: MessageQuickReplyMenuItemListener) {
        this.listener = listener
    }
}
