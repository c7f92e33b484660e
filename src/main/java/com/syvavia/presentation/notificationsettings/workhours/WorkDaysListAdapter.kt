/*
 * Shows the work-day rows in a RecyclerView using data binding, and colors each row with the theme
 * action color and an inactive color. setData replaces the whole list and redraws every row. A tap
 * on a row's select button is passed to onItemListener along with that item's current index in the
 * list.
 */
package com.syvavia.presentation.notificationsettings.workhours

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ItemWorkDayBinding
import com.syvavia.presentation.view.recyclerview.RecyclerViewBindableAdapter
import com.syvavia.util.Colors

class WorkDaysListAdapter(val onItemListener: OnItemListener) :
    RecyclerView.Adapter<WorkDaysListAdapter.ViewHolder>(),
    RecyclerViewBindableAdapter<List<WorkDaysListItem>> {

    /**
     * Until setData has been called, getItemCount throws UninitializedPropertyAccessException, so
     * data must be set before the adapter is attached.
     */
    private lateinit var items: List<WorkDaysListItem>
    /**
     * Each onCreateViewHolder call overwrites this field; every holder keeps its own binding, and
     * that is the one used for clicks.
     */
    private lateinit var binding: ItemWorkDayBinding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_work_day,
                parent,
                false
            )
                    as ItemWorkDayBinding

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WorkDaysListAdapter.ViewHolder, position: Int) {

        val item = items[position]

        // Built again on every bind. When R.color.inactive_color cannot be resolved, the default
        // theme color is used instead.
        val workDayListItemColor = WorkDaysListItemColor(
                    Colors.action(),
                    Colors.getColorOrDefault(
                        R.color.inactive_color,
                        Colors.getDefaultThemeColor()
                    )
                )
        holder.bind(item, workDayListItemColor)
        setViewListener(holder, item)
    }

    override fun getItemCount(): Int = items.size

    override fun setData(data: List<WorkDaysListItem>) {
        this.items = data
        notifyDataSetChanged()
    }

    private fun setViewListener(holder: ViewHolder, item: WorkDaysListItem) {
        holder.binding.buttonSelect.setOnClickListener {
            // The index is looked up when the tap happens, not when the row is bound. indexOf
            // returns the first equal item, or -1 if setData has since replaced the list with one
            // that lacks this item.
            onItemListener.onItemClick(items.indexOf(item), item)
        }
    }

    class ViewHolder(val binding: ItemWorkDayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: WorkDaysListItem,
            workDaysListItemColor: WorkDaysListItemColor
        ) {
            binding.model = item
            binding.color = workDaysListItemColor
            // Applies the bindings at once, so a recycled row does not briefly show the previous
            // item's values.
            binding.executePendingBindings()
        }
    }

    interface OnItemListener {
        fun onItemClick(position: Int, item: WorkDaysListItem)
    }
}
