/*
 * The two list kinds, media and files, each with a display string.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

enum class MediaAndFiles(val value: String) {

    MEDIA("Media"), FILES("Files")

}
