package com.syvavia.presentation.checkin.reports

import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/**
 * The direct report list.
 */
class CheckInDirectReportListAdapter(
  rendererBuilder: CheckInDirectReportListRendererBuilder,
  collection: CheckInDirectReportListCollection
) : RendererRecyclerViewAdapter<CheckInDirectReportListItem>(rendererBuilder, collection)
