/*
 * Keeps the settings view pager and tab styling in step with the selected tab. When the tab at
 * position 1 shows the members label, the listener refuses it by reselecting the last other tab.
 * The shared IntRef holds that previous position: onTabUnselected writes it and onTabSelected
 * reads it.
 */
package com.syvavia.chatsdk.message.overlapping

import androidx.appcompat.widget.AppCompatTextView
import com.syvavia.chatsdk.message.const_.SettingType
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref

internal class SettingsTabSelectedListener(
    private val tab1TextView: AppCompatTextView?,
    private val activity: MainChatRoomActivity,
    private val previousPosition: Ref.IntRef
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Example: tab 0 is selected and the user taps tab 1, labelled members. TabLayout calls
        // onTabUnselected(0) first, which stores 0, and this branch then selects tab 0 again.
        if (tab.position != 1 || tab1TextView?.text != SettingType.MEMBERS.value) {
            //User hasn't clicked member tab
            activity.viewBinding.activityChatRoomSettingsViewPager.currentItem =
                tab.position
            tab.customView?.let { customView ->
                activity.selectSettingTabView(customView)
            }
        } else {
            activity.viewBinding.activityChatRoomSettingsTabLayout.getTabAt(
                previousPosition.element
            )?.select()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Position 1 is never stored, so the fallback cannot point back at the refused tab.
        if (tab.position != 1) {
            previousPosition.element = tab.position
        }
        tab.customView?.let { customView ->
            activity.unselectSettingTabView(customView)
        }
    }
}
