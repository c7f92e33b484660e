package com.syvavia.presentation.checkin.reports

import androidx.recyclerview.widget.DiffUtil
import com.pedrogomez.renderers.ListAdapteeCollection

class CheckInDirectReportListCollection(var users: List<CheckInDirectReportListItem>) :
    ListAdapteeCollection<CheckInDirectReportListItem>() {

    init {
        addAll(this.users)
    }

    fun calculateDiff(updatedList: List<CheckInDirectReportListItem>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(
            CheckInDirectReportListDiffCallback(
                users,
                updatedList
            )
        )
    }

    fun updateData(updatedList: List<CheckInDirectReportListItem>) {
        users = updatedList
        clear()
        addAll(updatedList)
    }
}
