package com.syvavia.chatsdk.message

import androidx.paging.PagingData
import com.syvavia.chatsdk.member.adapter.UserItem

internal class MentionSuggestionsSubmitter(private val fragment: ComposeBarFragment, private val pagingData: PagingData<UserItem>) : Function0<Unit> {
    override fun invoke() {
        // Collection is tied to fragment.lifecycle, so it stops once that lifecycle is destroyed.
        fragment.mentionAdapter.submitData(fragment.lifecycle, pagingData)
        // Shows concatAdapter, not mentionAdapter alone, in the suggestion list.
        fragment.viewBinding.mentionSuggestions.adapter = fragment.concatAdapter
        // Suggestions are shown when either the user list or the general mentions have entries.
        fragment.displaySuggestions(fragment.mentionAdapter.itemCount > 0 || fragment.generalMentionSuggestionsResult.suggestions?.isEmpty()?.not() == true)
    }
}
