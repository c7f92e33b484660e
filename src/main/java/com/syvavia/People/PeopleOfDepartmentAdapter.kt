/*
 * Renders a department's people as contact rows, optionally split by letter headers. submitList
 * appends each batch, sorting it by first letter and inserting a header model wherever the letter
 * changes. Headers continue from the last one already shown, so paged batches join without
 * repeats, and clearList empties the list for a new query. Rows are typed by the model's isSection
 * flag, and contact rows report clicks and favourite toggles through the two constructor
 * callbacks.
 */
package com.syvavia.People

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView

import java.util.Collections

class PeopleOfDepartmentAdapter (
    val context: Context,
    val onContactClick: (String) -> Unit,
    val onFavoriteButtonClicked: (String) -> Unit,
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val SECTION_VIEW = 0
        const val CONTENT_VIEW = 1
    }

    /**
     * Holds headers and contacts in display order; it only grows through submitList and only
     * shrinks through clearList.
     */
    private val itemList: MutableList<PeopleOfDepartmentModel> = mutableListOf()
    /**
     * Read at each submitList, so a change made through setShowSection affects only later batches.
     */
    private var showSection = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SECTION_VIEW){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.header_row_contact, parent, false)
            SectionHeaderViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.contact_user_item, parent, false)
            ItemViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item: PeopleOfDepartmentModel = itemList[position]
        return if (item.isSection) {
            SECTION_VIEW
        } else {
            CONTENT_VIEW
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Counts only contact rows and leaves out headers, so it matches the number of contacts loaded
     * so far.
     */
    fun getCurrentSize(): Int = itemList.filterNot { it.isSection }.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SECTION_VIEW -> renderSection(holder as SectionHeaderViewHolder, itemList[position])
            CONTENT_VIEW -> renderContent(holder as ItemViewHolder, itemList[position])
        }
    }

    private fun renderSection(holder: SectionHeaderViewHolder, model: PeopleOfDepartmentModel) {
        holder.headerTitleTextview.text=model.title
    }

    private fun renderContent(holder: ItemViewHolder, model: PeopleOfDepartmentModel) {
        // The model title shows when the model carries no contact; otherwise it is replaced below
        // with the name built from the name settings.
        holder.nameTextview.text = model.title
        val contact = model.contact
        contact?.run {
            var position = contact.position
            var favoriteIconResource = this@PeopleOfDepartmentAdapter.getFavoriteIconResource(model.isFavorite)

            holder.nameTextview.text = contact.getName(Contacts.getNameSettings())
            holder.titleTextview.text = position
            holder.titleTextview.visibility = if (TextUtils.isEmpty(position)) View.GONE else View.VISIBLE
            holder.avatar.withContact(contact)
            holder.favoriteIcon.setImageResource(favoriteIconResource)
            holder.progressBarContainer.visibility = View.GONE
            // Listeners are set again on every bind, so a recycled holder always reports the
            // contact it now shows.
            holder.avatar.rootView.setOnClickListener {
                onContactClick(contact._id )
            }
            holder.favoriteIconContainer.setOnClickListener {
                onFavoriteButtonClicked(contact._id)
                // The toggle updates the model and the icon in place without notifying the
                // adapter, and because the model holds the new state, it survives a rebind of this
                // row.
                model.isFavorite = !model.isFavorite
                favoriteIconResource = this@PeopleOfDepartmentAdapter.getFavoriteIconResource(model.isFavorite)
                holder.favoriteIcon.setImageResource(favoriteIconResource)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<PeopleOfDepartmentModel>) {
        val processedList = if (showSection) getListWithLetterHeaders(list) else list
        // Appends rather than replaces, so clearList has to run before a new result set is
        // submitted.
        itemList.addAll(processedList)
        notifyDataSetChanged()
    }

    fun setShowSection(showSection: Boolean) {
        this.showSection = showSection
    }

    fun clearList(){
        // Sends no notification; the list view updates on the next submitList.
        itemList.clear()
    }

    /**
     * This method will sort the list of contacts and return applicable header list for RV views
     */
    private fun getListWithLetterHeaders(list: List<PeopleOfDepartmentModel>): List<PeopleOfDepartmentModel> {
        val mHeaderList = mutableListOf<PeopleOfDepartmentModel>()
        // Sorts the passed list in place by its upper-cased first letter only, with blank titles
        // first; because the sort is stable, names sharing a letter keep their incoming order.
        Collections.sort(list) { item1, item2 ->
            if (item1.title.isBlank()) {
                if (item2.title.isBlank()) 0 else -1
            } else if (item2.title.isBlank()) {
                1
            } else {
                val firstCharacter1 =
                    item1.title.first().uppercaseChar().toString()
                val firstCharacter2 =
                    item2.title.first().uppercaseChar().toString()

                firstCharacter1.compareTo(firstCharacter2)
            }
        }
        //for the first time after filter need to have focus on last item alphabet
        var lastItemAlphabet = itemList.findLast { it.isSection }?.title ?: ""
        // For example, if the shown list ends under header "M" and this batch holds "mia" and
        // "Nina", then "mia" gets no header because "M" matches, and "Nina" adds an "N" header.
        for ((i, item) in list.withIndex()) {
            val firstCharacter =
                item.title.firstOrNull()?.uppercaseChar()?.toString() ?: ""

            if (!TextUtils.equals(lastItemAlphabet, firstCharacter)) {
                // Header models carry the letter as their title with isSection true, which
                // getItemViewType maps to SECTION_VIEW.
                mHeaderList.add(PeopleOfDepartmentModel(firstCharacter, true))
                lastItemAlphabet = firstCharacter
            }
            mHeaderList.add(item)
        }
        return mHeaderList
    }

    /**
     * Yellow marks a favourite and gray a non-favourite; this is used both at bind time and after
     * each toggle.
     */
    private fun getFavoriteIconResource(isFavoriteContact: Boolean): Int {
        return if(isFavoriteContact) {
            R.drawable.ic_fav_yellow
        } else {
            R.drawable.ic_fav_gray
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameTextview: TextView = itemView.findViewById(R.id.name)
        val titleTextview: TextView = itemView.findViewById(com.syvavia.R.id.title)
        val avatar: AvatarView = itemView.findViewById(com.ekocustom.makro.R.id.avatar)
        val progressBarContainer : FrameLayout = itemView.findViewById(R.id.progressBarContainer)
        val favoriteIcon: ImageView = itemView.findViewById(com.syvavia.R.id.icon)
        val favoriteIconContainer : FrameLayout = itemView.findViewById(R.id.iconImageContainer)
    }

    inner class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val headerTitleTextview: TextView = itemView.findViewById(R.id.headerRowText)

    }
}
