/*
 * Shows each image component of the collection as a grid cell whose look depends on its upload
 * state, and lets the user pick uploaded images in order. Binding reads the component's meta and
 * loads the image from its remote value or its local path. It then switches on upload state to
 * show uploading, error, placeholder or selectable views. The shared selectedComponentIds list
 * holds picks in click order, so each pick's 1-based position is its badge number. Checkbox clicks
 * push a selection summary on one subject, and retry taps on failed items push the component id on
 * another.
 */
package com.syvavia.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.card.collection.ImageComponentCollection
import com.syvavia.card.customview.CardGalleryImageView
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.CardEditSelectItem
import com.syvavia.card.model.UploadState
import com.syvavia.eko.R
import com.syvavia.eko.Utils.EkoViewHolder
import com.google.gson.Gson

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class CardEditGalleryImageAdapter(private val parentComponentId: String, private val imageComponentCollection: ImageComponentCollection): RecyclerView.Adapter<CardEditGalleryImageAdapter.ViewHolder>() {

    /**
     * Emits a fresh selection summary after each checkbox click; selectAll and deselectAll do not
     * emit.
     */
    private val itemSelectSubject = PublishSubject.create<CardEditSelectItem>()
    /**
     * Emits the id of a failed component whose retry control was tapped.
     */
    private val retrySubject = PublishSubject.create<String>()

    /**
     * Order matters: an id's index plus one is the number shown on its filled checkbox. Assigning
     * a new list does not redraw the grid.
     */
    var selectedComponentIds = mutableListOf<String>()
        set(value) {
            field = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.card_edit_gallery_image_adapter_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        presentImage(holder, position)
    }

    /**
     * BUFFER keeps every emitted item for a slow subscriber instead of dropping any.
     */
    fun selectAllFlowable(): Flowable<CardEditSelectItem> = itemSelectSubject.toFlowable(BackpressureStrategy.BUFFER)

    fun retryUploadFlowable(): Flowable<String> = retrySubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Appends uploaded components that are not yet picked, keeping existing picks and their
     * numbers. Items in any other upload state are skipped. Example: with picks [c] and uploaded
     * a, b, c, the list becomes [c, a, b].
     */
    fun selectAll() {
        val count = imageComponentCollection.size()
        for (i in 0 until count) {
            val component = imageComponentCollection[i]
            val componentId = component._id
            if (UploadState.fromApiString(component.uploadStatus) != UploadState.UPLOADED) continue
            if (!selectedComponentIds.contains(componentId)) {
                selectedComponentIds.add(componentId)
            }
        }
        // Rebinds all rows so every checkbox and badge reflects the changed list.
        notifyDataSetChanged()
    }

    fun deselectAll() {
        selectedComponentIds.clear()
        notifyDataSetChanged()
    }

    fun isSelectedAll() = selectedComponentIds.size == imageComponentCollection.size()

    private fun presentImage(holder: ViewHolder, position: Int) {
        val orderedComponent = imageComponentCollection[position]
        // Items without meta show the placeholder and no selection, whatever their upload state.
        val meta = orderedComponent.data?.meta
        if (meta == null) {
            holder.imageView?.presentPlaceHolder()
            hideSelection(holder)
            return
        }
        // Gson builds the attachment from the JSON text stored in meta. Its local path is used
        // only when the component has no remote value.
        val attachment = Gson().fromJson(meta, AttachmentModel::class.java)
        // A remote value wins over the local path; with neither, the placeholder shows.
        if (orderedComponent.data?.value != null) holder.imageView?.loadImageFromUrl(orderedComponent.data!!.value!!)
        else if (attachment.localPath != null) holder.imageView?.loadImageFromPath(attachment.localPath!!)
        else holder.imageView?.presentPlaceHolder()
        // Runs after the image load, so the upload-state views are applied to every item that has
        // meta.
        checkSyncStatus(holder, position)
    }

    private fun checkSyncStatus(holder: ViewHolder, position: Int) {
        val component = imageComponentCollection[position]
        // States that match none of the three cases fall to the else branch and get the
        // placeholder with no checkboxes.
        when (UploadState.fromApiString(component.uploadStatus)) {
            UploadState.UPLOADING -> {
                holder.emptyCheckbox?.visibility = View.GONE
                // Progress is always passed as 0 here; nothing in this adapter updates it.
                holder.imageView?.presentUploading(0)
                hideSelection(holder)
            }
            UploadState.UPLOADED -> {
                holder.emptyCheckbox?.visibility = View.VISIBLE
                holder.imageView?.presentUploaded(component.cardId, parentComponentId, component._id)
                // Only uploaded items get checkbox state and click listeners, so only they can be
                // picked.
                checkSelectingState(holder, component._id)
                addCheckboxClickListeners(holder, component._id)
            }
            UploadState.FAILED_UPLOAD -> {
                holder.emptyCheckbox?.visibility = View.GONE
                // The retry listener forwards the tapped id to retrySubject.
                holder.imageView?.presentError(component._id, getRetryListner())
                hideSelection(holder)
            }
            else -> {
                holder.emptyCheckbox?.visibility = View.GONE
                holder.imageView?.presentPlaceHolder()
                hideSelection(holder)
            }
        }
    }

    /**
     * Shows the filled checkbox with the pick's 1-based order, or the empty checkbox if the id is
     * not picked. Example: the third id in the list shows 3.
     */
    private fun checkSelectingState(holder: ViewHolder, subComponentId: String) {
        if (selectedComponentIds.contains(subComponentId)) {
            val selectedIndex = selectedComponentIds.indexOf(subComponentId) + 1
            holder.emptyCheckbox?.visibility = View.GONE
            holder.filledCheckbox?.visibility = View.VISIBLE
            holder.orderTextView?.text = selectedIndex.toString()
        } else {
            holder.emptyCheckbox?.visibility = View.VISIBLE
            holder.filledCheckbox?.visibility = View.GONE
        }
    }

    /**
     * Listeners are set again on every bind, replacing those left on a recycled holder, so each
     * click acts on the id bound last.
     */
    private fun addCheckboxClickListeners(holder: ViewHolder, subComponentId: String) {
        holder.emptyCheckbox?.setOnClickListener {
            if (!selectedComponentIds.contains(subComponentId)) {
                selectedComponentIds.add(subComponentId)
            }
            notifyDataSetChanged()
            val selectedCount = selectedComponentIds.size
            // The summary compares the pick count with the count of all items.
            val isSelectAll = selectedCount == imageComponentCollection.size()
            val cardEditSelectItem = CardEditSelectItem()
            cardEditSelectItem.selectedItemCount = selectedCount
            cardEditSelectItem.selectAll = isSelectAll
            itemSelectSubject.onNext(cardEditSelectItem)
        }
        holder.filledCheckbox?.setOnClickListener {
            if (selectedComponentIds.contains(subComponentId)) {
                selectedComponentIds.remove(subComponentId)
            }
            // A full redraw is needed because removing one pick shifts the badge numbers of all
            // later picks. Example: removing a from [a, b, c] makes b show 1 and c show 2.
            notifyDataSetChanged()
            val selectedCount = selectedComponentIds.size
            val isSelectAll = selectedCount == imageComponentCollection.size()
            val cardEditSelectItem = CardEditSelectItem()
            cardEditSelectItem.selectedItemCount = selectedCount
            cardEditSelectItem.selectAll = isSelectAll
            itemSelectSubject.onNext(cardEditSelectItem)
        }
    }

    private fun getRetryListner(): CardGalleryImageView.OnRetryClickListener {
        return object: CardGalleryImageView.OnRetryClickListener {
            override fun onRetryClick(subComponentId: String) {
                retrySubject.onNext(subComponentId)
            }
        }
    }

    /**
     * Hides both checkboxes; the order text view is not changed here.
     */
    private fun hideSelection(holder: ViewHolder) {
        holder.emptyCheckbox?.visibility = View.GONE
        holder.filledCheckbox?.visibility = View.GONE
    }

    override fun getItemCount(): Int = imageComponentCollection.size()

    inner class ViewHolder(itemView: View) : EkoViewHolder(itemView) {
        // The views are nullable, so every use goes through a safe call and a missing view is
        // skipped without error.
        var imageView: CardGalleryImageView? = itemView.findViewById(R.id.card_edit_gallery_imageview)
        var emptyCheckbox: View? = itemView.findViewById(R.id.card_edit_gallery_empty_checkbox)
        var filledCheckbox: View? = itemView.findViewById(R.id.card_edit_gallery_filled_checkbox)
        var orderTextView: TextView? = itemView.findViewById(R.id.card_edit_gallery_count_textview)
    }
}
