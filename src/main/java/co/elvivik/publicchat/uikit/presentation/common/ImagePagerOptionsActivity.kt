/*
 * Shows the images of one chat message in a pager, with a page counter, a close button and
 * optional delete and save actions. The intent supplies the message, its URLs and whether deleting
 * is allowed. The pager reuses ImagePagerItemFragment pages through ImagePagerOptionsAdapter.
 * Delete runs the message deletion off the main thread and closes the screen when it completes.
 * Save picks a download URL based on the message's data type and queues it with MediaFileManager.
 */
package co.elvivik.publicchat.uikit.presentation.common

import android.os.Bundle

import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import co.elvivik.publicchat.uikit.databinding.ActivityImagePagerOptionsBinding
import co.elvivik.publicchat.uikit.domain.DeleteMessageUseCase
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerOptionsIntent
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImagePagerOptionsActivity : NoActionBarAmityActivity<ActivityImagePagerOptionsBinding>() {

    override fun generateViewBinding(): ActivityImagePagerOptionsBinding {
        return ActivityImagePagerOptionsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The message is used only by the delete and save buttons; the pager works from the URL
        // list alone.
        val message = ImagePagerOptionsIntent.getMessage(intent)
        val urls = ImagePagerOptionsIntent.getUrls(intent)
        with(viewBinding) {
            urls?.let {
                with(activityImagePagerOptionsViewPager) {
                    // With a null or empty list the pager gets no adapter and no page callback,
                    // and the title is left as the layout sets it.
                    if (it.isNotEmpty()) {
                        // No adapter is attached yet, so currentItem is 0; with three URLs the
                        // title starts as 1/3.
                        val title = "${currentItem + 1}/${it.size}"
                        activityImagePagerOptionsTitle.text = title
                        adapter = ImagePagerOptionsAdapter(this@ImagePagerOptionsActivity, it)
                        // The title follows the page the user swipes to.
                        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                activityImagePagerOptionsTitle.text = "${position + 1}/${it.size}"
                            }
                        })
                    }
                }
            }
            with(activityImagePagerOptionsClose) {
                setOnClickListener {
                    onBackPressed()
                }
            }
            with(activityImagePagerOptionsViewButtonDelete) {
                // The button is hidden unless the intent enables deletion, so its click handler
                // can only run when deletion is allowed.
                isVisible = ImagePagerOptionsIntent.enableDelete(intent)
                setOnClickListener {
                    // Deletion runs on the io scheduler and its completion comes back on the main
                    // thread, where the screen is closed; the chain is ended when the activity is
                    // destroyed.
                    DeleteMessageUseCase()
                        .execute(message.getMessageId())
                        .toRx2()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            onBackPressed()
                        }
                        .bindUntilEvent(this@ImagePagerOptionsActivity, ActivityEvent.DESTROY)
                        .doOnSubscribe { manageCompletableDisposables(it, null) }
                        .doOnDispose { removeCompletableDisposable(null) }
                        .doOnTerminate { removeCompletableDisposable(null) }
                        .allowInComplete()
                        .subscribe({}, {})
                }
            }
            with(activityImagePagerOptionsViewButtonSave) {
                // The save target depends on the message's data type; any type other than image,
                // file or video does nothing.
                setOnClickListener { view ->
                    when (message.getDataType()) {
                        AmityMessage.DataType.IMAGE -> {
                            val imageData = message.getData() as AmityMessage.Data.IMAGE
                            imageData.getImage()?.let { image ->
                                with(MediaFileManager()) {
                                    showDownloadingSnackBar(view, image.getFileName())
                                    // Images are saved from the MEDIUM size URL under the image's
                                    // file name.
                                    saveFile(image.getUrl(AmityImage.Size.MEDIUM), image.getFileName())
                                }
                            }
                        }
                        AmityMessage.DataType.FILE -> {
                            val fileData = message.getData() as AmityMessage.Data.FILE
                            fileData.getFile()?.let { file ->
                                file.getUrl()?.let { url ->
                                    with(MediaFileManager()) {
                                        showDownloadingSnackBar(view, file.getFileName())
                                        saveFile(url, file.getFileName())
                                    }
                                }
                            }
                        }
                        AmityMessage.DataType.VIDEO -> {
                            val videoData = message.getData() as AmityMessage.Data.VIDEO
                            videoData.getVideo()?.let {
                                it.getUrl()?.let { url ->
                                    with(MediaFileManager()) {
                                        showDownloadingSnackBar(view, it.fileName)
                                        saveFile(url, it.fileName)
                                    }
                                }
                            }
                        }
                        else -> {
                            // no-op
                        }
                    }
                }
            }
        }
    }
}
