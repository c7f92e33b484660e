package com.syvavia.presentation.checkin.manager.list;

import com.syvavia.presentation.checkin.reports.CheckInDirectReportListItem;

/**
 * A row of the sharing lists (a manager, or a person sharing with the user).
 */
public class CheckInShareUserListItem extends CheckInDirectReportListItem {
}
