/*
 * Hosts a chat room as three sliding panels: a start panel with the recent channel list, search
 * and new-channel buttons; a center panel with the message list, compose bar and a sticker bottom
 * sheet; and an end panel of settings tabs paged by a ViewPager2. onCreate resolves the channel id
 * from the intent, builds the view model, and registers the child views whose swipes must not drag
 * panels. It then wires the toolbar and each panel in a fixed order. The view model's channel
 * LiveData drives the toolbar, the recent list and the settings tabs, while its RxJava view-state
 * stream, subscribed in onResume and disposed in onPause, pushes panel states into the layout.
 * Panel state changes flow back to the view model through listeners registered once in onResume.
 */
package com.syvavia.chatsdk.message.overlapping

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.common.intent.NEW_CHANNEL_REQUEST_CODE
import co.elvivik.publicchat.uikit.presentation.common.intent.TOPIC_REQUEST_CODE

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.uikit.common.utils.observeNotNull
import com.elvivik.socialcloud.uikit.common.utils.observeOnce
import com.discord.panels.OverlappingPanelsLayout
import com.discord.panels.PanelState
import com.discord.panels.PanelsChildGestureRegionObserver
import com.syvavia.chatsdk.channel.CreateChatChannelIntent
import com.syvavia.chatsdk.channel.intent.ChannelMembersIntent
import com.syvavia.chatsdk.channel.intent.ChannelProfileIntent
import com.syvavia.chatsdk.message.ComposeBarFragment
import com.syvavia.chatsdk.message.MessageFragment
import com.syvavia.chatsdk.message.MetaDataChangeListener
import com.syvavia.chatsdk.message.const_.SettingType
import com.syvavia.chatsdk.message.const_.settingDirectTypes
import com.syvavia.chatsdk.message.const_.settingGroupTypes
import com.syvavia.chatsdk.message.intent.MessageIntent
import com.syvavia.chatsdk.message.intent.TopicIntent
import com.syvavia.chatsdk.message.overlapping.more.ChatRoomMoreFragment
import com.syvavia.chatsdk.message.overlapping.topics.ChatRoomTopicsFragment
import com.syvavia.chatsdk.recent.adapter.data.RecentRendererData
import com.syvavia.chatsdk.search.GlobalSearchBottomSheet
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Font
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.ActivityChatsdkMainChatroomBinding
import com.syvavia.feature.authorized.sticker.StickerRecyclerAdapter
import com.syvavia.model.StickerDB
import com.syvavia.presentation.chatroom.view.compose.ComposeViewRecognitionListener
import com.syvavia.presentation.chatroom.view.compose.ComposeViewRecordingCancelListener
import com.syvavia.presentation.chatroom.view.compose.ComposeViewReplyListener
import com.syvavia.presentation.chatroom.view.compose.ComposeViewStickerListener
import com.syvavia.presentation.chatroom.view.compose.MessageViewNavigationListener
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.util.Colors
import com.syvavia.util.Stickers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject

import io.reactivex.rxjava3.disposables.Disposable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the gesture-region listener for the panels layout, the sticker view's tap and long-press
 * listener, and the message fragment's metadata listener, which it forwards to the compose bar.
 */
