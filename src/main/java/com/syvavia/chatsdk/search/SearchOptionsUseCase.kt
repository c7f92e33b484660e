/*
 * Builds the fixed search-options menu: a header followed by the from, in and hashtag entries.
 * Each entry pairs a type label with placeholder text from string resources.
 */
package com.syvavia.chatsdk.search

import android.content.Context
import com.syvavia.eko.R

class SearchOptionsUseCase(val context: Context) {

  fun execute(): List<GlobalSearchData> {
    val header =
        GlobalSearchData.Header(
            context.getString(R.string.chatsdk_global_search_search_options_title))
    val fromOption =
        GlobalSearchData.Item(
            R.drawable.ic_chatsdk_circle_search,
            context.getString(R.string.chatsdk_global_search_from_type),
            context.getString(R.string.chatsdk_global_search_holder_user))
    val inOption =
        GlobalSearchData.Item(
            R.drawable.ic_chatsdk_circle_search,
            context.getString(R.string.chatsdk_global_search_in_type),
            context.getString(R.string.chatsdk_global_search_holder_chat))
    val hashtagOption =
        GlobalSearchData.Item(
            R.drawable.ic_chatsdk_circle_hashtag,
            context.getString(R.string.chatsdk_global_search_hashtag_type),
            context.getString(R.string.chatsdk_global_search_holder_hashtag))

    // The header goes first because the view model returns this list unchanged. The three items
    // leave out the fourth argument that the recent items pass, so its default applies.
    return listOf(header, fromOption, inOption, hashtagOption)
  }
}
