/*
 * RecyclerView adapter that shows each banner in a view_banner layout, whose child views
 * ChatListBannerViews looks up once per holder. setData replaces the list with its looped form and
 * redraws every row. Binding passes each banner and a dismiss callback that forwards to the
 * optional listener.
 */
package com.syvavia.presentation.chatlist.renderer.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.eko.R

import com.syvavia.presentation.view.recyclerview.RecyclerViewBindableAdapter

/**
 * The horizontal, looping list of chat list banners. Its data comes from
 * the banner list model through [setData]; tapping a banner's close button reports it to [listener].
 */
class ChatListBannerAdapter(private val listener: OnItemListener?) :
    RecyclerView.Adapter<ChatListBannerAdapter.ViewHolder>(),
    RecyclerViewBindableAdapter<List<ChatListBanner>> {

    interface OnItemListener {
        fun onDismiss(item: ChatListBanner)
    }

    private var items: List<ChatListBanner> = emptyList()

    override fun setData(data: List<ChatListBanner>) {
        // Three banners [A, B, C] become [C, A, B, C, A], five rows; a single banner stays one
        // row, and an empty list stays empty.
        items = loopedBanners(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val content = inflater.inflate(R.layout.view_banner, parent, false)
        // In this design the banner layout is itself the row view, so it serves as both the
        // holder's view and its content.
        return ViewHolder(content, content)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With a null listener the close button does nothing.
        holder.views.bind(items[position]) { listener?.onDismiss(it) }
    }

    class ViewHolder(itemView: View, content: View) : RecyclerView.ViewHolder(itemView) {
        internal val views = ChatListBannerViews(content)
    }
}
