package com.syvavia.calendar.presentation.fragment.adapter.viewholder

/**
 * Told which item of a list was chosen.
 */
interface ViewHolderListener<T> {
    fun onSelected(t: T)
}
