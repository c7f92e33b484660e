package com.syvavia.search.adapter

import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.presentation.view.recyclerview.RendererRecyclerViewAdapter

/**
 * Results of a search among the members of group [queryGroupId] for [queryText]; updated with
 * diffUpdate as results arrive.
 */
open class SearchMemberGroupRendererAdapter<T>(
    rendererBuilder: RendererBuilder<T>,
    val queryText: String,
    val queryGroupId: String
) : RendererRecyclerViewAdapter<T>(rendererBuilder)
