/*
 * Shows a channel's media and files in a full-height bottom sheet, with one tab and one ViewPager2
 * page per type. The channel id lives in the fragment arguments. onCreateDialog installs a show
 * listener that expands the sheet to full height. onViewCreated then runs initTabLayout, which
 * builds the adapter first and then adds a fragment and a matching custom tab for each entry of
 * mediaAndFilesTypes, in the same order. A tab listener and a page callback keep tab and page in
 * step and recolor the tab views as selection moves.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.syvavia.chatsdk.message.const_.mediaAndFilesTypes
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.file.FileFragment
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFiles
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media.MediaFragment
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewChatsdkBottomSheetMediaAndFilesBinding
import com.syvavia.util.Colors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle3.components.support.RxFragment

class MediaAndFilesBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The system recreates fragments through the no-argument constructor, so the id is stored in
     * arguments rather than in a field and survives recreation.
     */
    constructor(channelId: String) : this() {
        arguments = Bundle().apply { putString(CHANNEL_ID_KEY, channelId) }
    }

    // Read from the arguments, which the system keeps when it recreates the sheet.
    val channelId: String
        get() = requireArguments().getString(CHANNEL_ID_KEY)!!
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ViewChatsdkBottomSheetMediaAndFilesBinding
    /**
     * Assigned only inside initTabLayout when an activity is attached; setupPage relies on it
     * already being set.
     */
    private lateinit var adapter: MediaAndFilesTabAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener runs once the dialog is shown, when the sheet container view exists and can
        // be resized.
        dialog.setOnShowListener(setupBottomSheetDialog)
        return dialog
    }

    /**
     * Returns early if the Material container design_bottom_sheet is not found, leaving the
     * default sheet size and state.
     */
    private var setupBottomSheetDialog = DialogInterface.OnShowListener { dialogInterface ->
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@OnShowListener
        // Clears the container's own color so only the inflated layout's background is painted.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Height is set to MATCH_PARENT before STATE_EXPANDED, so the expanded sheet fills the
        // screen instead of stopping at its content height.
        setupFullHeight(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning layoutParams requests a new layout; changing the height field alone would
        // not.
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        viewBinding = ViewChatsdkBottomSheetMediaAndFilesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabLayout()
        viewBinding.bottomSheetMediaAndFilesClose.setOnClickListener { dismiss() }
        // Filter button is hidden
        viewBinding.bottomSheetMediaAndFilesFilterButton.visibility = View.GONE
    }

    private fun initTabLayout() {
        // With no activity attached the whole setup is skipped, leaving the pager without an
        // adapter and the tab strip empty.
        if (activity != null) {
            adapter = MediaAndFilesTabAdapter(requireActivity())
            viewBinding.bottomSheetMediaAndFilesTabLayout.tabRippleColor = null
            // Each type appends its page and its tab in one call, so index i means the same type
            // in both. For example, MEDIA then FILES gives tab 0 = page 0 = media and tab 1 = page
            // 1 = files.
            mediaAndFilesTypes.forEach {
                setupMediaAndFilesPage(it)
            }

            // The adapter is set only after every fragment has been added, so the pager sees the
            // full page count when it first attaches.
            viewBinding.bottomSheetMediaAndFilesViewPager.adapter = adapter
            viewBinding.bottomSheetMediaAndFilesViewPager.currentItem = 0
            // TabLayout selects the first tab added, before the listener below exists, so tab 0 is
            // styled as selected by hand here.
            viewBinding.bottomSheetMediaAndFilesTabLayout.getTabAt(0)?.customView?.let { view ->
                selectMediaAndFilesTabView(view)
            }
            viewBinding.bottomSheetMediaAndFilesTabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab to page: a tap moves the pager to the same index.
                    viewBinding.bottomSheetMediaAndFilesViewPager.currentItem = tab.position
                    tab.customView?.let {
                        selectMediaAndFilesTabView(it)
                    }
                }

                // Restores the gray look on the tab losing selection, pairing with the highlight
                // in onTabSelected.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.let {
                        unselectMediaAndFilesTabView(it)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // No-op
                }
            })

            viewBinding.bottomSheetMediaAndFilesViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Page to tab: a swipe selects the matching tab. After a tap, this calls selectTab
                // on the tab that is already selected, which only reaches onTabReselected (a
                // no-op), so the two listeners do not loop.
                override fun onPageSelected(position: Int) {
                    viewBinding.bottomSheetMediaAndFilesTabLayout.selectTab(
                        viewBinding.bottomSheetMediaAndFilesTabLayout.getTabAt(position)
                    )
                }
            })
        }
    }

    /**
     * Types other than MEDIA and FILES fall into the else branch and add neither a page nor a tab.
     */
    private fun setupMediaAndFilesPage(mediaAndFiles: MediaAndFiles) {
        when (mediaAndFiles) {
            MediaAndFiles.MEDIA -> {
                val fragment = MediaFragment
                    .builder(channelId)
                    .build()
                setupPage(
                    prepareMediaAndFilesTabView(R.drawable.ic_chatsdk_media, MediaAndFiles.MEDIA.value),
                    fragment
                )
            }
            MediaAndFiles.FILES -> {
                val fragment = FileFragment.builder(channelId).build()
                setupPage(
                    prepareMediaAndFilesTabView(R.drawable.ic_chatsdk_file, MediaAndFiles.FILES.value),
                    fragment
                )
            }
            else -> {
                // No-op
            }
        }
    }

    /**
     * Adds the fragment and the tab together; doing only one would shift every later tab index
     * against its page.
     */
    private fun setupPage(tabView: View, fragment: RxFragment) {
        adapter.addFragment(fragment)
        viewBinding.bottomSheetMediaAndFilesTabLayout.addTab(setupPageCustomView(tabView))
    }

    private fun setupPageCustomView(tabView: View): TabLayout.Tab {
        return viewBinding.bottomSheetMediaAndFilesTabLayout.newTab().setCustomView(tabView)
    }

    private fun prepareMediaAndFilesTabView(id: Int, tagName: String): View {
        // Inflated with a null parent, so the tab view gets its layout parameters from the
        // TabLayout rather than from the XML root.
        val tab = LayoutInflater.from(context)
            .inflate(R.layout.tab_layout_chatsdk_message_media_and_file_item, null)
        val tabIcon = tab.findViewById<AppCompatImageView>(
            R.id.media_and_files_tags_item_icon_image_view
        )
        val tabName = tab.findViewById<AppCompatTextView>(
            R.id.media_and_files_tags_item_name_text_view
        )
        tabIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), id))
        tabName.text = tagName

        return tab
    }

    /**
     * Selected look: background, icon and label all take Colors.theme(), with the background at
     * 0.3 alpha.
     */
    private fun selectMediaAndFilesTabView(tabView: View): View {
        // Change the background color and text color of the tab view
        val tabBackground =
            tabView.findViewById<RelativeLayout>(R.id.media_and_files_tags_item_background)
        val tabIcon = tabView.findViewById<AppCompatImageView>(
            R.id.media_and_files_tags_item_icon_image_view
        )
        val tabName = tabView.findViewById<AppCompatTextView>(
            R.id.media_and_files_tags_item_name_text_view
        )
        tabBackground.backgroundTintList = ColorStateList.valueOf(Colors.theme())
        tabBackground.alpha = 0.3f
        tabIcon.imageTintList = ColorStateList.valueOf(Colors.theme())
        tabName.setTextColor(Colors.theme())

        return tabView
    }

    /**
     * Unselected look: background neutral_gray_9 at full alpha, icon and label neutral_gray_5. It
     * undoes every property that selectMediaAndFilesTabView sets.
     */
    private fun unselectMediaAndFilesTabView(tabView: View): View {
        // Change the background color and text color of the tab view
        val tabBackground =
            tabView.findViewById<RelativeLayout>(R.id.media_and_files_tags_item_background)
        val tabIcon = tabView.findViewById<AppCompatImageView>(
            R.id.media_and_files_tags_item_icon_image_view
        )
        val tabName = tabView.findViewById<AppCompatTextView>(
            R.id.media_and_files_tags_item_name_text_view
        )
        tabBackground.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(tabView.context, R.color.neutral_gray_9))
        tabBackground.alpha = 1f
        tabIcon.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    tabView.context,
                    R.color.neutral_gray_5
                )
            )
        tabName.setTextColor(ContextCompat.getColor(tabView.context, R.color.neutral_gray_5))

        return tabView
    }

    companion object {
        /**
         * Arguments key under which the secondary constructor stores the channel id and channelId
         * reads it back.
         */
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
    }
}
