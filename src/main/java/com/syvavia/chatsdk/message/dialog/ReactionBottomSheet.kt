/*
 * Shows a bottom sheet of who reacted to one message, with an "all" page followed by one page per
 * reaction kind, each paired with a tab. The message travels in the fragment arguments;
 * onCreateView inflates the binding, then onViewCreated builds tabs and pages together, and the
 * dialog's show listener clears the sheet container's background. setupPage adds a fragment and
 * its tab in the same call and only when the count is positive, so tab i always matches page i. A
 * tab listener and a page callback keep pager and tabs in step both ways, and restyle tab views on
 * selection, treating position 0 as the all tab.
 */
package com.syvavia.chatsdk.message.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionMenuItem
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.ReactionType

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.const_.reactionTypes
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewChatsdkBottomSheetReactionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout

class ReactionBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The empty primary constructor is what the framework calls when it recreates the fragment;
     * this one only writes the message into the arguments, so it survives that recreation.
     */
    constructor(message: AmityMessage) : this() {
        arguments = Bundle().apply { putParcelable(MESSAGE_KEY, message) }
    }

    // Read from the arguments, which the system keeps when it recreates the sheet.
    val message: AmityMessage
        get() = requireArguments().getParcelable<AmityMessage>(MESSAGE_KEY)!!

    /**
     * Set in onCreateView; initTabLayout and the tab listeners all read it, so touching it earlier
     * throws.
     */
    private lateinit var viewBinding: ViewChatsdkBottomSheetReactionsBinding
    /**
     * Created in initTabLayout before any setupPage call, which adds fragments to it.
     */
    private lateinit var adapter: ReactionTabAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog; the show
        // listener defers setupBottomSheet until the dialog is showing.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener { setupBottomSheet(it) }
        return bottomSheetDialog
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        // Looks up the Material sheet container by its design_bottom_sheet id; if it is absent
        // nothing changes, otherwise its background becomes transparent.
        val container = (dialogInterface as BottomSheetDialog).findViewById<View>(
            R.id.design_bottom_sheet
        ) ?: return
        container.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment attaches the returned root itself.
        viewBinding = ViewChatsdkBottomSheetReactionsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because building the tabs needs viewBinding, which exists only after
        // onCreateView.
        initTabLayout()
    }

    private fun initTabLayout() {
        // With no attached activity nothing is built and the sheet stays without tabs or pages;
        // the adapter is tied to that activity.
        activity?.let { fragmentActivity ->
            adapter = ReactionTabAdapter(fragmentActivity)
            // Null turns off the tab ripple.
            viewBinding.bottomSheetReactionTabLayout.setTabRippleColor(null)
            // The all page has no reaction name, and its tab is added only when
            // message.getReactionCount() is above zero.
            val userReactionsFragment =
                UserReactionsFragment.builder(message.getMessageId()).build()
            setupPage(prepareAllTabView(), message.getReactionCount(), userReactionsFragment)
            // The order of reactionTypes fixes the order of the tabs after the all tab.
            reactionTypes.forEach {
                setupReactionPage(it)
            }
            // Set only after every fragment is added, so the pager sees the final item count.
            viewBinding.bottomSheetReactionViewPager.adapter = adapter
            viewBinding.bottomSheetReactionViewPager.currentItem = 0
            viewBinding.bottomSheetReactionTabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Moves the pager to the tab's page; this lines up because tabs and pages were
                    // added at the same indices.
                    viewBinding.bottomSheetReactionViewPager.currentItem = tab.position
                    // Position 0 is styled as the all tab, whose layout has the all text view;
                    // other positions use the reaction tab layout's count view.
                    when (tab.position) {
                        0 -> tab.customView?.let { selectAllTabView(it) }
                        else -> tab.customView?.let { selectReactionTabView(it) }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> tab.customView?.let { unselectAllTabView(it) }
                        else -> tab.customView?.let { unselectReactionTabView(it) }
                    }
                }

                // Reselecting the current tab changes nothing.
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            viewBinding.bottomSheetReactionViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Swiping selects the matching tab, whose onTabSelected then sets currentItem to
                // the position the pager already shows.
                override fun onPageSelected(position: Int) {
                    viewBinding.bottomSheetReactionTabLayout.selectTab(
                        viewBinding.bottomSheetReactionTabLayout.getTabAt(position)
                    )
                }
            })
        }
    }

    private fun setupReactionPage(reactionType: ReactionType) {
        // Each branch builds a page filtered by the reaction's value, reads that value's count
        // from the reaction map and uses the matching menu item for the tab; reaction types
        // without a branch get no page. For example, if the map holds 0 for LIKE, setupPage drops
        // both the LIKE tab and its fragment.
        when (reactionType) {
            ReactionType.ACKNOWLEDGE -> {
                val userReactionsFragment = UserReactionsFragment.builder(message.getMessageId())
                    .reactionName(ReactionType.ACKNOWLEDGE.value)
                    .build()
                val count = message.getReactionMap().getCount(reactionType.value)
                setupPage(
                    prepareReactionTabView(EasyPopupReactionMenuItem.AcknowledgeReactionItem),
                    count,
                    userReactionsFragment
                )
            }
            ReactionType.LIKE -> {
                val userReactionsFragment = UserReactionsFragment.builder(message.getMessageId())
                    .reactionName(ReactionType.LIKE.value)
                    .build()
                val count = message.getReactionMap().getCount(reactionType.value)
                setupPage(
                    prepareReactionTabView(EasyPopupReactionMenuItem.LikeReactionItem),
                    count,
                    userReactionsFragment
                )
            }
            ReactionType.CELEBRATE -> {
                val userReactionsFragment = UserReactionsFragment.builder(message.getMessageId())
                    .reactionName(ReactionType.CELEBRATE.value)
                    .build()
                val count = message.getReactionMap().getCount(reactionType.value)
                setupPage(
                    prepareReactionTabView(EasyPopupReactionMenuItem.CelebrateReactionItem),
                    count,
                    userReactionsFragment
                )
            }
            ReactionType.JOY -> {
                val userReactionsFragment = UserReactionsFragment.builder(message.getMessageId())
                    .reactionName(ReactionType.JOY.value)
                    .build()
                val count = message.getReactionMap().getCount(reactionType.value)
                setupPage(
                    prepareReactionTabView(EasyPopupReactionMenuItem.JoyReactionItem),
                    count,
                    userReactionsFragment
                )
            }
            ReactionType.SHOCKED -> {
                val userReactionsFragment = UserReactionsFragment.builder(message.getMessageId())
                    .reactionName(ReactionType.SHOCKED.value)
                    .build()
                val count = message.getReactionMap().getCount(reactionType.value)
                setupPage(
                    prepareReactionTabView(EasyPopupReactionMenuItem.ShockedReactionItem),
                    count,
                    userReactionsFragment
                )
            }
            else -> {}
        }
    }

    /**
     * Adds the fragment and its tab together or not at all, which keeps tab and page indices
     * aligned. For example, with a total of 4 and only LIKE above zero, the tabs are all and like
     * at positions 0 and 1, and page 1 is the LIKE fragment.
     */
    private fun setupPage(view: View, reactionCount: Int, fragment: UserReactionsFragment) {
        if (reactionCount > 0) {
            adapter.addFragment(fragment)
            viewBinding.bottomSheetReactionTabLayout.addTab(createCustomTab(view))
        }
    }

    private fun createCustomTab(view: View): TabLayout.Tab {
        // The custom view replaces the default tab content, and the listeners restyle it through
        // tab.customView.
        return viewBinding.bottomSheetReactionTabLayout.newTab().setCustomView(view)
    }

    /**
     * Inflated with no parent, so layout parameters on the layout's root element are not applied
     * here.
     */
    private fun prepareAllTabView() = LayoutInflater.from(context).inflate(
        R.layout.tab_layout_chatsdk_message_all_reaction_item,
        null
    )

    /**
     * Fills the reaction tab layout with the item's emoji and the count read from the reaction map
     * under item.reactionType.value, the same key setupReactionPage checks before adding the tab.
     */
    private fun prepareReactionTabView(item: EasyPopupReactionMenuItem): View {
        val tabView =
            LayoutInflater.from(context).inflate(R.layout.tab_layout_chatsdk_message_reaction_item, null)
        val textView = tabView.findViewById<AppCompatTextView>(
            R.id.reaction_tags_item_reaction_text_view
        )
        val countView = tabView.findViewById<AppCompatTextView>(
            R.id.reaction_tags_item_count_text_view
        )
        val reactionCount = message.getReactionMap().getCount(item.reactionType.value).toString()
        textView.text = getEmojiByUnicode(item.emoji)
        countView.text = reactionCount

        return tabView
    }

    /**
     * Selected style for the all tab: gray_2 tint on the highlight container and a white label,
     * while unselectAllTabView sets gray_9 and gray_3. Returns the same view it was given.
     */
    private fun selectAllTabView(view: View): View {
        val linearLayoutCompat = view.findViewById<LinearLayoutCompat>(
            R.id.reaction_tags_item_selected_view
        )
        val tabAllTextView = view.findViewById<AppCompatTextView>(
            R.id.reaction_tags_item_all_text_view
        )
        view.context?.let { context ->
            linearLayoutCompat.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context, R.color.neutral_gray_2
                )
            )
            tabAllTextView.setTextColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
        }
        return view
    }

    private fun unselectAllTabView(view: View): View {
        val linearLayoutCompat = view.findViewById<LinearLayoutCompat>(
            R.id.reaction_tags_item_selected_view
        )
        val tabAllTextView = view.findViewById<AppCompatTextView>(
            R.id.reaction_tags_item_all_text_view
        )
        view.context?.let { context ->
            linearLayoutCompat.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context, R.color.neutral_gray_9
                )
            )
            tabAllTextView.setTextColor(
                ContextCompat.getColor(
                    context, R.color.neutral_gray_3
                )
            )
        }

        return view
    }

    /**
     * Same colors as the all tab, but only the count text changes color; the emoji text keeps its
     * color in both states.
     */
    private fun selectReactionTabView(view: View): View {
        val linearLayoutCompat = view.findViewById<LinearLayoutCompat>(
            R.id.reaction_tags_item_selected_view
        )
        val countTextView = view.findViewById<AppCompatTextView>(
            R.id.reaction_tags_item_count_text_view
        )
        view.context?.let { context ->
            linearLayoutCompat.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context, R.color.neutral_gray_2
                )
            )
            countTextView.setTextColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
        }
        return view
    }

    /**
     * Puts a reaction tab back to the gray_9 tint and gray_3 count text.
     */
    private fun unselectReactionTabView(view: View): View {
        val linearLayoutCompat = view.findViewById<LinearLayoutCompat>(
            R.id.reaction_tags_item_selected_view
        )
        val countTextView = view.findViewById<AppCompatTextView>(
            R.id.reaction_tags_item_count_text_view
        )
        view.context?.let { context ->
            linearLayoutCompat.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context, R.color.neutral_gray_9
                )
            )
            countTextView.setTextColor(
                ContextCompat.getColor(
                    context, R.color.neutral_gray_3
                )
            )
        }
        return view
    }

    /**
     * Turns a "U+" code point string into text: "U+41" becomes "0x41", Integer.decode reads it as
     * hex 65, and Character.toChars gives "A"; code points above 0xFFFF give two chars.
     * Unparseable input throws NumberFormatException and an out-of-range code point throws
     * IllegalArgumentException.
     */
    private fun getEmojiByUnicode(unicode: String) =
        String(Character.toChars(Integer.decode(unicode.replace("U+", "0x"))))

    companion object {
        // Arguments key the constructor writes and message reads.
        private const val MESSAGE_KEY = "MESSAGE_KEY"
    }
}
