/*
 * Shows a single progress-bar footer row while isLoading is true and no rows otherwise;
 * setIsLoading flips the flag and redraws.
 */
package com.syvavia.People

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.eko.R
import com.syvavia.eko.views.TintedProgressBar

class ContactsLoadingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isLoading: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoadingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.footer_progress, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LoadingViewHolder
        viewHolder.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The item count follows the flag, not just the bar's visibility, so the footer takes no space
     * once loading ends.
     */
    override fun getItemCount(): Int = if (isLoading) 1 else 0

    @SuppressLint("NotifyDataSetChanged")
    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        // A full refresh is used because the count switches between 0 and 1, which item-level
        // notifications would have to state as an insert or a removal.
        notifyDataSetChanged()
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: TintedProgressBar = itemView.findViewById(R.id.progressBar)
    }
}
