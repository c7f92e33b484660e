/*
 * Holds one achievement badge record and lets it pass through an Android Parcel, plus a helper
 * that builds a video location from its first media item. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two must
 * always change together. Each nullable object or list is preceded by an int presence flag (0
 * absent, 1 present), and each list by its size. The nested badge, sender, receiver, message,
 * background, reward and media objects write and read their own fields inline through their own
 * writeToParcel and createFromParcel.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.rallenor.common.config.ConfigManager

data class RnRAchievementsBadgesEntity(
    val id: String,
    val badge: Badge,
    val sender: Sender,
    val receiver: Receiver,
    val message: Message,
    val background: Background?,
    val rewards: List<Reward>,
    val createdAt: String,
    val type: String,
    val media: ArrayList<MediaEntity>?,
    val imageLayout:String?,
    val isTitleEmbedded: Boolean?
) : Parcelable {

    /**
     * Appends the first media item's video mediaId to the prefix that ConfigManager returns for
     * this context; if media is null or empty, or any link in that chain is null, only the prefix
     * comes back.
     */
    fun getVideoPath(context: Context): String {
        var videoPath = ""
        if (null != media) {
            // getOrNull(0) keeps an empty list from throwing, and only the item at index 0 is ever
            // used.
            media.getOrNull(0)?.data?.video?.mediaId?.let {
                videoPath = it
            }
        }
        return ConfigManager.getVideoPath(context) + videoPath
    }

    /**
     * A Parcel has no field names, so adding a write here without the matching read in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        badge.writeToParcel(parcel, flags)
        sender.writeToParcel(parcel, flags)
        receiver.writeToParcel(parcel, flags)
        message.writeToParcel(parcel, flags)
        // Flag 0 means nothing follows; flag 1 means the background's own fields follow.
        if (background == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            background.writeToParcel(parcel, flags)
        }
        // The count goes first so the reader knows how many Reward records to consume; an empty
        // list writes only 0.
        parcel.writeInt(rewards.size)
        rewards.forEach { reward ->
            reward.writeToParcel(parcel, flags)
        }
        parcel.writeString(createdAt)
        parcel.writeString(type)
        // Example: a two-item list writes 1, 2 and then both items; null writes only 0; an empty
        // list writes 1, 0, so null and empty stay distinct after reading.
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(media.size)
            media.forEach { media ->
                media.writeToParcel(parcel, flags)
            }
        }
        // writeString accepts null, so imageLayout needs no separate flag.
        parcel.writeString(imageLayout)
        // Uses two ints: a flag, then 1 for true or 0 for false; null writes a single 0.
        if (isTitleEmbedded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTitleEmbedded) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RnRAchievementsBadgesEntity> {
            override fun createFromParcel(parcel: Parcel): RnRAchievementsBadgesEntity {
                val id = parcel.readString()!!
                val badge = Badge.createFromParcel(parcel)
                val sender = Sender.createFromParcel(parcel)
                val receiver = Receiver.createFromParcel(parcel)
                val message = Message.createFromParcel(parcel)
                val background = if (parcel.readInt() == 0) {
                    null
                } else {
                    Background.createFromParcel(parcel)
                }
                val rewardSize = parcel.readInt()
                val rewards = mutableListOf<Reward>()
                for (i in 0 until rewardSize) {
                    rewards.add(Reward.createFromParcel(parcel))
                }
                val createdAt = parcel.readString()!!
                val type = parcel.readString()!!
                val media = if (parcel.readInt() == 0) {
                    null
                } else {
                    val mediaSize = parcel.readInt()
                    val mediaList = arrayListOf<MediaEntity>()
                    for (i in 0 until mediaSize) {
                        mediaList.add(MediaEntity.createFromParcel(parcel))
                    }
                    mediaList
                }

                val imageLayout = parcel.readString()
                val isTitleEmbedded: Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero value reads as true, which matches the 1 or 0 written above.
                    parcel.readInt() != 0
                }

                return RnRAchievementsBadgesEntity(
                    id, badge, sender, receiver, message, background, rewards, createdAt, type, media, imageLayout, isTitleEmbedded
                )
            }

            override fun newArray(size: Int): Array<RnRAchievementsBadgesEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
