/*
 * Builds the long-press popup menus for video chat messages, with one variant for messages the
 * current user sent and one for messages they received. Each variant holds the context, the
 * message and the anchor view, and each method returns an EasyPopup.Builder that the caller still
 * has to show. The sender's default menu checks the message's sync state first and falls back to a
 * delete-only menu. Every Save entry reads the video's URL and file name and passes them to
 * AmityFileManager for download.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.content.Context
import android.view.View

import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopup
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyPopupMenuItem

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.SenderMessageMenuPopup
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager

sealed class VideoMenuPopupType {

    /**
     * Implements SenderMessageMenuPopup, which supplies the failedMenu contract overridden below.
     */
    class VideoSender(private val context: Context, private val item: AmityMessage, private val view: View) : SenderMessageMenuPopup, VideoMenuPopupType() {

        fun  defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
                         deleteCallback: (messageId:String) -> Unit): EasyPopup.Builder {
            // Any state other than SYNCED gets the delete-only menu, so reply, save and share are
            // offered only for synced messages.
            if (AmityMessage.State.SYNCED != item.getState()) {
                return failedMenu(context, item, view, deleteCallback)
            }
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.ReplyMenuItem {
                        // The SwipeLayout argument is passed as null, so the reply callback has to
                        // cope with a missing layout.
                        replyCallback(item,null)
                    })
                    .addMenu(EasyPopupMenuItem.DeleteMenuItem { deleteCallback(it)})
                    .addMenu(EasyPopupMenuItem.SaveMenuItem {
                        // The cast expects VIDEO data; a null video or a null URL ends the action
                        // without saving anything.
                        val video = (item.getData() as AmityMessage.Data.VIDEO).getVideo() ?: return@SaveMenuItem
                        val fileUrl = video.getVideoUrl() ?: return@SaveMenuItem
                        AmityFileManager.Builder().saveFile(view, context, fileUrl, video.getFileName())
                    })
                    .addMenu(EasyPopupMenuItem.ShareMenuItem {
                    })
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Broadcast menus offer only save and share, with no reply, no delete and no sync-state
         * check.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.SaveMenuItem {
                        val video = (item.getData() as AmityMessage.Data.VIDEO).getVideo() ?: return@SaveMenuItem
                        val fileUrl = video.getVideoUrl() ?: return@SaveMenuItem
                        AmityFileManager.Builder().saveFile(view, context, fileUrl, video.getFileName())
                    })
                    .addMenu(EasyPopupMenuItem.ShareMenuItem {
                    })
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Uses its parameters rather than the class fields; defaultMenu passes the fields, so the
         * result is the same. The plain MenuIcon theme shows no reaction bar.
         */
        override fun failedMenu(context: Context, item: AmityMessage, view: View, deleteCallback: (messageId:String) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.DeleteMenuItem { deleteCallback(it)})
                    .theme(EasyPopup.Theme.MenuIcon)
        }
    }

    /**
     * Received messages get no delete entry and no failed-state menu, and the sync state is never
     * checked.
     */
    class VideoReceiver(private val context: Context, private val item: AmityMessage, private val view: View) :  VideoMenuPopupType() {

        /**
         * Unlike the sender version, takes no delete callback and offers only reply, save and
         * share.
         */
        fun defaultMenu(replyCallback: (AmityMessage, SwipeLayout?) -> Unit): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.ReplyMenuItem {
                        replyCallback(item,null)

                    })
                    .addMenu(EasyPopupMenuItem.SaveMenuItem {
                        val video = (item.getData() as AmityMessage.Data.VIDEO).getVideo() ?: return@SaveMenuItem
                        val fileUrl = video.getVideoUrl() ?: return@SaveMenuItem
                        AmityFileManager.Builder().saveFile(view, context, fileUrl, video.getFileName())
                    })
                    .addMenu(EasyPopupMenuItem.ShareMenuItem {
                    })
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }

        /**
         * Builds the same save-and-share menu as the sender's broadcastMenu.
         */
        fun broadcastMenu(): EasyPopup.Builder {
            return EasyPopup.builder(context, item.getMessageId(), view)
                    .addMenu(EasyPopupMenuItem.SaveMenuItem {
                        val video = (item.getData() as AmityMessage.Data.VIDEO).getVideo() ?: return@SaveMenuItem
                        val fileUrl = video.getVideoUrl() ?: return@SaveMenuItem
                        AmityFileManager.Builder().saveFile(view, context, fileUrl, video.getFileName())
                    })
                    .addMenu(EasyPopupMenuItem.ShareMenuItem {
                    })
                    .theme(EasyPopup.Theme.MenuIconAndReaction(item))
        }
    }

}
