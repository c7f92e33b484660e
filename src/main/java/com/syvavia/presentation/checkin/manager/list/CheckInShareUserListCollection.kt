/*
 * Holds a list's rows; updateData clears before adding, so no earlier row is left behind.
 */
package com.syvavia.presentation.checkin.manager.list

import com.pedrogomez.renderers.ListAdapteeCollection

/**
 * The rows of a sharing list.
 */
class CheckInShareUserListCollection(users: List<CheckInShareUserListItem>) :
  ListAdapteeCollection<CheckInShareUserListItem>() {

  init {
    addAll(users)
  }

  fun updateData(users: List<CheckInShareUserListItem>) {
    clear()
    addAll(users)
  }
}
