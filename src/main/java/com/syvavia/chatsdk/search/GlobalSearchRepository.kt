package com.syvavia.chatsdk.search

import android.content.Context
import com.syvavia.data.preferences.EkoSharedPreferences

class GlobalSearchRepository(
    val context: Context,
) {

  fun getSearchOptions(): List<GlobalSearchData> {
    return SearchOptionsUseCase(context).execute()
  }

  fun getRecentSearches(): List<GlobalSearchData> {
    return RecentSearchesUseCase(context).execute()
  }

  private val recentSearches: HashSet<String> = hashSetOf<String>()

  /**
   * Empty keywords are skipped, and a repeat collapses in the set. Each call merges the stored
   * value into this instance's in-memory set and writes the whole set back.
   */
  fun prefRecentSearches(keyword: String) {
    if (keyword.isNotEmpty()) {
      EkoSharedPreferences.recentSearches().get()?.let { recentSearches.addAll(it) }
      recentSearches.add(keyword)
      val setRecentSearches = recentSearches.toSet()
      EkoSharedPreferences.recentSearches().set(setRecentSearches)
    }
  }

  /**
   * Storage is untouched when nothing is stored or the keyword is absent. The removal is made on a
   * copy, and the copy is written back.
   */
  fun removeKeyword(keyword: String) {
    recentSearches.remove(keyword)
    val setRecentSearches = EkoSharedPreferences.recentSearches().get()
    if (setRecentSearches != null && setRecentSearches.contains(keyword)) {
      val mutableSet = hashSetOf<String>()
      mutableSet.addAll(setRecentSearches)
      mutableSet.remove(keyword)
      EkoSharedPreferences.recentSearches().set(mutableSet)
    }
  }
}
