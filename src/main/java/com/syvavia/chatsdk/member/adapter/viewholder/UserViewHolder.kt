/*
 * Base for the user-list holders: it inflates the given layout from the context with no parent.
 * Because ITEM is declared "in", a holder typed for UserItem can stand where a narrower item type
 * is expected.
 */
package com.syvavia.chatsdk.member.adapter.viewholder

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.common.core.base.adapter.AmityViewHolder

abstract class UserViewHolder<in ITEM : UserItem, VB : ViewBinding> constructor(val context: Context, @LayoutRes val resource: Int) : AmityViewHolder<ITEM, VB>(View.inflate(context, resource, null))
