/*
 * Turns a list of ProfileGalleryItem into a grid of image cells, with one inflated data-binding
 * row per ViewHolder. setData stores the list and redraws everything. For each cell,
 * onBindViewHolder loads the image built from the item's imageKey and attaches a click handler
 * that passes the item to the OnItemListener supplied by the owner. setData has to run before the
 * RecyclerView asks for a count or binds a row, because items is lateinit.
 */
package com.syvavia.presentation.profile.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.databinding.ItemProfileGalleryBinding
import com.syvavia.presentation.view.recyclerview.RecyclerViewBindableAdapter
import com.syvavia.service.image.loader.ImageLoader

class ProfileGalleryAdapter(private val onItemListener: OnItemListener): RecyclerView.Adapter<ProfileGalleryAdapter.ViewHolder>(), RecyclerViewBindableAdapter<List<ProfileGalleryItem>>{

    private lateinit var items: List<ProfileGalleryItem>
    /**
     * Keeps only the binding that was inflated most recently; each ViewHolder holds its own
     * binding, and that per-holder binding is the one the setters use.
     */
    private lateinit var binding: ItemProfileGalleryBinding

    class ViewHolder(val binding: ItemProfileGalleryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context)

        // attachToRoot is false because the RecyclerView adds the row view itself.
        binding = DataBindingUtil.inflate(
                rootView,
                R.layout.item_profile_gallery,
                parent,
                false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Throws UninitializedPropertyAccessException if setData has not yet assigned items.
        val item = items!![position]
        holder.bind()

        setPhoto(holder, item)
        setViewListener(holder, item)
    }

    override fun setData(data: List<ProfileGalleryItem>) {
        items = data
        // Redraws the whole grid, with no diffing, so every visible cell is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    private fun setPhoto(holder: ProfileGalleryAdapter.ViewHolder, item: ProfileGalleryItem) {
        // The URL is built from imageKey and the bitmap is center-cropped into the preview.
        ImageLoader.of(holder.itemView.context)
                .loadBitmap(ImageUtil.getImageUrlFromId(item.imageKey))
                .centerCrop()
                .into(holder.binding.imagePreview)
    }

    private fun setViewListener(holder: ProfileGalleryAdapter.ViewHolder, item: ProfileGalleryItem) {
        // Binding a recycled holder replaces its listener, so a click always reports the item that
        // is currently bound.
        holder.binding.imagePreview.setOnClickListener{
            onItemListener.onItemClick(item)
        }
    }

    interface OnItemListener {
        fun onItemClick(item: ProfileGalleryItem)
    }

}
