/*
 * Renders time zone rows in a RecyclerView from a list supplied through setData, which replaces
 * the whole list and redraws every row. Each row is bound to its item through data binding, and
 * its select image is tinted with the action color. Its select button forwards the tapped item to
 * the OnItemListener given at construction.
 */
package com.syvavia.presentation.timezone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ItemTimeZoneBinding
import com.syvavia.presentation.view.recyclerview.RecyclerViewBindableAdapter

class TimeZoneSelectionListAdapter(val onItemListener: OnItemListener)
    : RecyclerView.Adapter<TimeZoneSelectionListAdapter.ViewHolder>(),
    RecyclerViewBindableAdapter<List<TimeZoneSelectionListItem>> {

    private lateinit var binding: ItemTimeZoneBinding
    /**
     * Assigned only by setData, and getItemCount and onBindViewHolder both read it, so setData has
     * to be called before the RecyclerView queries the adapter.
     */
    private lateinit var items: List<TimeZoneSelectionListItem>

    class ViewHolder(val binding: ItemTimeZoneBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TimeZoneSelectionListItem) {
            binding.model = item
            // Applies the new model right away, so a recycled row shows the new item as soon as it
            // is bound rather than on the next frame.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): ViewHolder {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.item_time_zone, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeZoneSelectionListAdapter.ViewHolder,
                                  position: Int) {
        val item = items[position]

        holder.bind(item)

        Colorizer.apply(ColorType.ACTION_COLOR).toColorFilter()
                .on(holder.binding.imageSelect)

        setViewListener(holder, item)
    }

    override fun setData(data: List<TimeZoneSelectionListItem>) {
        this.items = data

        notifyDataSetChanged()
    }

    /**
     * The listener is reassigned on every bind, so a recycled row's button reports the item
     * currently shown in it.
     */
    private fun setViewListener(holder: TimeZoneSelectionListAdapter.ViewHolder, item: TimeZoneSelectionListItem) {
        holder.binding.buttonSelect
                .setOnClickListener { onItemListener.onItemClick(item) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnItemListener {
        fun onItemClick(item: TimeZoneSelectionListItem)
    }
}
