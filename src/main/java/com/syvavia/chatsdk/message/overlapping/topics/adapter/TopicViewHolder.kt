/*
 * Base for topic row holders: inflates the given layout with no parent and keeps the context for
 * subclasses to use.
 */
package com.syvavia.chatsdk.message.overlapping.topics.adapter

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.syvavia.common.core.base.adapter.AmityViewHolder

abstract class TopicViewHolder<ITEM : TopicItem, VB : ViewBinding>(
    val context: Context,
    @LayoutRes val resource: Int
) : AmityViewHolder<ITEM, VB>(View.inflate(context, resource, null))
