/*
 * Shows the selected users as chips in a horizontal list, loading each avatar as a circle with
 * Glide. The caller replaces the whole list through setUsers. The adapter never removes a chip
 * itself: it only reports the tapped user to deleteCallback, and the owner of that callback then
 * pushes the new selection back in.
 */
package co.elvivik.publicchat.uikit.presentation.directory.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import co.elvivik.publicchat.uikit.databinding.ViewHolderHorizontalUserBinding
import com.bumptech.glide.Glide
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R

/**
 * The strip of checked users above the directory; each chip's delete button reports its user to
 * [deleteCallback].
 */
class HorizontalUserAdapter(
    users: MutableList<DirectoryUser>,
    private val deleteCallback: (DirectoryUser) -> Unit
) : AmityRecyclerViewAdapter<DirectoryUser, HorizontalUserAdapter.ViewHolder, ViewHolderHorizontalUserBinding>(users) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewHolderHorizontalUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /** Shows [users], in their order, instead of the current chips. */
    fun setUsers(users: List<DirectoryUser>) {
        // Clears and refills the adapter's own list instead of swapping in a new one. Every chip
        // is then redrawn, because no per-item change is computed.
        getItems().clear()
        getItems().addAll(users)
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ViewHolderHorizontalUserBinding) :
        AmityViewHolder<DirectoryUser, ViewHolderHorizontalUserBinding>(binding.root) {

        override fun generateViewBinding(): ViewHolderHorizontalUserBinding = binding

        override fun onBind(item: DirectoryUser) {
            // A failed load shows the person placeholder drawable.
            Glide.with(binding.root)
                .load(item.getAvatarUrl())
                .circleCrop()
                .error(R.drawable.ic_chatkit_avatar_person_144px)
                .into(binding.viewHolderHorizontalUserAvatarImageView)
            binding.viewHolderHorizontalUserDisplayNameTextView.text = item.getDisplayName()
            // The listener captures the item bound here, so a recycled chip reports the user it
            // shows now.
            binding.viewHolderHorizontalUserDeleteButton.setOnClickListener { deleteCallback(item) }
        }
    }
}
