/*
 * A parcelable mention target: USER carries a userId and, once attached, a looked-up AmityUser,
 * while CHANNEL carries nothing.
 */
package com.elvivik.socialcloud.sdk.helper.core.mention

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

/**
 * Who a message, post or comment mentions: one user, or the whole channel.
 */
sealed class AmityMentionee : Parcelable {

    class USER(private val userId: String) : AmityMentionee() {

        /**
         * Stays null until setUser fills it in.
         */
        private var user: AmityUser? = null

        fun getUserId(): String = userId

        /** The mentioned user, once the SDK looked it up. */
        fun getUser(): AmityUser? = user

        internal fun setUser(user: AmityUser?) {
            this.user = user
        }

        /**
         * Identity is the userId alone, so attaching or dropping the looked-up user never changes
         * equality or the hash.
         */
        override fun equals(other: Any?): Boolean = other is USER && other.userId == userId

        override fun hashCode(): Int = userId.hashCode()

        override fun describeContents(): Int = 0

        /**
         * Writes userId, then a 1/0 flag, then the user only when one is present; createFromParcel
         * must read in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(userId)
            if (user != null) {
                dest.writeInt(1)
                user!!.writeToParcel(dest, 0)
            } else {
                dest.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<USER> {
            override fun createFromParcel(parcel: Parcel): USER =
                USER(parcel.readString() ?: "").apply {
                    if (parcel.readInt() != 0) {
                        user = AmityUser.CREATOR.createFromParcel(parcel)
                    }
                }

            override fun newArray(size: Int): Array<USER?> = arrayOfNulls(size)
        }
    }

    class CHANNEL : AmityMentionee() {

        /**
         * Every CHANNEL equals every other, which matches the class-based hashCode.
         */
        override fun equals(other: Any?): Boolean = other is CHANNEL

        override fun hashCode(): Int = CHANNEL::class.java.hashCode()

        override fun describeContents(): Int = 0

        /**
         * There is nothing to write, so createFromParcel reads nothing and returns a new instance.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object CREATOR : Parcelable.Creator<CHANNEL> {
            override fun createFromParcel(parcel: Parcel): CHANNEL = CHANNEL()

            override fun newArray(size: Int): Array<CHANNEL?> = arrayOfNulls(size)
        }
    }
}
