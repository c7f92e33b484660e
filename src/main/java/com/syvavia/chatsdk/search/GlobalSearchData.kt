/*
 * Two list row kinds: a titled header, and an item with icon, keyword and optional search type.
 */
package com.syvavia.chatsdk.search

sealed class GlobalSearchData {
  class Header(val title: String) : GlobalSearchData()
  class Item(val icon: Int, val searchType: String? = null, val keyword: String, val isRemovable: Boolean = false) : GlobalSearchData()
}
