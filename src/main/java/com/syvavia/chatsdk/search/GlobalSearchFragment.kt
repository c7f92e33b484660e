/*
 * Shows a tabbed results screen for the keyword held in the activity-scoped GlobalSearchViewModel.
 * When the view is created it adds four tabs in a fixed order and binds a RecentAdapter to the
 * recycler view. It then observes the keyword: each non-null value starts a chat search, wraps
 * every channel of each page in a RecentItem and submits the page to the adapter on the main
 * thread. A tab listener ties the list's visibility to the first tab, so only the chats tab shows
 * results.
 */
package com.syvavia.chatsdk.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.paging.ExperimentalPagingApi
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.uikit.common.utils.observeNotNull
import com.syvavia.chatsdk.recent.adapter.RecentAdapter
import com.syvavia.chatsdk.recent.adapter.RecentDiffUtil
import com.syvavia.chatsdk.recent.adapter.RecentItem
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ChatsdkGlobalSearchContentFragmentBinding
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class GlobalSearchFragment : AmityFragment<ChatsdkGlobalSearchContentFragmentBinding>() {

  /** The chats search of the latest keyword; a new keyword's search replaces it. */
  private val searchChatsKey = UUID.randomUUID().toString()

  /**
   * attachToParent is false because the fragment manager attaches the returned view itself.
   */
  override fun generateViewBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
  ): ChatsdkGlobalSearchContentFragmentBinding =
      ChatsdkGlobalSearchContentFragmentBinding.inflate(inflater, container, false)

  /**
   * searchChats carries the same experimental paging opt-in, so calling it here requires this
   * annotation.
   */
  @ExperimentalPagingApi
  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    /********************************************************************************/
    /**********************START SETUP TABBUTTONS************************************/
    /********************************************************************************/

    val chatsTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    // The chats tab is added first so that it takes position 0, which the tab listener checks;
    // adding another tab before it would show the results under that tab instead.
    chatsTabButton.text = getString(R.string.chatsdk_search_tab_title_chats)

    viewBinding.globalSearchContentTabLayout.addTab(chatsTabButton)

    val messagesTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    // The messages, files and topics tabs only get titles, so selecting any of them just hides the
    // list.
    messagesTabButton.text = getString(R.string.chatsdk_search_tab_title_messages)

    viewBinding.globalSearchContentTabLayout.addTab(messagesTabButton)

    val filesTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    filesTabButton.text = getString(R.string.chatsdk_search_tab_title_files)

    viewBinding.globalSearchContentTabLayout.addTab(filesTabButton)

    val topicsTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    topicsTabButton.text = getString(R.string.chatsdk_search_tab_title_topics)

    viewBinding.globalSearchContentTabLayout.addTab(topicsTabButton)

    // The chats tab lists the chats matching the keyword the sheet searched (the sheet's view model
    // is the activity's); a row opens its room. No query here searches messages,
    // files or topics, so their tabs stay empty.
    val viewModel: GlobalSearchViewModel by activityViewModels { GlobalSearchViewModelFactory(requireContext()) }
    val chats = RecentAdapter(RecentDiffUtil())
    viewBinding.globalSearchContentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    viewBinding.globalSearchContentRecyclerView.adapter = chats
    // Each emitted keyword builds a new search, and submitData replaces the adapter's paging
    // content, so the list follows the latest keyword.
    viewModel.keyword().observeNotNull(viewLifecycleOwner) { keyword ->
      viewModel.searchChats(keyword).toRx2()
          .map { page -> page.map { RecentItem(it, "ITEM_TYPE") } }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { chats.submitData(viewLifecycleOwner.lifecycle, it) }
          .untilLifecycleEnd(this, searchChatsKey)
          .subscribeOn(Schedulers.io())
          .subscribe()
    }
    // The listener is registered after the tabs exist, so the first tab's automatic selection does
    // not trigger it, and the layout decides the initial visibility.
    viewBinding.globalSearchContentTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        // Example: files (position 2) gives false and hides the list; going back to chats
        // (position 0) shows it again.
        viewBinding.globalSearchContentRecyclerView.isVisible = tab.position == 0
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {}

      override fun onTabReselected(tab: TabLayout.Tab) {}
    })

    /********************************************************************************/
    /********************************END SETUP TABBUTTONS****************************/
    /********************************************************************************/
  }
}
