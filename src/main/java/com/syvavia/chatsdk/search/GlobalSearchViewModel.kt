package com.syvavia.chatsdk.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GlobalSearchViewModel(private val repository: GlobalSearchRepository) : ViewModel() {

  private val _keyword: MutableLiveData<String> = MutableLiveData()

  fun keyword(): LiveData<String> {
    return _keyword
  }

  fun setKeyword(keyword: String) {
    // postValue may be called from any thread. When several posts arrive before the main thread
    // runs, observers see only the last one.
    _keyword.postValue(keyword)
  }

  fun performSearch(keyword: String) {
    repository.prefRecentSearches(keyword)
  }

  fun getSearchOptions(): List<GlobalSearchData> {
    return repository.getSearchOptions()
  }

  // The header is appended last, so after reversing it leads the list and must be kept.
  fun getRecentSearches(): List<GlobalSearchData> {
    // take(10) counts the header, so at most nine recent searches are shown.
    return repository.getRecentSearches().reversed().take(10)
  }

  fun removeKeyword(keyword: String) {
    repository.removeKeyword(keyword)
  }
}
