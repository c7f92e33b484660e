/*
 * Shows a list of workflow days as data-bound rows and reports which row's select button was
 * tapped. setData must be called before the RecyclerView asks for rows, because it holds the only
 * list that counting, binding and click lookups read. Each bind gives the row its item and a color
 * pair built from the context and passes the item to setViewListener.
 */
package com.syvavia.workflow.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R
import com.syvavia.workflow.databinding.ItemWorkflowDayBinding
import com.syvavia.workflow.model.WorkflowDaysListItem
import com.syvavia.workflow.model.WorkflowDaysListItemColor
import com.syvavia.workflow.util.Colors
import com.syvavia.workflow.util.RecyclerViewBindableAdapter

class WorkflowDaysListAdapter(
    val onItemListener: OnItemListener
) : RecyclerView.Adapter<WorkflowDaysListAdapter.ViewHolder>(),
    RecyclerViewBindableAdapter<List<WorkflowDaysListItem>> {

    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * row; each ViewHolder keeps its own binding, and that one is what rows use.
     */
    private lateinit var binding: ItemWorkflowDayBinding
    /**
     * Stays uninitialised until setData runs, so getItemCount before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var items: List<WorkflowDaysListItem>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_workflow_day,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: WorkflowDaysListItem = items[position]
        holder.bind(
            item, WorkflowDaysListItemColor(
                Colors.action(holder.itemView.context),
                Colors.getColorOrDefault(
                    holder.itemView.context,
                    R.color.grey_icon_tint_color,
                    Colors.theme(holder.itemView.context)
                )
            )
        )
        setViewListener(holder, item)
    }

    override fun setData(data: List<WorkflowDaysListItem>) {
        this.items = data
        // Redraws every row, since no per-item diff is computed.
        notifyDataSetChanged()
    }

    private fun setViewListener(viewHolder: ViewHolder, item: WorkflowDaysListItem) {
        // The position is looked up at click time with indexOf: the first equal item wins if the
        // list holds duplicates, and the result is -1 if setData has since dropped the item.
        viewHolder.binding.buttonSelect.setOnClickListener { view ->
            onItemListener.onItemClick(items.indexOf(item), item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(binding: ItemWorkflowDayBinding) : RecyclerView.ViewHolder(binding.root) {

        val binding = binding

        fun bind(item: WorkflowDaysListItem, color: WorkflowDaysListItemColor) {
            binding.model = item
            binding.color = color
            // Applies model and color at once, so the row is correct before it is measured instead
            // of on the next frame.
            binding.executePendingBindings()
        }
    }

    interface OnItemListener {
        fun onItemClick(position: Int, item: WorkflowDaysListItem)
    }
}
