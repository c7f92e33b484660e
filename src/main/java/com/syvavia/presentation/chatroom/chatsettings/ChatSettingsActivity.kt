package com.syvavia.presentation.chatroom.chatsettings

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityChatSettingsBinding

/**
 * The settings of one chat: [ChatSettingsFragmentV2] under a toolbar that the fragment drives (its
 * title, the back arrow, and the Edit/Done action of the chat's title). Opened for a result with
 * ChatSettingsFragmentV2.REQUEST_CODE, with the fragment's GROUP_ID and DIRECT_CHAT as extras.
 */
class ChatSettingsActivity : AppCompatActivity(), ChatSettingsToolbarController {

    private lateinit var binding: ActivityChatSettingsBinding
    private lateinit var action: MenuItem

    private val fragment: ChatSettingsFragmentV2
        get() = supportFragmentManager.findFragmentById(R.id.frame_layout) as ChatSettingsFragmentV2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { fragment.onClickBackArrow() }
        action = binding.toolbar.menu.add(Menu.NONE, ChatSettingsFragmentV2.ID_MENU_ITEM_EDIT, Menu.NONE, R.string.general_edit)
        action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.toolbar.setOnMenuItemClickListener { fragment.setOnClickToolbarAction(); true }
        if (savedInstanceState == null) {
            val settings = ChatSettingsFragmentV2.newInstance(
                intent.getStringExtra(ChatSettingsFragmentV2.GROUP_ID).orEmpty(),
                intent.getBooleanExtra(ChatSettingsFragmentV2.DIRECT_CHAT, false)
            )
            // The fragment drives the toolbar from the creation of its view on.
            settings.setToolbarController(this)
            supportFragmentManager.beginTransaction().replace(R.id.frame_layout, settings).commitNow()
        } else {
            fragment.setToolbarController(this)
        }
    }

    override fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun setToolbarBackArror(iconRes: Int) {
        binding.toolbar.setNavigationIcon(iconRes)
    }

    override fun setToolbarActionVisibility(visibility: Int) {
        action.isVisible = visibility == View.VISIBLE
    }

    override fun setToolbarActionTitle(title: String) {
        action.title = title
    }

    override fun setToolbarActionEnabled(enabled: Boolean) {
        action.isEnabled = enabled
    }
}
