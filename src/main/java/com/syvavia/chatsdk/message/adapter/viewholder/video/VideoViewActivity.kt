/*
 * Plays a chat message's video full screen with ExoPlayer and offers speed selection, delete and
 * save actions. onCreate reads the URL and message from the launching intent, builds the player
 * and speed spinner, then prepares the source and seeks to any restored position. It then attaches
 * a listener that shows a buffering dialog, reloads the video when it ends and reports playback
 * errors. Delete runs a use case off the main thread and closes the viewer on success. Save
 * downloads the message's media URL through AmityFileManager. onSaveInstanceState stores the URL
 * and position for recreation, and onDestroy stops and releases the player.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import co.elvivik.publicchat.uikit.domain.DeleteMessageUseCase
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerOptionsIntent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager
import com.syvavia.eko.Fragments.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityChatsdkVideoViewerBinding
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoViewActivity : NoActionBarAmityActivity<ActivityChatsdkVideoViewerBinding>() {

    private lateinit var exoplayer: SimpleExoPlayer
    /**
     * Starts as the intent's URL and is replaced by the saved value when the activity is
     * recreated.
     */
    var videoUrl: String? = ""
    private lateinit var progressDialog: ProgressDialog
    private lateinit var speedControl: Spinner
    var header: HashMap<String, String> = hashMapOf()
    /**
     * Milliseconds to seek to after preparing; 0 on a fresh start, otherwise read from the saved
     * bundle.
     */
    var currentPosition = 0
    /**
     * Holds the spinner position, not the speed itself: index 2 means 3x.
     */
    var currentSpeed = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoUrl = VideoViewerIntent.getUrl(intent)
        val message = ImagePagerOptionsIntent.getMessage(intent)
        speedControl = findViewById(R.id.exo_speed)
        // Built before the listener is attached, because the listener callbacks and onDestroy both
        // dismiss it.
        progressDialog = getDialog(getString(R.string.preview_video_loading), getString(R.string.preview_video_buffering))
        exoplayer = SimpleExoPlayer.Builder(this).build()
        // Playback begins as soon as prepare has buffered enough, with no user tap.
        exoplayer.playWhenReady = true
        viewBinding.videoViewer.player = exoplayer
        setupSpeedSpinner()

        // Runs after the spinner setup, so a restored URL overrides the intent value before
        // preparation.
        savedInstanceState?.run {
            videoUrl = getString(KEY_URL)
            currentPosition = getInt(KEY_CURRENT_POSITION)
        }

        // A null or empty URL skips preparation, which leaves the player idle with nothing to
        // show.
        if (!videoUrl.isNullOrEmpty()) {
            prepareVideo(videoUrl)
            // Seeking after prepare resumes a recreated screen: a position saved at 42000 ms
            // restarts there.
            exoplayer.seekTo(currentPosition.toLong())
        }

        exoplayer.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // The dialog appears only while playback is wanted, so buffering on a paused,
                // reloaded video shows nothing.
                if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
                    progressDialog.show()
                }
                if (playbackState == Player.STATE_READY) {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                }
                // At the end, auto-play is turned off, the spinner returns to its first entry
                // (1x), and the source is prepared again. The video then waits for the player
                // controls to start it again.
                if (playbackState == Player.STATE_ENDED) {
                    exoplayer.playWhenReady = false
                    speedControl.setSelection(0)
                    prepareVideo(videoUrl)
                }
            }

            // The buffering dialog is closed first so it does not cover the error dialog.
            override fun onPlayerError(error: PlaybackException) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                presentErrorDialog()
            }
        })

        viewBinding.activityVideoViewerClose.setOnClickListener {
            onBackPressed()
        }
        // Deletion is offered only when the launching intent enables it.
        viewBinding.activityVideoViewerButtonDelete.visibility = if (!ImagePagerOptionsIntent.enableDelete(intent)) View.GONE else View.VISIBLE
        viewBinding.activityVideoViewerButtonDelete.setOnClickListener {
            // The viewer closes only when the deletion completes; errors reach the empty handler
            // and leave the screen open.
            DeleteMessageUseCase()
                .execute(message.messageId)
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    onBackPressed()
                }
                // Bound to the activity lifecycle and tracked without a unique id
                .bindUntilEvent(this, ActivityEvent.DESTROY)
                .doOnSubscribe { manageCompletableDisposables(it, null) }
                .doOnDispose { removeCompletableDisposable(null) }
                .doOnTerminate { removeCompletableDisposable(null) }
                .allowInComplete()
                .subscribe({}, {})
        }
        viewBinding.activityVideoViewerButtonSave.setOnClickListener {
            // Only image, file and video messages are handled, and any other type makes the button
            // do nothing. Image and file pass an empty string when the URL is null, while video
            // skips the save entirely.
            when {
                message.dataType == AmityMessage.DataType.IMAGE -> {
                    val image = (message.data as AmityMessage.Data.IMAGE).getImage()
                    if (image != null) {
                        AmityFileManager.Builder().saveFile(
                            view = it,
                            context = this,
                            url = image.getUrl() ?: "",
                            fileName = image.getFileName()
                        )
                    }
                }
                message.dataType == AmityMessage.DataType.FILE -> {
                    val file = (message.data as AmityMessage.Data.FILE).getFile()
                    if (file != null) {
                        AmityFileManager.Builder().saveFile(
                            view = it,
                            context = this,
                            url = file.getUrl() ?: "",
                            fileName = file.getFileName()
                        )
                    }
                }
                message.dataType == AmityMessage.DataType.VIDEO -> {
                    val video = (message.data as AmityMessage.Data.VIDEO).getVideo()
                    if (video != null) {
                        val videoUrl = video.getUrl()
                        if (videoUrl != null) {
                            AmityFileManager.Builder().saveFile(
                                view = it,
                                context = this,
                                url = videoUrl,
                                fileName = video.getFileName()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun generateViewBinding(): ActivityChatsdkVideoViewerBinding {
        return ActivityChatsdkVideoViewerBinding.inflate(
            layoutInflater
        )
    }

    private fun setupSpeedSpinner() {
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.exo_player_speed,
            R.layout.exo_spinner_style
        )
        adapter.setDropDownViewResource(R.layout.exo_spinner_dropdown_style)
        speedControl.adapter = adapter
        speedControl.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                when (position) {
                    0 -> {
                        setVideoPlaybackSpeed(1f)
                        currentSpeed = 0
                    }
                    1 -> {
                        setVideoPlaybackSpeed(2f)
                        currentSpeed = 1
                    }
                    2 -> {
                        setVideoPlaybackSpeed(3f)
                        currentSpeed = 2
                    }
                    3 -> {
                        setVideoPlaybackSpeed(4f)
                        currentSpeed = 3
                    }
                    4 -> {
                        setVideoPlaybackSpeed(5f)
                        currentSpeed = 4
                    }
                }
            }

            // With no selection, the spinner falls back to the first entry, 1x.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                speedControl.setSelection(0)
            }
        }
        // Selecting the stored index triggers onItemSelected, which applies the matching speed to
        // the new player.
        speedControl.setSelection(currentSpeed)
    }

    private fun setVideoPlaybackSpeed(speed: Float) {
        // Only the speed is given; pitch keeps the PlaybackParameters default.
        val playbackParameters = PlaybackParameters(speed)
        exoplayer.playbackParameters = playbackParameters
    }

    /**
     * The media item is built from the videoUrl field.
     */
    private fun prepareVideo(url: String?) {
        viewBinding.videoViewer.requestFocus()

        // The app name forms the user agent that the data source factory sends with its HTTP
        // requests.
        val userAgent = Util.getUserAgent(this, resources.getString(com.syvavia.R.string.app_name))
        val defaultDataSourceFactory = DefaultDataSourceFactory(
            this,
            userAgent
        )
        val extractor = DefaultExtractorsFactory()
        // A progressive source reads one container file through the default extractors; it does
        // not handle adaptive streams.
        val source = ProgressiveMediaSource.Factory(defaultDataSourceFactory, extractor)
            .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        // Preparing replaces any earlier source, which is how the end-of-video reload returns to
        // the start.
        exoplayer.prepare(source)
    }

    private fun presentErrorDialog() {
        // The fixed tag passed to show registers the dialog under a known name in the fragment
        // manager.
        val dialog = ErrorDialogFragment.create(getString(R.string.general_error), getString(R.string.general_try_again))
        dialog.show(supportFragmentManager, "com.syvavia.eko.ERROR_DIALOG")
    }

    private fun getDialog(title: String, message: String): ProgressDialog {
        val dialog = ProgressDialog(this)
        dialog.apply {
            setTitle(title)
            setMessage(message)
            isIndeterminate = false
            // Touches outside the dialog do not close it, so it stays until the player reaches
            // READY or reports an error.
            setCanceledOnTouchOutside(false)
        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_URL, videoUrl)
        outState.putInt(KEY_CURRENT_POSITION, exoplayer.currentPosition.toInt())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // A dialog still showing is dismissed before the activity goes away.
        if (progressDialog.isShowing) progressDialog.dismiss()
        super.onDestroy()
        // stop is followed by release, which frees the player's resources; the player cannot be
        // used after this.
        exoplayer.stop()
        exoplayer.release()
    }

    companion object {
        /**
         * Bundle keys that pair the writes in onSaveInstanceState with the reads in onCreate.
         */
        private const val KEY_URL = "key_url"
        private const val KEY_CURRENT_POSITION = "key_current_position"
    }
}
