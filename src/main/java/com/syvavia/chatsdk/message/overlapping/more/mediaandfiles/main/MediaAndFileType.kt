/*
 * Maps an integer view type to a variant that builds the matching view holder for one cell of the
 * media-and-files list. fromViewType turns 1 to 5 into image, video, file and two placeholder
 * variants, and every other number into Header. Image and Video keep the click callback they are
 * given and pass it to their holders, while the other variants are singletons with no state. Each
 * getViewHolder builds a new holder with the given context and casts it to the shared
 * MediaAndFileViewHolder type, so one adapter can hold them all.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import android.content.Context

import androidx.viewbinding.ViewBinding

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.file.FileViewHolder
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.file.PlaceHolderFileViewHolder
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.header.DateTimeHeaderViewHolder
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media.ImageViewHolder
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media.PlaceHolderMediaViewHolder
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.media.VideoViewHolder

sealed class MediaAndFileType {

    /**
     * Each call constructs and returns a new holder instance; none of the variants caches one.
     */
    abstract fun getViewHolder(context: Context): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>

    object Header : MediaAndFileType() {
        override fun getViewHolder(context: Context): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding> {
            return DateTimeHeaderViewHolder(context) as MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>
        }

    }

    /**
     * A new Image is made on each fromViewType call, so it carries that call's callback, and
     * ImageViewHolder receives it as is.
     */
    class Image(val onClicked: (AmityMessage) -> Unit) : MediaAndFileType() {
        override fun getViewHolder(context: Context): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding> {
            return ImageViewHolder(context, onClicked) as MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>
        }
    }

    class Video(val onClicked: (AmityMessage) -> Unit) : MediaAndFileType() {
        override fun getViewHolder(context: Context): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding> {
            return VideoViewHolder(context, onClicked) as MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>
        }
    }

    object File : MediaAndFileType() {
        override fun getViewHolder(context: Context): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding> {
            return FileViewHolder(context) as MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>
        }
    }

    object PlaceHolderMedia : MediaAndFileType() {
        override fun getViewHolder(context: Context): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding> {
            return PlaceHolderMediaViewHolder(context) as MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>
        }
    }

    object PlaceHolderFile : MediaAndFileType() {
        override fun getViewHolder(context: Context): MediaAndFileViewHolder<MediaAndFileItem, ViewBinding> {
            return PlaceHolderFileViewHolder(context) as MediaAndFileViewHolder<MediaAndFileItem, ViewBinding>
        }
    }

    companion object {
        fun fromViewType(viewType: Int, onClicked: (AmityMessage) -> Unit): MediaAndFileType {
            // Numbers outside 1 to 5 fall through to Header: fromViewType(0, cb) and
            // fromViewType(9, cb) both give Header, and cb goes unused.
            return when (viewType) {
                1 -> Image(onClicked)
                2 -> Video(onClicked)
                3 -> File
                4 -> PlaceHolderMedia
                5 -> PlaceHolderFile
                else -> Header
            }
        }
    }

}
