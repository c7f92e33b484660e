/*
 * Turns the stored recent-search strings into display items and ends the list with a
 * recent-searches header. The start of each string picks its label and icon: first the from-type
 * text, then the in-type text, then "#". Any other string becomes an item with no label. The view
 * model reverses this list, which moves the header to the front.
 */
package com.syvavia.chatsdk.search

import android.content.Context
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R

class RecentSearchesUseCase(val context: Context) {

  fun execute(): List<GlobalSearchData> {
    val list = mutableListOf<GlobalSearchData>()

    EkoSharedPreferences.recentSearches().get()?.let { recentSearches ->
      recentSearches.forEach {
        when {
          // The from prefix is tested before the in prefix, so a string that starts with both
          // takes the from label. replace strips every occurrence of the prefix text from the
          // shown word.
          it.startsWith(context.getString(R.string.chatsdk_global_search_from_type)) -> {
            list.add(
                GlobalSearchData.Item(
                    R.drawable.ic_chatsdk_circle_search,
                    context.getString(R.string.chatsdk_global_search_from_type),
                    it.replace(context.getString(R.string.chatsdk_global_search_from_type), ""),
                    true))
          }
          it.startsWith(context.getString(R.string.chatsdk_global_search_in_type)) -> {
            list.add(
                GlobalSearchData.Item(
                    R.drawable.ic_chatsdk_circle_search,
                    context.getString(R.string.chatsdk_global_search_in_type),
                    it.replace(context.getString(R.string.chatsdk_global_search_in_type), ""),
                    true))
          }
          // Example: "#kotlin" yields the hashtag icon, the hashtag label and the text "kotlin".
          it.startsWith("#") -> {
            list.add(
                GlobalSearchData.Item(
                    R.drawable.ic_chatsdk_circle_hashtag,
                    context.getString(R.string.chatsdk_global_search_hashtag_type),
                    it.replace("#", ""),
                    true))
          }
          else -> {
            list.add(GlobalSearchData.Item(R.drawable.ic_chatsdk_circle_search, null, it, true))
          }
        }
      }
    }

    // When nothing is stored, the list holds only this header.
    list.add(
        GlobalSearchData.Header(
            context.getString(R.string.chatsdk_global_search_recent_searches_title)))

    return list
  }
}
