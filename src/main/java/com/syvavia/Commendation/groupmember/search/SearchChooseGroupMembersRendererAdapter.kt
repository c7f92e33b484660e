package com.syvavia.Commendation.groupmember.search

import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.Models.GroupUserDB
import com.syvavia.search.adapter.SearchMemberGroupRendererAdapter

/** The members of chat [queryGroupId] found for [queryText], to commend one (diffUpdate as results come). */
class SearchChooseGroupMembersRendererAdapter(
    rendererBuilder: RendererBuilder<GroupUserDB>,
    queryText: String,
    queryGroupId: String
) : SearchMemberGroupRendererAdapter<GroupUserDB>(rendererBuilder, queryText, queryGroupId)
