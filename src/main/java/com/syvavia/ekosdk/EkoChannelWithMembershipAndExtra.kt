package com.syvavia.ekosdk

import com.google.common.base.Objects
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity

/**
 * A channel row joined with the logged-in user's membership of it and the device's extra data
 * (read status and local read segments), as the channel queries return it.
 */
class EkoChannelWithMembershipAndExtra : EkoChannelEntity() {

    var channelMembership: ChannelMembershipEntity? = null

    var channelExtra: EkoChannelExtra? = null

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is EkoChannelWithMembershipAndExtra
                && Objects.equal(channelMembership, other.channelMembership)
                && Objects.equal(channelExtra, other.channelExtra)
    }

    override fun hashCode(): Int = Objects.hashCode(super.hashCode(), channelMembership, channelExtra)
}
