/*
 * Base for every chat row: it inflates the given layout with the context and no parent view, and
 * keeps both for subclasses.
 */
package com.syvavia.chatsdk.message.adapter.viewholder

import android.content.Context
import android.view.View

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.common.core.base.adapter.AmityViewHolder

abstract class MessageViewHolder<ITEM : MessageItem, VB : ViewBinding> constructor(
    val context: Context,
    @LayoutRes val resource: Int
) : AmityViewHolder<ITEM, VB>(View.inflate(context, resource, null))
