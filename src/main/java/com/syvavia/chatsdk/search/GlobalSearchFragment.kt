package com.syvavia.chatsdk.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ChatsdkGlobalSearchContentFragmentBinding
import com.google.android.material.tabs.TabLayout

class GlobalSearchFragment : AmityFragment<ChatsdkGlobalSearchContentFragmentBinding>() {

  override fun generateViewBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
  ): ChatsdkGlobalSearchContentFragmentBinding =
      ChatsdkGlobalSearchContentFragmentBinding.inflate(inflater, container, false)

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
  ) {
    // The tabs are added only after the base setup has run.
    super.onViewCreated(view, savedInstanceState)

    /********************************************************************************/
    /**********************START SETUP TABBUTTONS************************************/
    /********************************************************************************/

    val chatsTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    chatsTabButton.text = getString(R.string.chatsdk_search_tab_title_chats)

    // Tabs are appended in call order, so positions are Chats 0, Messages 1, Files 2 and Topics 3.
    // The first tab added to an empty layout becomes the selected one.
    viewBinding.globalSearchContentTabLayout.addTab(chatsTabButton)

    // Each tab must come from this layout's newTab() before addTab, because a tab belongs to the
    // layout that created it.
    val messagesTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    messagesTabButton.text = getString(R.string.chatsdk_search_tab_title_messages)

    viewBinding.globalSearchContentTabLayout.addTab(messagesTabButton)

    val filesTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    filesTabButton.text = getString(R.string.chatsdk_search_tab_title_files)

    viewBinding.globalSearchContentTabLayout.addTab(filesTabButton)

    val topicsTabButton: TabLayout.Tab = viewBinding.globalSearchContentTabLayout.newTab()
    topicsTabButton.text = getString(R.string.chatsdk_search_tab_title_topics)

    viewBinding.globalSearchContentTabLayout.addTab(topicsTabButton)

    /********************************************************************************/
    /********************************END SETUP TABBUTTONS****************************/
    /********************************************************************************/
  }
}
