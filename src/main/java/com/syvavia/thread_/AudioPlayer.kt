package com.syvavia.thread_

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

import timber.log.Timber

import java.util.concurrent.TimeUnit

/**
 * The one player for voice messages. It serves one message at a time: [activeMid] is the id of the
 * message that is prepared or playing, null while idle. [asObservable] emits the playback state of
 * the active message several times a second and completes when that message stops.
 */
class AudioPlayer private constructor(context: Context) {

    /**
     * A snapshot of the playback: times in milliseconds.
     */
    class Playback(val duration: Int, val currentPosition: Int, val isPlaying: Boolean)

    private val appContext: Context = context.applicationContext ?: context

    private var mediaPlayer: MediaPlayer? = null
    private var ticker: Subscription? = null
    private var subject: BehaviorSubject<Playback> = BehaviorSubject.create()

    /** The message being prepared or played, null while idle. */
    var activeMid: String? = null
        private set

    /** True from [prepare] until the source is ready to play. */
    var isPreparing: Boolean = false
        private set

    val isPlaying: Boolean
        get() = !isPreparing && (mediaPlayer?.let { safe { it.isPlaying } } ?: false)

    /**
     * The playback states of the active message, on the main thread. It completes when the message
     * stops (by [stop], at its end, or on an error).
     */
    fun asObservable(): Observable<Playback> = subject.asObservable().onBackpressureLatest()

    /**
     * Stops whatever plays and starts [url] for message [mid]. If the source can't be opened the
     * player stays idle ([activeMid] stays null).
     */
    fun prepare(context: Context?, mid: String?, url: String) {
        stop()
        val player = MediaPlayer()
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            player.setDataSource(context ?: appContext, android.net.Uri.parse(url))
        } catch (e: Exception) {
            Timber.e(e, "Can't play %s", url)
            player.release()
            return
        }
        mediaPlayer = player
        activeMid = mid
        isPreparing = true
        player.setOnPreparedListener {
            isPreparing = false
            it.start()
            startTicker()
            emit()
        }
        player.setOnCompletionListener { stop() }
        player.setOnErrorListener { _, what, extra ->
            Timber.e("Audio playback error %d/%d", what, extra)
            stop()
            true
        }
        try {
            player.prepareAsync()
        } catch (e: IllegalStateException) {
            Timber.e(e)
            stop()
        }
        emit()
    }

    fun pause() {
        val player = mediaPlayer ?: return
        if (!isPreparing) {
            safe { player.pause() }
            emit()
        }
    }

    fun resume() {
        val player = mediaPlayer ?: return
        if (!isPreparing) {
            safe { player.start() }
            startTicker()
            emit()
        }
    }

    fun seekTo(position: Int) {
        val player = mediaPlayer ?: return
        if (!isPreparing) {
            safe { player.seekTo(position) }
            emit()
        }
    }

    /**
     * Stops and releases the active message; the observers of [asObservable] see it complete.
     */
    fun stop() {
        ticker?.unsubscribe()
        ticker = null
        mediaPlayer?.let { player ->
            safe { player.stop() }
            player.release()
        }
        mediaPlayer = null
        val hadActive = activeMid != null
        activeMid = null
        isPreparing = false
        if (hadActive) {
            val finished = subject
            subject = BehaviorSubject.create()
            finished.onCompleted()
        }
    }

    private fun startTicker() {
        if (ticker != null) return
        ticker = Observable.interval(TICK_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({ emit() }, { Timber.e(it) })
    }

    private fun emit() {
        val player = mediaPlayer ?: return
        val playback = if (isPreparing) {
            Playback(0, 0, false)
        } else {
            Playback(
                safe { player.duration }?.coerceAtLeast(0) ?: 0,
                safe { player.currentPosition } ?: 0,
                safe { player.isPlaying } ?: false
            )
        }
        subject.onNext(playback)
    }

    private inline fun <T> safe(block: () -> T): T? = try {
        block()
    } catch (e: IllegalStateException) {
        null
    }

    companion object {
        private const val TICK_MS = 200L

        @Volatile
        private var instance: AudioPlayer? = null

        @JvmStatic
        fun getInstance(context: Context?): AudioPlayer {
            return instance ?: synchronized(this) {
                instance ?: AudioPlayer(
                    context ?: throw IllegalStateException("AudioPlayer needs a context the first time")
                ).also { instance = it }
            }
        }
    }
}
