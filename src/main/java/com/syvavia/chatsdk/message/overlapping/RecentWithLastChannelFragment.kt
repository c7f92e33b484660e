/*
 * A recent-chats screen with its menu turned off that reports, as the latest channel, the id the
 * builder stored in its arguments.
 */
package com.syvavia.chatsdk.message.overlapping

import android.os.Bundle

import com.syvavia.chatsdk.recent.RecentFragment

class RecentWithLastChannelFragment : RecentFragment() {

    override fun latestChannelId(): String? {
        // Gives null when there are no arguments or the key is absent.
        return arguments?.getString(LATEST_CHANNEL_ID_KEY)
    }

    override fun hasMenu(): Boolean {
        return false
    }

    class Builder {

        fun build(lastChannelId: String): RecentWithLastChannelFragment {
            val bundle = Bundle().apply {
                putString(LATEST_CHANNEL_ID_KEY, lastChannelId)
            }
            // Keeping the id in arguments lets it survive when the fragment is recreated.
            return RecentWithLastChannelFragment().apply { arguments = bundle }
        }
    }

    companion object {

        const val LATEST_CHANNEL_ID_KEY = "LATEST_CHANNEL_ID_KEY"

        fun builder(): Builder {
            return Builder()
        }
    }
}
