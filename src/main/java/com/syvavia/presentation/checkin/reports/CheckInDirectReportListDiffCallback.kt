package com.syvavia.presentation.checkin.reports

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two versions of the direct report rows: same person by id, same content by equals.
 */
class CheckInDirectReportListDiffCallback(
  private val oldList: List<CheckInDirectReportListItem>,
  private val newList: List<CheckInDirectReportListItem>
) : DiffUtil.Callback() {

  override fun getOldListSize(): Int = oldList.size

  override fun getNewListSize(): Int = newList.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    oldList[oldItemPosition].id == newList[newItemPosition].id

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    oldList[oldItemPosition] == newList[newItemPosition]
}
