package com.syvavia.presentation.checkin.manager.list

import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/**
 * A sharing list.
 */
class CheckInShareUserListAdapter(
  rendererBuilder: CheckInShareUserListRendererBuilder,
  collection: CheckInShareUserListCollection
) : RendererRecyclerViewAdapter<CheckInShareUserListItem>(rendererBuilder, collection)
