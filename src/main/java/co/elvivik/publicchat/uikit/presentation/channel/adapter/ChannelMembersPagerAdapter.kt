package co.elvivik.publicchat.uikit.presentation.channel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import co.elvivik.publicchat.uikit.presentation.directory.DirectoryFragment
import co.elvivik.publicchat.uikit.presentation.profile.UserRole
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient

/**
 * The two tabs of the kit's members screen: the members (without the creator; the creator may
 * act on them through "more"), and the creator.
 */
class ChannelMembersPagerAdapter(
    activity: FragmentActivity,
    private val channelId: String,
    private val creatorId: String?
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val builder = DirectoryFragment.builder().channelId(channelId)
        return if (position == 0) {
            if (creatorId != null && creatorId == AmityCoreClient.getUserId()) {
                builder.hasMoreActions()
            }
            if (creatorId != null) {
                builder.excludingUserIds(listOf(creatorId))
            }
            builder.build()
        } else {
            builder.roles(listOf(UserRole.Creator.apiKey)).build()
        }
    }
}
