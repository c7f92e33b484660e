package com.syvavia.chatsdk.recent.adapter

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.syvavia.common.core.base.adapter.AmityViewHolder

/**
 * A row of the recent list, inflated from [resource] without a parent.
 */
abstract class RecentViewHolder<in ITEM : RecentItem, out VB : ViewBinding>(
    val context: Context,
    @LayoutRes val resource: Int
) : AmityViewHolder<ITEM, VB>(View.inflate(context, resource, null))