class MainChatRoomActivity : NoActionBarAmityActivity<ActivityChatsdkMainChatroomBinding>(),
    PanelsChildGestureRegionObserver.GestureRegionsListener,
    StickerRecyclerAdapter.OnStickerClickListener,
    MainChatRoomView, MetaDataChangeListener {
    /**
     * Assigned first in onCreate; every setup step and lifecycle callback reads it, so nothing may
     * touch it before that assignment.
     */
    private lateinit var viewModel: MainChatRoomViewModel
    private lateinit var messageFragment: MessageFragment
    /**
     * Lateinit and assigned in setupCenterPanel, which runs in onCreate before onResume registers
     * the panel listeners that call stopPlayer and closeView on it.
     */
    internal lateinit var composeBarFragment: ComposeBarFragment
    /**
     * Holds the view-state subscription for one resumed period: created in onResume and disposed
     * in onPause.
     */
    private var viewStateDisposable: Disposable? = null
    /**
     * Stays null until setupBottomSheetModal has attached its callback; callers use safe calls, so
     * sheet state requests made before then are dropped.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    /**
     * Kept so onStickerRelease can dismiss the dialog opened by the matching long press; each long
     * press replaces it.
     */
    private var stickerPreviewDialog: Dialog? = null
    /**
     * Created in initSettingsTabLayout before any page is set up, because setupPage adds each page
     * fragment to it.
     */
    private lateinit var adapter: SettingsTabAdapter
    /**
     * onResume runs on every return to the foreground; this flag keeps the two panel state
     * listeners from being registered again each time.
     */
    private var panelStateListenersRegistered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A message intent's channel id wins over a topic intent's; if neither carries one, the
        // factory gets an empty string.
        val channelId = MessageIntent.getChannelId(intent) ?: TopicIntent.getChannelId(intent) ?: ""
        val subChannelId = TopicIntent.getSubChannelId(intent)

        // ViewModelProvider returns the same view model after a configuration change, so the
        // factory only runs for the first creation with these ids.
        viewModel = ViewModelProvider(this, MainChatRoomViewModel.Factory(channelId, subChannelId))
            .get(MainChatRoomViewModel::class.java)

        // Each registered view reports its on-screen rect; those rects reach
        // onGestureRegionsUpdate and then the panels layout, so horizontal swipes over the sticker
        // view, settings tabs, pager or compose bar scroll those views instead of sliding a panel.
        PanelsChildGestureRegionObserver.Provider.get()
            .register(viewBinding.bottomSheetSticker.stickerViewV2)
        PanelsChildGestureRegionObserver.Provider.get()
            .register(viewBinding.activityChatRoomSettingsTabLayout)
        PanelsChildGestureRegionObserver.Provider.get()
            .register(viewBinding.activityChatRoomSettingsViewPager)
        PanelsChildGestureRegionObserver.Provider.get()
            .register(viewBinding.activityMessageComposeFragmentContainer)

        // setupView resets toolbar visibility before setupToolbarData starts filling the toolbar
        // from channel data, and setupCenterPanel must assign composeBarFragment before onResume
        // registers the panel listeners.
        setupToolbarStyle()
        setupView()
        setupToolbarData()
        setupStartPanel()
        setupCenterPanel()
        setupEndPanel()
    }

    /**
     * The start panel holds the recent list for the current channel plus buttons that open global
     * search or the channel creation screen.
     */
    private fun setupStartPanel() {
        // Fires for one channel value only, so the recent-list fragment is added once per call. A
        // recreated activity keeps the one the fragment manager restored.
        viewModel.channel().observeOnce { channel ->
            if (supportFragmentManager.findFragmentById(R.id.start_frame_layout) != null) return@observeOnce
            supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.start_frame_layout,
                    RecentWithLastChannelFragment.builder().build(channel.channelId)
                )
            }.commit()
        }
        // The bottom sheet is shown with the activity's simple class name as its fragment tag.
        viewBinding.startPanelSearch.setOnClickListener {
            GlobalSearchBottomSheet().show(
                supportFragmentManager,
                MainChatRoomActivity::class.java.simpleName
            )
        }
        viewBinding.startPanelNewChannel.setOnClickListener {
            val intent = CreateChatChannelIntent.builder(this).build()
            // NEW_CHANNEL_REQUEST_CODE is matched in onActivityResult.
            startActivityForResult(intent, NEW_CHANNEL_REQUEST_CODE)
        }
    }

    /**
     * Restored fragments are reused by container id; listeners are attached on every call, whether
     * the fragment was restored or newly built.
     */
    private fun setupCenterPanel() {
        setBackgroundCenterPanel()
        // After recreation, the fragment manager already holds the compose bar; otherwise a new
        // one is built for the channel id and chat room id.
        composeBarFragment = supportFragmentManager.findFragmentById(R.id.activity_message_compose_fragment_container) as? ComposeBarFragment
            ?: ComposeBarFragment.builder(
            viewModel.channelId,
            viewModel.chatRoomId
        ).build()
        // GONE removes the compose container from layout entirely when the view model reports the
        // compose bar as disabled, and VISIBLE restores it.
        viewModel.isEnableComposeBar.observeNotNull(this) { isEnableComposeBar ->
            viewBinding.activityMessageComposeFragmentContainer.visibility = if (isEnableComposeBar) View.VISIBLE else View.GONE
        }
        // Each non-null recognition flag goes to an observer constructed with the compose bar.
        viewModel.isEnableRecognition.observeNotNull(this, RecognitionEnabledObserver(composeBarFragment))
        // The recording-cancel banner may only appear while the center panel is selected; if a
        // side panel is showing, the banner is forced hidden and playback is stopped.
        composeBarFragment.setOnRecordingCancelListener(object :
            ComposeViewRecordingCancelListener {
            override fun onRecordingSetCancel(isCancelledChanged: Boolean) {
                if (viewBinding.overlappingPanels.selectedPanel == OverlappingPanelsLayout.Panel.CENTER) {
                    viewBinding.activityMessageChannelRecordingCancel.visibility =
                        if (isCancelledChanged) View.VISIBLE else View.GONE
                } else {
                    viewBinding.activityMessageChannelRecordingCancel.visibility = View.GONE
                    composeBarFragment.stopPlayer()
                }
            }

            override fun onRecordingCancelled() {
                viewBinding.activityMessageChannelRecordingCancel.visibility =
                    View.GONE
            }
        })

        composeBarFragment.setOnStickerListener(object : ComposeViewStickerListener {
            // With the keyboard up, the collapse is handed, with its delay, to
            // collapsedStickerAction in a coroutine on the main dispatcher. Without the keyboard,
            // the sheet collapses at once and the sticker button is set to match.
            override fun collapsedSticker(delay: Long, isKeyboardShowed: Boolean) {
                if (isKeyboardShowed) {
                    MainScope().launch {
                        collapsedStickerAction(delay, context = this@MainChatRoomActivity)
                    }
                } else {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    composeBarFragment.buttonRenderer.collapsedMoreSticker()
                }
            }

            // Hiding the sheet here also triggers the STATE_HIDDEN callback in
            // setupBottomSheetModal, which resets the sticker toggle button.
            override fun hiddenSticker(delay: Long) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                composeBarFragment.buttonRenderer.hiddenMoreSticker()
            }
        })

        /**
         * handling sending recognition
         */
        composeBarFragment.setOnRecognitionListener(object: ComposeViewRecognitionListener {
            // Sending a recognition reads the direct-chat user once and passes it to an observer
            // bound to this activity.
            override fun onSendRecognitionClicked() {
                viewModel.directUser().observeOnce(this@MainChatRoomActivity, DirectUserObserver(this@MainChatRoomActivity))
            }
        })

        // instanciate messageFragment
        val preDefineSubChannelId = MessageIntent.getDefaultSubChannelId(intent)?: viewModel.chatRoomId
        // The default sub-channel from the intent takes priority over the view model's chatRoomId,
        // but only a newly built fragment uses it; a restored one is reused as is.
        messageFragment = supportFragmentManager.findFragmentById(R.id.activity_message_message_fragment_container) as? MessageFragment
            ?: MessageFragment.builder(preDefineSubChannelId).build()
        // A reply chosen in the message list is rendered in the compose bar, so the next message
        // is composed against it.
        messageFragment.setOnReplyMessageListener(object : ComposeViewReplyListener {
            override fun onReplyMessage(message: AmityMessage) {
                composeBarFragment.renderReplyMessage(message)
            }
        })

        // handle open settings panel click
        messageFragment.setOnMessageNavigationListener(object : MessageViewNavigationListener {
            // Opening channel settings from the message list slides in the end panel, where the
            // settings tabs live.
            override fun openChannelSetting(gid: String) {
                viewBinding.overlappingPanels.openEndPanel()
            }
        })

        // Metadata changes reported by the message list arrive at onMetaDataChange and are passed
        // to the compose bar.
        messageFragment.setMetaDataChangeListener(this)

        // add fragments
        supportFragmentManager.beginTransaction().apply {
            // The isAdded checks stop a fragment restored by the fragment manager from being added
            // to its container a second time.
            if (!messageFragment.isAdded) add(R.id.activity_message_message_fragment_container, messageFragment)
            if (!composeBarFragment.isAdded) add(R.id.activity_message_compose_fragment_container, composeBarFragment)
        }.commit()

        // Paired with stopReading in onDestroy, so reading is active for the whole life of the
        // activity.
        viewModel.startReading()

        // Taps on a sticker send it, and long presses open a preview that stays up until release.
        viewBinding.bottomSheetSticker.stickerViewV2.setListener(this)

        // setup bottom sheet
        setupBottomSheetModal()
    }

    /**
     * The sticker sheet starts hidden and becomes visible only through the compose bar's sticker
     * callbacks or a state change; this method stores its behavior once the callbacks are
     * attached.
     */
    private fun setupBottomSheetModal() {
        // Get the bottom sheet behavior
        val sheetBehavior = BottomSheetBehavior.from(viewBinding.bottomSheetSticker.layoutBottomSheet)
        // The behavior needs to be hideable in order to hide it
        sheetBehavior.isHideable = true
        // Setting the state to hidden will immediately hide the bottom sheet
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any hide, whether by drag, onStickerClick or hiddenSticker, turns the compose
                // bar's sticker toggle off so the button matches the sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    composeBarFragment.buttonRenderer.setToggleStickerButton(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // onSlide fires on each frame of a drag or settle, so the tab strip and compose
                // margins follow the sheet continuously.
                stickToBottomView()
            }
        })
        bottomSheetBehavior=sheetBehavior
        // Tapping the top line of the sheet expands it to full height.
        viewBinding.bottomSheetSticker.bottomSheetTopLineImageview.setOnClickListener {
            bottomSheetBehavior?.state = (BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * The visible height is the sheet's height minus its top. With height 900 and top 600 it is
     * 300, so the tab strip's y is 300 minus the amity_sixty_four dimension. The compose
     * container's bottom margin is 0 while the visible height is below the two_hundred_sixty
     * dimension and equals that dimension once reached, so the compose bar jumps up instead of
     * sliding with the sheet. The top margin is always the twelve dimension.
     */
    private fun stickToBottomView() {

        val visibleSheetHeight: Int =
            viewBinding.bottomSheetSticker.layoutBottomSheet.height - viewBinding.bottomSheetSticker.layoutBottomSheet.top
        viewBinding.bottomSheetSticker.stickerViewV2.tabStrip.y =
            (visibleSheetHeight - this.resources.getDimension(R.dimen.amity_sixty_four))
        val composemarginTop = this.resources.getDimensionPixelSize(R.dimen.twelve)
        val composemarginBottom = if (visibleSheetHeight < this.resources.getDimensionPixelSize(R.dimen.two_hundred_sixty)) 0 else  this.resources.getDimensionPixelSize(R.dimen.two_hundred_sixty)
        val newlp: RelativeLayout.LayoutParams =
            viewBinding.activityMessageComposeFragmentContainer.layoutParams as RelativeLayout.LayoutParams
        newlp.setMargins(
            0,
            composemarginTop,
            0,
            composemarginBottom
        )

        viewBinding.activityMessageComposeFragmentContainer.layoutParams = newlp
    }


    /**
     * A long press only opens a preview; onStickerRelease closes it, and only onStickerClick
     * sends.
     */
    override fun onStickerLongPress(packageId: String, sticker: StickerDB) {
        showStickerPreview(packageId, sticker)
    }

    /**
     * A new dialog is built for each long press: no title, cancelable by back press or an outside
     * tap, and its image view gets the sticker bitmap loaded from the path for this package and
     * sticker.
     */
    private fun showStickerPreview(packageId: String, sticker: StickerDB) {
        stickerPreviewDialog = Dialog(this)
        stickerPreviewDialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.layout_sticker_preview)
            setCanceledOnTouchOutside(true)
            findViewById<ImageView>(R.id.sticker_image_view)
                .also {
                    ImageLoader.of(this@MainChatRoomActivity).loadBitmap(
                        Stickers.path(
                            packageId,
                            sticker
                        )
                    ).into(it)
                }
        }
        stickerPreviewDialog?.show()
    }

    override fun onStickerRelease(packageId: String?, sticker: StickerDB) {
        // The dialog may already be closed by an outside tap, so dismiss runs only while it is
        // showing; clearing the field then leaves nothing for a later release to act on.
        stickerPreviewDialog?.takeIf { it.isShowing }?.dismiss()
        stickerPreviewDialog = null
    }

    /**
     * Sending a sticker also hides the sheet, and the hidden state resets the compose bar's
     * sticker toggle through the sheet callback.
     */
    override fun onStickerClick(packageId: String, sticker: StickerDB) {
        // send sticker
        composeBarFragment.sendSticker(packageId, sticker)
        // hide sticker bottom sheet
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result handling is keyed by request code: 903 with RESULT_OK closes this screen, and
        // NEW_CHANNEL_REQUEST_CODE with RESULT_OK opens the new channel from its "CHANNEL_ID_KEY"
        // extra (nothing happens if the extra is absent). Every other result, including any result
        // for TOPIC_REQUEST_CODE and any cancelled request, closes the side panels.
        if (requestCode == 903 && resultCode == Activity.RESULT_OK) {
            finish()
        } else if (requestCode == NEW_CHANNEL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("CHANNEL_ID_KEY")?.let {
                val intent = MessageIntent.builder(this, it).build()
                startActivity(intent)
            }
        } else {
            viewBinding.overlappingPanels.closePanels()
        }
    }

    /**
     * Only the first channel value is used, so the end panel's tabs are set up once and do not
     * change with later channel updates.
     */
    private fun setupEndPanel() {
        viewModel.channel().observeOnce(EndPanelChannelObserver(this))
    }

    /**
     * Community channels get the group setting pages, conversations get the direct ones, and any
     * other type gets no pages. Each page adds its fragment to the adapter and its tab in the same
     * order, so tab i always matches page i. Swiping the pager is disabled, so pages change only
     * when code selects them.
     */
    internal fun initSettingsTabLayout(channel: AmityChannel) {
        adapter = SettingsTabAdapter(this)
        viewBinding.activityChatRoomSettingsTabLayout.apply {
            // With the ripple removed, the only selection feedback is the tint applied by
            // selectSettingTabView and unselectSettingTabView.
            tabRippleColor = null
        }
        when (channel.getChannelType()) {
            AmityChannel.Type.COMMUNITY -> {
                settingGroupTypes.forEach { settingPageType ->
                    setupSettingPage(settingPageType, channel)
                }
            }
            AmityChannel.Type.CONVERSATION -> {
                settingDirectTypes.forEach { settingPageType ->
                    setupSettingPage(settingPageType, channel)
                }
            }
            else -> {
            }
        }

        viewBinding.activityChatRoomSettingsViewPager.adapter = adapter
        viewBinding.activityChatRoomSettingsViewPager.isUserInputEnabled = false
        viewBinding.activityChatRoomSettingsViewPager.currentItem = 0

        // set tab 0 is selected
        viewBinding.activityChatRoomSettingsTabLayout.getTabAt(0)?.customView?.let {
            selectSettingTabView(
                it
            )
        }
        // Only when the second tab's label equals the MEMBERS value does clicking it start the
        // channel members screen for this channel.
        val secondTab = viewBinding.activityChatRoomSettingsTabLayout.getTabAt(1)?.view
        val title =
            secondTab?.findViewById<AppCompatTextView>(R.id.setting_menu_item_text_view)

        if (title?.text == SettingType.MEMBERS.value) {
            secondTab?.setOnClickListener {
                val intent = ChannelMembersIntent.builder(
                    this,
                    viewModel.channelId
                ).build()
                startActivity(intent)
            }
        }
        // IntRef is a mutable int holder starting at 0, handed to the tab listener so it can keep
        // a value across callbacks.
        val currentTabIndex = Ref.IntRef()
        viewBinding.activityChatRoomSettingsTabLayout.addOnTabSelectedListener(
            SettingsTabSelectedListener(
                title,
                this,
                currentTabIndex
            )
        )
        // setup listener
        viewBinding.activityChatRoomSettingsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Keeps the selected tab in step with the pager when the page changes.
            override fun onPageSelected(position: Int) {
                viewBinding.activityChatRoomSettingsTabLayout.selectTab(viewBinding.activityChatRoomSettingsTabLayout.getTabAt(position))
            }
        })
    }

    /**
     * Each known setting type builds a tab view with its icon and label plus a page fragment, then
     * adds both through setupPage; other types add nothing.
     */
    private fun setupSettingPage(settingType: SettingType, channel: AmityChannel) {
        when (settingType) {
            SettingType.TOPICS -> {
                val topicSetting = prepareSettingTabView(
                    R.drawable.ic_chatsdk_setting_topic,
                    settingType.value
                )
                val fragment = ChatRoomTopicsFragment.builder().build(channelId = viewModel.channelId)
                // Choosing general discussion closes the side panels, returning to the center
                // panel with the channel already open.
                fragment.setOnClickGeneralDiscussion {
                    viewBinding.overlappingPanels.closePanels()
                }
                // Opening a topic starts the topic screen for this channel and the chosen
                // sub-channel.
                fragment.setOnClickOpenTopic {
                    val intent = TopicIntent.builder(
                        this,
                        viewModel.channelId,
                        it.subChannelId
                    ).build()
                    // TOPIC_REQUEST_CODE is not matched in onActivityResult, so returning from a
                    // topic always closes the panels.
                    startActivityForResult(intent, TOPIC_REQUEST_CODE)
                }
                setupPage(topicSetting, fragment)
            }
            SettingType.MEMBERS -> {
                val memberSetting = prepareSettingTabView(
                    R.drawable.ic_chatsdk_setting_member,
                    settingType.value
                )
                val fragment = ChatRoomTopicsFragment.builder().build(channelId = viewModel.channelId)
                fragment.setOnClickGeneralDiscussion {
                    viewBinding.overlappingPanels.closePanels()
                }
                fragment.setOnClickOpenTopic {
                    val intent = TopicIntent.builder(
                        this,
                        viewModel.channelId,
                        it.subChannelId
                    ).build()
                    startActivityForResult(intent, TOPIC_REQUEST_CODE)
                }
                setupPage(memberSetting, fragment)
            }
            SettingType.MORE -> {
                val moreSetting = prepareSettingTabView(
                    R.drawable.ic_chatsdk_setting_more,
                    settingType.value
                )
                // The more fragment gets the edit permission computed once at build time, while
                // the header click below recomputes it from the same channel on every tap.
                val fragment = ChatRoomMoreFragment.builder()
                    .build(
                        viewModel.channelId,
                        channel.channelType.apiKey,
                        viewModel.canEditChannel(channel)
                    )
                setupPage(moreSetting, fragment)
                viewBinding.endPanelHeader.setOnClickListener {
                    openProfileIntent(viewModel.channelId, viewModel.canEditChannel(channel))
                }
            }
            else -> {
            }
        }
    }

    /**
     * When the user cannot edit the channel, tapping the end panel header does nothing.
     */
    private fun openProfileIntent(channelId: String, canEditChannel: Boolean) {
        if (canEditChannel) {
            val intent = ChannelProfileIntent.builder(
                this,
                channelId
            ).build()
            startActivity(intent)
        }
    }

    /**
     * Inflating with a null parent means the root's layout params are not applied until TabLayout
     * attaches the view as the tab's custom view.
     */
    private fun prepareSettingTabView(id: Int, name: String): View {
        val tabLayout = LayoutInflater.from(this)
            .inflate(R.layout.tab_layout_chatsdk_chat_room_setting_item, null)
        val title =
            tabLayout.findViewById<AppCompatTextView>(R.id.setting_menu_item_text_view)
        val icon =
            tabLayout.findViewById<AppCompatImageView>(R.id.setting_menu_item_image_button)
        icon.setImageDrawable(ContextCompat.getDrawable(this, id))
        title.text = name
        return tabLayout
    }

    /**
     * Every caller passes a fragment, so each call adds one page and one tab in the same order.
     */
    private fun setupPage(
        tabCustomView: View,
        fragment: Fragment?
    ) {
        fragment?.apply {
            adapter.addFragment(this)
        }
        viewBinding.activityChatRoomSettingsTabLayout.addTab(setupPageCustomView(tabCustomView))
    }

    private fun setupPageCustomView(tabCustomView: View): TabLayout.Tab {
        return viewBinding.activityChatRoomSettingsTabLayout.newTab().setCustomView(tabCustomView)
    }

    /**
     * The selected look uses the theme color for the icon and text, with the background tinted by
     * it at 30% alpha; the unselected method below restores gray tints at full alpha. Both return
     * the view they were given.
     */
    internal fun selectSettingTabView(tabCustomView: View): View {
        val background =
            tabCustomView.findViewById<RelativeLayout>(R.id.setting_menu_item_background)
        val icon =
            tabCustomView.findViewById<AppCompatImageView>(R.id.setting_menu_item_image_button)
        val title =
            tabCustomView.findViewById<AppCompatTextView>(R.id.setting_menu_item_text_view)
        background.backgroundTintList = ColorStateList.valueOf(Colors.theme())
        background.alpha = 0.3f
        icon.imageTintList = ColorStateList.valueOf(Colors.theme())
        title.setTextColor(Colors.theme())
        return tabCustomView
    }

    internal fun unselectSettingTabView(tabCustomView: View): View {
        val background =
            tabCustomView.findViewById<RelativeLayout>(R.id.setting_menu_item_background)
        val icon =
            tabCustomView.findViewById<AppCompatImageView>(R.id.setting_menu_item_image_button)
        val title =
            tabCustomView.findViewById<AppCompatTextView>(R.id.setting_menu_item_text_view)
        background.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                tabCustomView.context,
                R.color.neutral_gray_9
            )
        )
        background.alpha = 1f
        icon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                tabCustomView.context,
                R.color.neutral_gray_5
            )
        )
        title.setTextColor(
            ContextCompat.getColor(
                tabCustomView.context,
                R.color.neutral_gray_5
            )
        )
        return tabCustomView
    }

    /**
     * The toolbar's own title is blanked so only the custom display-name view shows; making it the
     * support action bar routes its navigation icon through onOptionsItemSelected.
     */
    private fun setupToolbarStyle() {
        viewBinding.activityMessageToolbar.title = ""
        viewBinding.activityMessageToolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chatsdk_back_button)
        setSupportActionBar(viewBinding.activityMessageToolbar)

        // message title
        viewBinding.activityMessageChannelDisplayNameTextView.typeface = Font.RobotoMedium(this)
        viewBinding.activityMessageChannelDisplayNameTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.neutral_gray_1
            )
        )
        viewBinding.activityMessageChannelDisplayNameTextView
            .setTypeface(null, Typeface.BOLD)
    }

    /**
     * Starts with the compose bar visible and every avatar and the member count hidden, until the
     * compose flag and channel data arrive.
     */
    private fun setupView() {
        // message
        viewBinding.activityMessageComposeFragmentContainer.visibility = View.VISIBLE
        viewBinding.activityMessageChannelGroupAvatarImageView.visibility = View.GONE
        viewBinding.activityMessageChannelAvatarImageView.visibility = View.GONE
        viewBinding.activityMessageChannelDisplayMemberCountTextView.visibility = View.GONE
    }

    private fun setupToolbarData() {
        // toolbar
        // Runs again on every channel update, so the toolbar and panel locks follow the channel's
        // latest state.
        viewModel.channel().observeNotNull(this) { channel ->
            viewBinding.endPanelDisplayNameTextView.text = channel.displayName
            val toolbarContent = viewModel.getToolbarContent(channel)
            // A broadcast channel locks the end panel closed, so its settings cannot be opened; a
            // topic locks the start panel closed and hands each non-null sub-channel value to an
            // observer bound to this activity.
            when (toolbarContent) {
                is RecentRendererData.DirectChat -> {
                    setToolbarDirectChat(
                        toolbarContent,
                        viewBinding.activityMessageChannelDisplayNameTextView,
                        viewBinding.activityMessageChannelAvatarImageView
                    )
                }
                is RecentRendererData.Broadcast -> {
                    viewBinding.overlappingPanels.endPanelLockState =
                        OverlappingPanelsLayout.LockState.CLOSE
                    setToolbarBroadcast(
                        this,
                        toolbarContent,
                        viewBinding.activityMessageChannelDisplayNameTextView,
                        viewBinding.activityMessageChannelGroupAvatarImageView,
                        viewBinding.activityMessageChannelDisplayMemberCountTextView
                    )
                }
                is RecentRendererData.GroupChat -> {
                    setToolbarGroupChat(
                        this,
                        toolbarContent,
                        viewBinding.activityMessageChannelDisplayNameTextView,
                        viewBinding.activityMessageChannelGroupAvatarImageView,
                        viewBinding.activityMessageChannelDisplayMemberCountTextView
                    )
                }
                RecentRendererData.Topic -> {
                    viewBinding.overlappingPanels.startPanelLockState =
                        OverlappingPanelsLayout.LockState.CLOSE

                    viewModel.subChannel().observeNotNull(this, SubChannelObserver(this))
                }
            }
        }
    }

    /**
     * The menu is cleared before inflating, so repeated preparation does not duplicate items;
     * search and hamburger visibility come from flags in the launching intent.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.menu_chatsdk_chat_room, menu)

        menu?.findItem(R.id.menu_recent_search_item)?.isVisible =
            MessageIntent.isEnableSearchMenu(intent)

        menu?.findItem(R.id.menu_hamburger_item)?.isVisible =
            MessageIntent.isEnableHamburgerMenu(intent)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The hamburger item hides the keyboard, waits 120 ms, then opens the end panel. Any item
     * other than hamburger or search, including the toolbar's navigation icon, hides the recording
     * banner, stops playback and finishes after 120 ms. Every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_hamburger_item) {
            MainScope().launch {
                Utilities.hideKeyboard(viewBinding.root)
                delay(120L)
                viewBinding.overlappingPanels.openEndPanel()
            }
        } else if (item.itemId == R.id.menu_recent_search_item) {
            GlobalSearchBottomSheet().show(
                supportFragmentManager,
                MainChatRoomActivity::class.java.simpleName
            )
        } else {
            MainScope().launch {
                viewBinding.activityMessageChannelRecordingCancel.visibility =
                    View.GONE
                composeBarFragment.stopPlayer()
                delay(120L)
                finish()
            }
        }
        return true
    }

    /**
     * Supplies the binding inflated from the activity's layout inflater.
     */
    override fun generateViewBinding(): ActivityChatsdkMainChatroomBinding {
        return ActivityChatsdkMainChatroomBinding.inflate(layoutInflater)
    }

    /**
     * The panel listeners are registered only on the first resume, while the view-state
     * subscription and gesture listener are set up on every resume and undone in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (!panelStateListenersRegistered) {
        viewBinding.overlappingPanels.registerStartPanelStateListeners(object :
            OverlappingPanelsLayout.PanelStateListener {
            // The view model learns of each start-panel state; when the panel begins opening, the
            // recording banner is hidden, playback stopped and the compose view closed, and the
            // center background is recomputed on every change.
            override fun onPanelStateChange(panelState: PanelState) {
                viewModel.onStartPanelStateChange(panelState)
                if (panelState == PanelState.Opening) {
                    viewBinding.activityMessageChannelRecordingCancel.visibility =
                        View.GONE
                    composeBarFragment.stopPlayer()
                    composeBarFragment.closeView()
                }
                setBackgroundCenterPanel()
            }
        })

        viewBinding.overlappingPanels.registerEndPanelStateListeners(object :
            OverlappingPanelsLayout.PanelStateListener {
            override fun onPanelStateChange(panelState: PanelState) {
                viewModel.onEndPanelStateChange(panelState)
                if (panelState == PanelState.Opening) {
                    viewBinding.activityMessageChannelRecordingCancel.visibility =
                        View.GONE
                    composeBarFragment.stopPlayer()
                    composeBarFragment.closeView()
                } else if (panelState == PanelState.Closed) {
                    viewBinding.activityChatRoomSettingsTabLayout.getTabAt(0)?.select()
                }
                setBackgroundCenterPanel()
            }
        })
        panelStateListenersRegistered = true
        }

        // Each emitted view state is applied to both side panels; the subscription is replaced on
        // every resume.
        viewStateDisposable = viewModel.observeViewState()
            .subscribe {
                handleViewState(it)
            }
        PanelsChildGestureRegionObserver.Provider.get()
            .addGestureRegionsUpdateListener(this)
    }

    /**
     * The center panel is transparent whenever a side panel is selected and white only while the
     * center panel is selected.
     */
    private fun setBackgroundCenterPanel() {
        if (viewBinding.overlappingPanels.selectedPanel != OverlappingPanelsLayout.Panel.CENTER) {
            viewBinding.centerPanel.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.transparent
                )
            )
        } else {
            viewBinding.centerPanel.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
        }
    }

    /**
     * Undoes the per-resume work from onResume, so no view-state subscription or gesture listener
     * stays active while paused.
     */
    override fun onPause() {
        super.onPause()
        viewStateDisposable?.dispose()
        PanelsChildGestureRegionObserver.Provider.get()
            .removeGestureRegionsUpdateListener(this)
    }

    /**
     * Passing the rects on lets swipes that start inside a registered child scroll that child
     * instead of moving a panel.
     */
    override fun onGestureRegionsUpdate(gestureRegions: List<Rect>) {
        viewBinding.overlappingPanels.setChildGestureRegions(gestureRegions)
    }

    /**
     * Applies the start and end panel states from the view model to the layout.
     */
    private fun handleViewState(viewState: MainChatRoomViewModel.ViewState) {
        viewBinding.overlappingPanels.handleStartPanelState(viewState.startPanelState)
        viewBinding.overlappingPanels.handleEndPanelState(viewState.endPanelState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the reading that setupCenterPanel started.
        viewModel.stopReading()
    }

    override fun onMetaDataChange(metaData: JsonObject) {
        // The compose bar receives the latest metadata reported by the message list.
        composeBarFragment.setCurrentMetaData(metaData)
    }
}
