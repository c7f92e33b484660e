/*
 * Plays a single video from a URL in an ExoPlayer view, with a spinner that sets playback speed.
 * The builder stores the URL in the fragment arguments. When the view is created, the fragment
 * reads that URL and creates a paused player. It then restores any saved URL and position,
 * prepares the source and seeks. A player listener shows a loading dialog while buffering and
 * closes it when ready or on error. When the video ends, the listener resets the speed and
 * re-prepares the video. Pause, resume and destroy keep playback in step with the fragment
 * lifecycle.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.preview

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import co.elvivik.publicchat.uikit.presentation.base.AmityFragment

import com.syvavia.eko.Fragments.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkVideoViewerBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

internal class VideoPagerItemFragment : AmityFragment<FragmentChatsdkVideoViewerBinding>() {

    private lateinit var progressDialog: ProgressDialog
    private lateinit var speedControl: Spinner
    /**
     * An empty or null value means no source is ever prepared, so the player stays empty.
     */
    var videoUrl: String? = ""
    private lateinit var exoplayer: ExoPlayer
    var header = HashMap<String,String>()
    /**
     * Position in milliseconds, held as an Int and used for the first seek after the source is
     * prepared.
     */
    var currentPosition = 0
    /**
     * Spinner index from 0 to 4; the playback speed is the index plus one, so index 2 gives 3x.
     */
    var currentSpeed = 0
    /**
     * Records whether playback was wanted when the fragment paused, so that resuming restarts only
     * a video that was playing.
     */
    private var resumePlayback = false

    internal class Builder(private val url: String?) {

        fun build(): VideoPagerItemFragment {
            return VideoPagerItemFragment().apply {
                arguments = Bundle().also {
                    it.putString(KEY_URL, url)
                }
            }
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChatsdkVideoViewerBinding {
        return FragmentChatsdkVideoViewerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string, which the check below treats as having
        // nothing to play.
        videoUrl = arguments?.getString(KEY_URL) ?: ""
        speedControl = view.findViewById(R.id.exo_speed)

        progressDialog = getDialog(getString(R.string.preview_video_loading), getString(R.string.preview_video_buffering))

        // Starting with playWhenReady false means preparing the video never starts it; the user
        // must press play.
        exoplayer = ExoPlayer.Builder(requireContext()).build().apply {
            playWhenReady = false
        }
        viewBinding.videoViewer.player = exoplayer

        setupSpeedSpinner()
        // Saved state overrides the argument URL; if the saved URL is null, the empty check below
        // skips preparation.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString(KEY_URL)
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION)
        }
        if (!videoUrl.isNullOrEmpty()) {
            prepareVideo()
            // The seek comes after prepare so it applies to the new source; without saved state it
            // seeks to 0.
            exoplayer.seekTo(currentPosition.toLong())
        }

        exoplayer.addListener(object : Player.Listener {
            @Deprecated("Deprecated in Java")
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Buffering while paused, as during the first prepare, shows no dialog; only
                // buffering with play requested does.
                if (playbackState == Player.STATE_BUFFERING && playWhenReady) {
                    progressDialog.show()
                }
                if (playbackState == Player.STATE_READY) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
                if (playbackState == Player.STATE_ENDED) {
                    // Rewind to the start at normal speed once playback finishes
                    exoplayer.playWhenReady = false
                    // Selecting index 0 fires the spinner listener, which sets the speed back to
                    // 1x and currentSpeed to 0.
                    speedControl.setSelection(0)
                    prepareVideo()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                // Any playback error ends loading and shows a generic error dialog over this
                // fragment.
                presentErrorDialog()
            }
        })
    }

    /**
     * Fills the speed spinner from a resource array and applies currentSpeed, which is 0 on a new
     * instance, so the first selection sets 1x.
     */
    private fun setupSpeedSpinner() {
        val speedAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.exo_player_speed, R.layout.exo_spinner_style
        )
        speedAdapter.setDropDownViewResource(R.layout.exo_spinner_dropdown_style)
        speedControl.adapter = speedAdapter
        speedControl.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Any position outside 0 to 4 is ignored, leaving the current speed unchanged.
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

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Falls back to index 0, which in turn sets 1x speed.
                speedControl.setSelection(0)
            }
        }
        speedControl.setSelection(currentSpeed)
    }

    private fun setVideoPlaybackSpeed(speed: Float) {
        // The one-argument PlaybackParameters changes only speed and leaves pitch at its normal
        // value.
        exoplayer.playbackParameters = PlaybackParameters(speed)
    }

    /**
     * Builds a progressive source for one media file, whose user agent comes from the app name,
     * and hands it to the player. It needs a non-empty videoUrl.
     */
    private fun prepareVideo() {
        viewBinding.videoViewer.requestFocus()
        val videoSource: MediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(
                requireContext(),
                Util.getUserAgent(requireContext(), resources.getString(com.syvavia.R.string.app_name))
            ),
            DefaultExtractorsFactory()
        ).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        // Preparing replaces any earlier source, which is how the end-of-playback handler reloads
        // the same video.
        exoplayer.prepare(videoSource)
    }

    private fun presentErrorDialog() {
        val errorDialog = ErrorDialogFragment.create(
            getString(R.string.general_error), getString(R.string.general_try_again)
        )
        errorDialog.show(childFragmentManager, "com.syvavia.eko.ERROR_DIALOG")
    }

    /**
     * The dialog cannot be closed by touching outside it, so only the listener or onDestroy
     * dismisses it.
     */
    private fun getDialog(title: String, message: String): ProgressDialog =
        ProgressDialog(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            isIndeterminate = false
            setCanceledOnTouchOutside(false)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString(KEY_URL, videoUrl)
            // Converts the player's Long millisecond position to Int to match how currentPosition
            // is restored.
            putInt(KEY_CURRENT_POSITION, exoplayer.currentPosition.toInt())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        // Reads playWhenReady before pause(), because pause() sets it to false.
        resumePlayback = exoplayer.playWhenReady
        exoplayer.pause()
    }

    override fun onResume() {
        super.onResume()
        if (resumePlayback) {
            exoplayer.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed before the player is released, so no window stays open after the
        // fragment is gone.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        exoplayer.stop()
        // After release the player cannot be used again; a new fragment view creates a fresh
        // player.
        exoplayer.release()
    }

    companion object {
        private const val KEY_URL = "key_url"
        private const val KEY_CURRENT_POSITION = "key_current_position"
        internal fun builder(url: String?): Builder {
            return Builder(url)
        }
    }
}
