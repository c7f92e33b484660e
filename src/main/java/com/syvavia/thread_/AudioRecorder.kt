package com.syvavia.thread_

import android.content.Context
import android.media.MediaRecorder

import com.syvavia.chatroom.view.AudioUploadListener

import timber.log.Timber

import java.io.File
import java.io.IOException

/**
 * Records one voice clip at a time into the cache folder. [stop] keeps the clip and hands its path
 * to the listener for upload; [cancel] throws it away. When the clip reaches its maximum length the
 * MediaRecorder tells [onInfoListener] (MEDIA_RECORDER_INFO_MAX_DURATION_REACHED).
 */
class AudioRecorder(
    private val context: Context,
    private val onInfoListener: MediaRecorder.OnInfoListener?
) {

    private var listener: AudioUploadListener? = null
    private var file: File? = null
    private var recording = false

    /** The recorder of the current (or last) take. */
    lateinit var mediaRecorder: MediaRecorder
        private set

    fun setListener(listener: AudioUploadListener?) {
        this.listener = listener
    }

    /**
     * Starts a new take, ending any take still running (that one is discarded).
     */
    @JvmOverloads
    fun start(maxDurationSeconds: Int = DEFAULT_MAX_DURATION_SECONDS) {
        if (recording) cancel()
        val output = File(context.cacheDir, "audio_record_${System.currentTimeMillis()}.m4a")
        val recorder = MediaRecorder()
        mediaRecorder = recorder
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioEncodingBitRate(64000)
            recorder.setAudioSamplingRate(44100)
            recorder.setOutputFile(output.absolutePath)
            if (maxDurationSeconds > 0) recorder.setMaxDuration(maxDurationSeconds * 1000)
            recorder.setOnInfoListener(onInfoListener)
            recorder.prepare()
            recorder.start()
            file = output
            recording = true
        } catch (e: IOException) {
            fail(recorder, output, e)
        } catch (e: RuntimeException) {
            fail(recorder, output, e)
        }
    }

    /**
     * Ends the take and uploads it. Does nothing when no take is running.
     */
    fun stop() {
        if (!recording) return
        recording = false
        val output = file
        file = null
        val ok = try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            // stop() right after start() fails: nothing usable was recorded
            Timber.w(e, "Recording too short")
            false
        } finally {
            mediaRecorder.release()
        }
        if (output == null) return
        if (ok && output.exists() && output.length() > 0) {
            listener?.uploadAudio(output.absolutePath)
        } else {
            output.delete()
        }
    }

    /**
     * Ends the take and deletes it.
     */
    fun cancel() {
        if (!recording) return
        recording = false
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            Timber.w(e)
        } finally {
            mediaRecorder.release()
        }
        file?.delete()
        file = null
    }

    private fun fail(recorder: MediaRecorder, output: File, e: Exception) {
        Timber.e(e, "Can't start recording")
        recorder.release()
        output.delete()
        file = null
        recording = false
    }

    companion object {
        const val DEFAULT_MAX_DURATION_SECONDS = 180
    }
}
