package com.syvavia.chatsdk.message.const_

import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFiles

/**
 * The pages of the media-and-files sheet, in tab order.
 */
val mediaAndFilesTypes = listOf(MediaAndFiles.MEDIA, MediaAndFiles.FILES)
