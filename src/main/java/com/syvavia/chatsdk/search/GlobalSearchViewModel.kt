package com.syvavia.chatsdk.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import androidx.paging.filter
import co.elvivik.publicchat.uikit.domain.GetChannelsUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Flowable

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

  /** Keeps the word among the recent searches and searches it (the result tabs follow keyword()). */
  fun performSearch(keyword: String) {
    repository.prefRecentSearches(keyword)
    setKeyword(keyword)
  }

  /** The chats tab: the user's chats (as the recent list) whose name holds the keyword, in any case. */
  @ExperimentalPagingApi
  fun searchChats(keyword: String): Flowable<PagingData<AmityChannel>> =
      GetChannelsUseCase().execute().map { page -> page.filter { it.getDisplayName().contains(keyword, true) } }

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
