/*
 * Shows a full-height bottom sheet with a search field above two panels, and only one panel is
 * visible at a time. One panel is a list of search options and recent searches, and the other is a
 * frame that hosts GlobalSearchFragment. The keyword is shared through an activity-scoped
 * GlobalSearchViewModel: values observed from it are written into the field, and each text change
 * picks the panel (empty text shows the list, other text shows the frame). The search key runs a
 * search and refreshes the recent list, and removing a recent entry refreshes it too. viewModel
 * must be assigned before initRecycler, because both adapters read from it.
 */
package com.syvavia.chatsdk.search

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvivik.socialcloud.uikit.common.utils.observeNotNull
import com.syvavia.card.util.hashtag.HashTagHelper
import com.syvavia.chatsdk.search.adapter.RecentSearchesAdapter
import com.syvavia.chatsdk.search.adapter.SearchOptionsAdapter
import com.syvavia.common.view.TextViews
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.ViewChatsdkBottomSheetGlobalSearchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GlobalSearchBottomSheet : BottomSheetDialogFragment() {

  /**
   * Assigned in onCreateView, so any access before the view is created throws.
   */
  private lateinit var viewBinding: ViewChatsdkBottomSheetGlobalSearchBinding

  private lateinit var viewModel: GlobalSearchViewModel

  private lateinit var searchOptionsAdapter: SearchOptionsAdapter
  /**
   * Kept as a field so the search action and the remove callback can resubmit the re-read recent
   * list.
   */
  private lateinit var recentSearchesAdapter: RecentSearchesAdapter
  private lateinit var concatAdapter: ConcatAdapter

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The cast relies on the superclass returning a BottomSheetDialog. The show listener defers
    // layout changes until the sheet's container view exists.
    return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
      this.setOnShowListener(::setupBottomSheet)
    }
  }

  private fun setupBottomSheet(dialogInterface: DialogInterface) {

    // Looks up the Material container that wraps this fragment's view. If it is absent, the sheet
    // keeps its default background and height.
    val bottomSheet = (dialogInterface as BottomSheetDialog)
      .findViewById<View>(R.id.design_bottom_sheet) ?: return

    bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    val behavior = BottomSheetBehavior.from(bottomSheet)

    // The height becomes MATCH_PARENT before expanding, so the expanded sheet fills the screen
    // instead of stopping at content height.
    setupFullHeight(bottomSheet)
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  private fun setupFullHeight(bottomSheet: View) {
    val layoutParams = bottomSheet.layoutParams
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    bottomSheet.layoutParams = layoutParams
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    viewBinding = ViewChatsdkBottomSheetGlobalSearchBinding.inflate(inflater, container, false)
    return viewBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Shared with the activity so the embedded GlobalSearchFragment sees the same state
    val vm: GlobalSearchViewModel by activityViewModels {
      GlobalSearchViewModelFactory(requireContext())
    }
    viewModel = vm

    // After recreation the child fragment manager restores the existing fragment, so a fragment is
    // added only when the frame is empty; otherwise a second copy would stack on top.
    if (childFragmentManager.findFragmentById(R.id.bottom_sheet_global_search_frame_layout) == null) {
      childFragmentManager.beginTransaction()
        .add(R.id.bottom_sheet_global_search_frame_layout, GlobalSearchFragment()).commit()
    }

    initRecycler()

    // Once the watcher below is registered, text set here takes the same afterTextChanged path as
    // typing, so panel visibility follows the model's keyword.
    viewModel.keyword().observeNotNull(this, viewBinding.bottomSheetGlobalSearchEditText::setText)

    HashTagHelper.Creator.create(
      ContextCompat.getColor(requireContext(), R.color.secondary_blue),
      ContextCompat.getColor(requireContext(), R.color.transparent)
    ) {}.handle(viewBinding.bottomSheetGlobalSearchEditText)

    viewBinding.bottomSheetGlobalSearchClearButton.setOnClickListener {
      viewBinding.bottomSheetGlobalSearchEditText.setHint(R.string.chatsdk_global_search_hint_text)
      // The field is not cleared directly; it changes only if the keyword observer above delivers
      // the empty value.
      viewModel.setKeyword("")
    }

    viewBinding.bottomSheetGlobalSearchEditText.setOnEditorActionListener { v, actionId, event ->
      if(actionId == EditorInfo.IME_ACTION_SEARCH) {
        Utilities.hideKeyboard(viewBinding.bottomSheetGlobalSearchEditText)
        viewModel.performSearch(v?.text.toString())
        // The recent list is re-read after the search so that any keyword the search stored
        // appears.
        recentSearchesAdapter.submitItems(viewModel.getRecentSearches())
        true
      } else {
        false
      }
    }

    viewBinding.bottomSheetGlobalSearchEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

      }

      override fun afterTextChanged(keyword: Editable?) {
        renderContent(keyword.toString())
      }
    })
  }

  private fun renderContent(keyword: String) {
    // The two panels are exclusive: "" shows the options and recent list, and "a" shows the
    // results frame.
    viewBinding.bottomSheetGlobalSearchRecyclerView.isVisible = keyword.isEmpty()
    viewBinding.bottomSheetGlobalSearchFrameLayout.isVisible = keyword.isNotEmpty()
  }

  private fun initRecycler() {
    // Tapping an option runs setHighlightTextSearch through this callback.
    searchOptionsAdapter = SearchOptionsAdapter(viewModel.getSearchOptions(), ::setHighlightTextSearch)

    // The adapter gets a mutable copy of the recent list. The first callback does nothing, and the
    // second removes the keyword and resubmits the list.
    recentSearchesAdapter =
      RecentSearchesAdapter(viewModel.getRecentSearches().toMutableList(), {
      }, {
        viewModel.removeKeyword(it)
        recentSearchesAdapter.submitItems(viewModel.getRecentSearches())
      })

    // Options render above recent searches in a single vertical list.
    concatAdapter = ConcatAdapter(searchOptionsAdapter, recentSearchesAdapter)

    viewBinding.bottomSheetGlobalSearchRecyclerView.layoutManager =
      LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    viewBinding.bottomSheetGlobalSearchRecyclerView.adapter = concatAdapter
  }

  internal fun setHighlightTextSearch(text: String) {
    // Setting the text also fires afterTextChanged, so a non-empty option switches the sheet to
    // the results frame.
    viewBinding.bottomSheetGlobalSearchEditText.setText(TextViews.highlightFirstMatchNormal(
      text, ContextCompat.getColor(requireContext(), R.color.secondary_blue), TextViews.splitOnWhitespace(text)
    ))
    // The cursor goes to the end so that further typing continues after the inserted text.
    viewBinding.bottomSheetGlobalSearchEditText.setSelection(viewBinding.bottomSheetGlobalSearchEditText.text.length)
    viewBinding.bottomSheetGlobalSearchEditText.requestFocus()
  }
}
