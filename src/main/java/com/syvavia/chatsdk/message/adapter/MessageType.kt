package com.syvavia.chatsdk.message.adapter

/**
 * Each view-type id must stay distinct because it selects its own view holder. The received and
 * sent variants of one kind take adjacent values.
 */
const val RECEIVED_UNSUPPORTED_MESSAGE_VIEW_TYPE = 1
const val SENT_UNSUPPORTED_MESSAGE_VIEW_TYPE = 2
const val RECEIVED_TEXT_MESSAGE_VIEW_TYPE = 3
const val SENT_TEXT_MESSAGE_VIEW_TYPE = 4
const val RECEIVED_IMAGE_MESSAGE_VIEW_TYPE = 5
const val SENT_IMAGE_MESSAGE_VIEW_TYPE = 6
const val RECEIVED_IMAGE_CAPTION_MESSAGE_VIEW_TYPE = 7
const val SENT_IMAGE_CAPTION_MESSAGE_VIEW_TYPE = 8
const val RECEIVED_FILE_MESSAGE_VIEW_TYPE = 9
const val SENT_FILE_MESSAGE_VIEW_TYPE = 10
const val DELETED_MESSAGE_VIEW_TYPE = 11
const val RECEIVED_AUDIO_MESSAGE_VIEW_TYPE = 12
const val SENT_AUDIO_MESSAGE_VIEW_TYPE = 13
const val RECEIVED_STICKER_MESSAGE_VIEW_TYPE = 14
const val SENT_STICKER_MESSAGE_VIEW_TYPE = 15
const val RECEIVED_VIDEO_MESSAGE_VIEW_TYPE = 16
const val SENT_VIDEO_MESSAGE_VIEW_TYPE = 17
const val RECOGNITION_MESSAGE_VIEW_TYPE = 18
