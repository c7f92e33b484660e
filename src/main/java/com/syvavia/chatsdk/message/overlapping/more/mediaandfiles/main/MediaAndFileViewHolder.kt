/*
 * Base holder for every media-and-file cell. It inflates the given layout resource with the
 * context and no parent, then hands that view to AmityViewHolder.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import android.content.Context
import android.view.View

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import com.syvavia.common.core.base.adapter.AmityViewHolder

abstract class MediaAndFileViewHolder<ITEM : MediaAndFileItem, VB : ViewBinding>(
    val context: Context,
    @LayoutRes val resource: Int
) : AmityViewHolder<ITEM, VB>(
    View.inflate(context, resource, null)
)
