/*
 * Base holder for reaction rows that inflates the given layout with no parent, so the caller sets
 * layout params, as UserReactionsAdapter does.
 */
package com.syvavia.chatsdk.message.dialog

import android.content.Context
import android.view.View

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import com.syvavia.common.core.base.adapter.AmityViewHolder

abstract class ReactionViewHolder<ITEM : ReactionItem, out VB : ViewBinding>(
    val context: Context,
    @LayoutRes val resource: Int
) : AmityViewHolder<ITEM, VB>(View.inflate(context, resource, null))
