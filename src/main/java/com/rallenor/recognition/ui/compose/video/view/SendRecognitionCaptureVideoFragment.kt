/*
 * Records the recognition video from the front camera. After the view is created, any missing
 * camera or microphone permission is requested, then startCamera binds a preview and a
 * VideoCapture to the view's lifecycle. The Record button toggles a Recording. Its Finalize event
 * deletes a failed file, or stores a usable one as the shared view model's videoFile and tells the
 * host. videoCapture stays null until the camera is bound, and recording is non-null only while a
 * recording runs.
 */
package com.rallenor.recognition.ui.compose.video.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.rallenor.recognition.ui.common.RecognitionUi
import com.rallenor.recognition.ui.compose.video.callback.ICaptureVideoListener
import com.rallenor.recognition.ui.compose.video.viewmodel.SendRecognitionVideoViewModel
import timber.log.Timber
import java.io.File

/**
 * Records the recognition video with the front camera (at most [MAX_SECONDS] seconds). The host
 * (an [ICaptureVideoListener]) is told when a video was recorded or the camera closed.
 */
class SendRecognitionCaptureVideoFragment : Fragment() {

    /**
     * The activity-scoped video view model; the recorded file is handed over through its
     * videoFile.
     */
    lateinit var viewModel: SendRecognitionVideoViewModel

    /**
     * Null until startCamera binds the camera, and while null the Record button does nothing.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * The running recording, or null. Both the stop tap and the Finalize event clear it.
     */
    private var recording: Recording? = null
    private lateinit var previewView: PreviewView
    private lateinit var recordButton: Button

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment starts. Every requested permission must be granted; otherwise a toast shows and the
     * host closes the camera.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.all { it }) {
            startCamera()
        } else {
            Toast.makeText(requireContext(), "The camera and microphone are needed to record a video", Toast.LENGTH_LONG).show()
            listener()?.onClickCloseCamera()
        }
    }

    /**
     * A parent fragment that implements the listener wins over the activity. With neither, the
     * events are dropped.
     */
    private fun listener(): ICaptureVideoListener? =
        (parentFragment as? ICaptureVideoListener) ?: (activity as? ICaptureVideoListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(requireActivity()).get(SendRecognitionVideoViewModel::class.java)
        }
        val context = requireContext()
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        previewView = PreviewView(context)
        root.addView(previewView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val buttons = RecognitionUi.horizontal(context).apply { gravity = Gravity.CENTER }
        recordButton = RecognitionUi.button(context, "Record") { toggleRecording() }
        val close = RecognitionUi.button(context, "Close") {
            // Any running recording is stopped before the host closes the camera.
            recording?.stop()
            listener()?.onClickCloseCamera()
        }
        buttons.addView(close)
        buttons.addView(recordButton)
        root.addView(buttons, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = RecognitionUi.dp(context, 24)
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the permissions not yet granted are requested. With none missing, the camera starts
        // at once.
        val missing = PERMISSIONS.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) startCamera() else permissionRequest.launch(missing.toTypedArray())
    }

    private fun startCamera() {
        val context = requireContext()
        val providerFuture = ProcessCameraProvider.getInstance(context)
        // The provider may become ready after the view is gone. Binding to viewLifecycleOwner then
        // would fail, so the callback returns early.
        providerFuture.addListener({
            if (view == null) return@addListener
            try {
                val provider = providerFuture.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                val recorder = Recorder.Builder()
                    .setQualitySelector(QualitySelector.from(Quality.HD))
                    .build()
                val capture = VideoCapture.withOutput(recorder)
                // Earlier use cases are unbound first, so running startCamera again leaves just
                // one preview and capture bound.
                provider.unbindAll()
                // Bound to the view's lifecycle, so the camera is released when the view is
                // destroyed.
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, capture)
                videoCapture = capture
            } catch (e: Exception) {
                Timber.e(e)
                Toast.makeText(context, "The camera could not be opened", Toast.LENGTH_LONG).show()
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Recording with audio needs RECORD_AUDIO. videoCapture is only set by startCamera, which runs
     * once both permissions are granted.
     */
    @Suppress("MissingPermission")
    private fun toggleRecording() {
        val active = recording
        if (active != null) {
            active.stop()
            // The Finalize event arrives later and handles the file. Clearing here makes the next
            // tap start a new recording.
            recording = null
            return
        }
        val capture = videoCapture ?: return
        val context = requireContext()
        // The millisecond timestamp gives each recording its own file in the app's cache
        // directory.
        val file = File(context.cacheDir, "recognition_${System.currentTimeMillis()}.mp4")
        // 60 seconds × 1000 gives a 60000 ms limit, after which the recorder ends the recording
        // itself.
        val options = FileOutputOptions.Builder(file).setDurationLimitMillis(MAX_SECONDS * 1000L).build()
        recording = capture.output
            .prepareRecording(context, options)
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(context)) { event ->
                when (event) {
                    is VideoRecordEvent.Start -> recordButton.text = "Stop"
                    is VideoRecordEvent.Finalize -> {
                        // Finalize comes for every ending: a stop tap, the time limit, closing the
                        // view, or an error.
                        recording = null
                        // The recording can finish after onDestroyView, so the button is only
                        // updated while a view exists.
                        if (view != null) recordButton.text = "Record"
                        // Reaching the time limit is reported as an error, but the file is
                        // complete, so a 60-second recording is kept like a stopped one.
                        if (event.hasError() && event.error != VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) {
                            Timber.e(event.cause, "recording failed: %d", event.error)
                            file.delete()
                        } else {
                            // The previous recording's file is deleted, so only the newest video
                            // stays in the view model.
                            viewModel.videoFile?.delete()
                            viewModel.videoFile = file
                            listener()?.onVideoRecordingComplete()
                        }
                    }
                }
            }
    }

    override fun onDestroyView() {
        // Stops recording before the camera is unbound with the view. Its Finalize still arrives
        // afterwards.
        recording?.stop()
        recording = null
        super.onDestroyView()
    }

    class Builder internal constructor() {
        fun build(activity: AppCompatActivity): SendRecognitionCaptureVideoFragment =
            SendRecognitionCaptureVideoFragment().apply {
                // Sets the activity-scoped view model in which the finished recording is stored.
                viewModel = ViewModelProvider(activity).get(SendRecognitionVideoViewModel::class.java)
            }
    }

    companion object {
        const val TAG = "SendRecognitionCaptureVideoFragment"
        private const val MAX_SECONDS = 60
        /**
         * RECORD_AUDIO is needed because recordings are made with audio enabled.
         */
        private val PERMISSIONS = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        fun newInstance(): Builder = Builder()
    }
}
