/*
 * Supplies the two member pages that ChannelMembersActivity's ViewPager2 shows for one channel.
 * The pages are returned by createFragment, and the activity calls refreshFragment to make the
 * page it names reload its data.
 */
package com.syvavia.chatsdk.channel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import co.elvivik.publicchat.uikit.presentation.profile.UserRole

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.chatsdk.channel.ChannelMembersActivity
import com.syvavia.chatsdk.member.MemberFragment

class ChannelMembersPagerAdapter(
    activity: ChannelMembersActivity,
    channelId: String,
    private val creatorId: String?
) : FragmentStateAdapter(activity) {

    private val fragmentManager = activity.supportFragmentManager

    /**
     * Both pages are built once and kept; refreshFragment looks up the page the pager currently
     * holds. Page 0 omits the creator; page 1 lists only creator-role members.
     */
    private val fragments: List<MemberFragment> = listOf(
        MemberFragment.builder().channelId(channelId).apply {
            // Extra member actions are enabled only when the signed-in user is the channel
            // creator; when creatorId is null, both this step and the exclusion below are skipped.
            if (creatorId != null && creatorId == AmityCoreClient.getUserId()) {
                hasMoreActions()
            }
            if (creatorId != null) {
                excludingUserIds(listOf(creatorId))
            }
        }.roles(listOf()).build(),
        MemberFragment.builder().channelId(channelId).roles(listOf(UserRole.Creator.apiKey)).build()
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    fun refreshFragment(position: Int) {
        // The pager may show a fragment the manager restored after recreation rather than the one
        // kept in the list, so the instance found by tag is preferred. The kept one is refreshed
        // only if it is attached; if neither is available, nothing happens.
        val shown = fragmentManager.findFragmentByTag("f${getItemId(position)}") as? MemberFragment
        (shown ?: fragments[position].takeIf { it.isAdded })?.refreshData()
    }
}
