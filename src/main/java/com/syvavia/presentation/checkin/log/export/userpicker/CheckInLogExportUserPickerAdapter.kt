/*
 * Keeps the listed people and a set of selected ids apart, so each check box takes its state from
 * the set on every bind, not from the recycled view. Check changes, and list updates that drop
 * selected people, both report the full id list to the listener; getSelectedItems maps the ids
 * back to people.
 */
package com.syvavia.presentation.checkin.log.export.userpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.checkin.entity.CheckIOActor
import com.syvavia.eko.databinding.ViewCheckInLogUserPickerItemBinding
import com.syvavia.presentation.checkin.CheckInPresentation

/**
 * The people whose check-ins may be exported, each with a check box; the selection survives list
 * updates.
 */
internal class CheckInLogExportUserPickerAdapter(private val listener: Listener) :
  RecyclerView.Adapter<CheckInLogExportUserPickerAdapter.ViewHolder>() {

  interface Listener {
    fun onSelectedItemsChanged(selectedUids: List<String>)
  }

  class ViewHolder(val binding: ViewCheckInLogUserPickerItemBinding) : RecyclerView.ViewHolder(binding.root)

  private var users: List<CheckIOActor> = emptyList()
  /**
   * Ids in the order they were checked; the listener receives this order, not list order.
   */
  private val selected = LinkedHashSet<String>()

  fun updateUsers(users: List<CheckIOActor>) {
    this.users = users
    // People no longer listed can't stay selected.
    if (selected.retainAll(users.map { it._id }.toSet())) listener.onSelectedItemsChanged(selected.toList())
    notifyDataSetChanged()
  }

  /** The selected people, in list order. */
  fun getSelectedItems(): List<CheckIOActor> = users.filter { selected.contains(it._id) }

  override fun getItemCount(): Int = users.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    ViewHolder(ViewCheckInLogUserPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val user = users[position]
    with(holder.binding) {
      avatar.text = CheckInPresentation.getAlphabetFromName(user.firstname, user.lastname)
      contactNameTextView.text = listOfNotNull(user.firstname, user.lastname).joinToString(" ")
      contactTitleTextView.text = user.position.orEmpty()
      // The listener is removed before isChecked is set, since the recycled box may still carry
      // the previous row's listener, which would otherwise toggle that other person.
      contactCheckbox.setOnCheckedChangeListener(null)
      contactCheckbox.isChecked = selected.contains(user._id)
      contactCheckbox.setOnCheckedChangeListener { _, checked -> toggle(user, checked) }
      // Tapping the row flips the box, which fires the listener set above and so goes through
      // toggle.
      contactLayout.setOnClickListener { contactCheckbox.isChecked = !contactCheckbox.isChecked }
    }
  }

  private fun toggle(user: CheckIOActor, checked: Boolean) {
    if (checked) selected.add(user._id) else selected.remove(user._id)
    // Reports the whole selection on every change, even when add or remove left the set as it was.
    listener.onSelectedItemsChanged(selected.toList())
  }
}
