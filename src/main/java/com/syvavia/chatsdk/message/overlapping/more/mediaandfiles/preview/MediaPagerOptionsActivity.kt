/*
 * Shows a full-screen pager over the chat messages passed in the launching intent, opening on the
 * message whose id matches the selected one. A page-change callback keeps the current item, the
 * "n/total" title, the name and date text, and the delete button's visibility in step with the
 * visible page. The delete button removes the visible message through a use case and closes the
 * screen when that completes. The save button hands the visible message's image, video or file URL
 * to the file manager. The intent must carry both the message list and the selected message,
 * because both getters throw when an extra is missing.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.preview

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import co.elvivik.publicchat.uikit.domain.DeleteMessageUseCase
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityMediaPagerOptionsBinding
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MediaPagerOptionsActivity : NoActionBarAmityActivity<ActivityMediaPagerOptionsBinding>() {
    override fun generateViewBinding(): ActivityMediaPagerOptionsBinding {
        return ActivityMediaPagerOptionsBinding.inflate(layoutInflater)
    }

    /**
     * This is the same list object the adapter gets, so a pager position is also an index into
     * this list. The page callback, the title and both buttons all read it.
     */
    var items: ArrayList<AmityMessage> = arrayListOf()
    /**
     * This is set only when a message id matches the selected message or when a page is selected.
     * Reading it before either has happened throws.
     */
    private lateinit var currentItem: AmityMessage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        items = MediaPagerOptionsIntent.getMessages(intent)
        val selectedItem = MediaPagerOptionsIntent.getSelectedMessage(intent)

        val adapter = MediaPagerOptionsAdapter(this, items)
        viewBinding.activityMediaPagerOptionsViewPager.adapter = adapter
        // Messages are matched by messageId, not by object identity. If several messages share the
        // id, the last one wins. If none match, the pager stays on page 0 and the title and delete
        // button are not set here. Example: for ids a, b, c with b selected, i is 1 and the title
        // becomes "2/3".
        items.forEachIndexed { i, amityMediaItem ->
            if (selectedItem.messageId == amityMediaItem.messageId) {
                currentItem = amityMediaItem
                setTitleView(i, amityMediaItem)
                setDeleteButtonView(currentItem)
                viewBinding.activityMediaPagerOptionsViewPager.setCurrentItem(i)
            }
        }

        viewBinding.activityMediaPagerOptionsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.activityMediaPagerOptionsViewPager.setCurrentItem(position)
                // The position indexes items directly, which relies on the adapter being built
                // from this same list.
                currentItem = items[position]
                setTitleView(position, currentItem)
                setDeleteButtonView(currentItem)
            }
        })

        viewBinding.activityMediaPagerOptionsClose.setOnClickListener {
            onBackPressed()
        }

        viewBinding.activityMediaPagerOptionsViewButtonDelete.setOnClickListener {
            // The message is taken from the pager's current index, not from currentItem. Deletion
            // runs on the IO scheduler, and completion is observed on the main thread so
            // onBackPressed runs on the UI thread. The chain is bound until DESTROY, and its
            // disposable is registered on subscribe and removed on dispose or terminate. The error
            // handler is empty, so a failed delete leaves the screen open with no message.
            DeleteMessageUseCase().execute(items[viewBinding.activityMediaPagerOptionsViewPager.currentItem].messageId)
                .toRx2().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    onBackPressed()
                }.bindUntilEvent(this, ActivityEvent.DESTROY)
                .doOnSubscribe { manageCompletableDisposables(it, null) }
                .doOnDispose { removeCompletableDisposable(null) }
                .doOnTerminate { removeCompletableDisposable(null) }
                .allowInComplete().subscribe({}, {})
        }

        viewBinding.activityMediaPagerOptionsViewButtonSave.setOnClickListener {
            // The clicked view (it) is passed to saveFile. IMAGE and FILE fall back to an empty
            // URL when none is set. VIDEO skips saving when its URL is null, and any other type
            // does nothing.
            val message = items[viewBinding.activityMediaPagerOptionsViewPager.currentItem]

            when (message.getDataType()) {
                AmityMessage.DataType.IMAGE -> {
                    val image = (message.getData() as AmityMessage.Data.IMAGE).getImage()
                    image?.let { document ->
                        AmityFileManager.Builder().saveFile(
                            it, this, document.getUrl() ?: "", document.getFileName()
                        )
                    }
                }
                AmityMessage.DataType.VIDEO -> {
                    val video = (message.getData() as AmityMessage.Data.VIDEO).getVideo()
                    video?.let { document ->
                        document.getUrl()?.let { url ->
                            AmityFileManager.Builder().saveFile(
                                it, this, url, document.getFileName()
                            )
                        }
                    }
                }
                AmityMessage.DataType.FILE -> {
                    val file = (message.getData() as AmityMessage.Data.FILE).getFile()
                    file?.let { document ->
                        AmityFileManager.Builder().saveFile(
                            it, this, document.getUrl() ?: "", document.getFileName()
                        )
                    }
                }
                else -> {}
            }
        }

    }

    private fun setTitleView(position: Int, item: AmityMessage) {
        // The date is formatted with the pattern from the string resource, and any lowercase "am"
        // or "pm" in the result is then uppercased, so "10:15 pm" shows as "10:15 PM".
        val strDate = item.getCreatedAt().toString(getString(R.string.chatkit_date_time_format_dd_MMM_yyyy_hh_mm_aaa))
        val dateTime = strDate.replace("am", "AM").replace("pm", "PM")

        // Only IMAGE and VIDEO update the name and date. For any other type these views keep the
        // text from the previously shown page.
        when (item.getDataType()) {
            AmityMessage.DataType.IMAGE -> {
                val data = (item.getData() as AmityMessage.Data.IMAGE)
                viewBinding.activityMediaPagerOptionsName.text = data.getImage()?.getFileName()
                viewBinding.activityMediaPagerOptionsDescription.text = dateTime
            }
            AmityMessage.DataType.VIDEO -> {
                val data = (item.getData() as AmityMessage.Data.VIDEO)
                viewBinding.activityMediaPagerOptionsName.text = data.getVideo()?.getFileName()
                viewBinding.activityMediaPagerOptionsDescription.text = dateTime
            }
            else -> {
            }
        }
        // Pager positions start at 0 but the title counts from 1, so position 0 of 5 items shows
        // "1/5".
        viewBinding.activityMediaPagerOptionsTitle.text =
            "${(position + 1)}/${items.size}"
    }

    /**
     * Delete is shown only when the message's creator id equals the signed-in user's id.
     */
    private fun setDeleteButtonView(item: AmityMessage) {
        viewBinding.activityMediaPagerOptionsViewButtonDelete.visibility =
            if (item.getCreatorId() == AmityCoreClient.getUserId()) View.VISIBLE else View.GONE
    }
}
