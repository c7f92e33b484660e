package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.syvavia.common.core.base.adapter.AmityViewHolder

/**
 * A cell of the popup menu grid, inflated from [resource] without a parent.
 */
abstract class MenuViewHolder<in ITEM : EasyPopupMenuItem, out VB : ViewBinding>(
    val context: Context,
    @LayoutRes resource: Int
) : AmityViewHolder<ITEM, VB>(View.inflate(context, resource, null))
