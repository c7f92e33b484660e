/*
 * Shows profile info rows in a RecyclerView, trimming any list longer than five entries to its
 * first five and adding a footer row that switches between the short and the full list. setData
 * decides whether the footer is needed and stores both lists. The items field always holds the
 * list currently on screen, and both the item count and position lookups read it. A footer click
 * flips hasExpanded, swaps items and redraws the whole list. Clicks on a row's action text reach
 * OnItemListener only for selectable items, and each bind tints the action views with the action
 * colour.
 */
package com.syvavia.presentation.profile.personalinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ItemProfileInfoBinding
import com.syvavia.eko.databinding.ItemProfileInfoFooterBinding
import com.syvavia.presentation.view.recyclerview.RecyclerViewBindableAdapter

class ProfileInfoAdapter(val onItemListener: OnItemListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        RecyclerViewBindableAdapter<List<ProfileInfoItem>> {

    companion object {
        /**
         * View type for the footer row; ordinary rows keep the type returned by the superclass.
         */
        const val FOOTER_VIEW = 1
    }

    /**
     * Each inflation overwrites these two bindings, so they hold only the latest ones; every
     * holder keeps its own binding for later use.
     */
    private lateinit var itemBinding: ItemProfileInfoBinding
    private lateinit var footerBinding: ItemProfileInfoFooterBinding
    private var items: List<ProfileInfoItem> = ArrayList()

    private var showFooter = false
    /**
     * True while the full list is shown; setData resets it whenever the footer is needed.
     */
    private var hasExpanded = false

    // Number of items shown while the list is collapsed
    private val minSize = 5
    /**
     * First minSize entries of the latest long data set; both lists are set only when data exceeds
     * minSize.
     */
    private var minimizedList: List<ProfileInfoItem> = ArrayList()
    private var maximizedList: List<ProfileInfoItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == FOOTER_VIEW) {
            footerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_info_footer, parent, false)
            return FooterViewHolder(footerBinding)
        } else {
            itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_info, parent, false)
            return ItemViewHolder(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterViewHolder -> bindFooterHolder(holder)
            is ItemViewHolder -> {
                val item: ProfileInfoItem = items[position]
                bindItemHolder(holder, item)

            }
        }
    }

    /**
     * With 7 entries, items becomes the first 5, showFooter is true and the count is 6. With 5 or
     * fewer entries, all of them are shown, there is no footer, and the stored lists are left
     * stale but unused.
     */
    override fun setData(data: List<ProfileInfoItem>) {
        if (data.size <= minSize) {
            showFooter = false
            items = data
        } else {
            showFooter = true
            hasExpanded = false
            minimizedList = data.subList(0, minSize)
            items = minimizedList
            maximizedList = data
        }
        this.notifyDataSetChanged()

    }

    /**
     * When the footer is hidden, the count equals items.size, so this position is never reached.
     */
    override fun getItemViewType(position: Int): Int {
        // The footer sits right after the last item
        if (position == items.size) return FOOTER_VIEW
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return if (showFooter) items.size + 1 else items.size
    }

    private fun bindItemHolder(holder: ItemViewHolder, item: ProfileInfoItem) {
        holder.bind(item)
        setItemClickListener(holder, item)
        colorizeItem(holder)
    }

    private fun bindFooterHolder(holder: FooterViewHolder) {
        // A new footer model is built on every bind from the adapter's flags, so after each
        // notifyDataSetChanged the footer shows the current expanded state.
        val item = ProfileInfoFooterItem()
        item.isVisible.value = showFooter
        item.isExpanded.value = hasExpanded
        holder.bind(item)
        setFooterClickListener(holder)
        colorizeFooter(holder)
    }

    private fun setItemClickListener(itemViewHolder: ItemViewHolder, item: ProfileInfoItem) {
        itemViewHolder.itemBinding.profileActionButtonTextview.setOnClickListener {
            // Each bind replaces this listener on a recycled holder, so the click always refers to
            // the item bound last.
            if (item.isSelectable) onItemListener.onItemClick(item)
        }
    }

    private fun setFooterClickListener(footerViewHolder: FooterViewHolder) {
        footerViewHolder.footerBinding.showMoreView.setOnClickListener {
            // Example: 7 entries, collapsed, gives a count of 6; one click shows all 7 plus the
            // footer, a count of 8, and a second click goes back to 6.
            hasExpanded = !hasExpanded
            items = if (hasExpanded) maximizedList else minimizedList
            this.notifyDataSetChanged()
        }
    }

    class ItemViewHolder(val itemBinding: ItemProfileInfoBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: ProfileInfoItem) {
            // executePendingBindings applies the new model immediately instead of on the next
            // frame, so a recycled row never shows stale values.
            itemBinding.setViewModel(item)
            itemBinding.executePendingBindings()
        }
    }

    class FooterViewHolder(val footerBinding: ItemProfileInfoFooterBinding) : RecyclerView.ViewHolder(footerBinding.root) {
        fun bind(item: ProfileInfoFooterItem) {
            footerBinding.setViewModel(item)
            footerBinding.executePendingBindings()
        }
    }

    private fun colorizeItem(itemViewHolder: ItemViewHolder) {
        Colorizer.apply(ColorType.ACTION_COLOR).toTextColor().on(itemViewHolder.itemBinding.profileActionButtonTextview)
    }

    private fun colorizeFooter(footerViewHolder: FooterViewHolder) {
        Colorizer.apply(ColorType.ACTION_COLOR).toTextColor().on(footerViewHolder.footerBinding.showAllTextview)
        Colorizer.apply(ColorType.ACTION_COLOR).toColorFilter().on(footerViewHolder.footerBinding.showAllImageview)
    }


    /**
     * Receives clicks on a row's action text, and only for items marked selectable.
     */
    interface OnItemListener {
        fun onItemClick(item : ProfileInfoItem)
    }

}
