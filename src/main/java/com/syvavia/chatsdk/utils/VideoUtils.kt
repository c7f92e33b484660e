/*
 * Reads a video's duration by preparing a throwaway ExoPlayer on the given URI, then formats it as
 * mm:ss or hh:mm:ss. getVideoDuration suspends until the player reports READY or an error, and
 * convertMillisToHhMmSs turns the milliseconds into text. Any failure yields 00:00.
 */
package com.syvavia.chatsdk.utils

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object VideoUtils {
    /**
     * A playback error resumed with resumeWithException lands in the catch, which logs it and
     * returns "00:00" instead of rethrowing.
     */
    suspend  fun getVideoDuration(context: Context, hls: String): String {
        return  try {
            // Suspends until the player first reaches READY, then releases the player and resumes
            // with the duration; on a playback error it releases the player and resumes with the error.
            val duration: Long = suspendCoroutine { cont ->
                val player = ExoPlayer.Builder(context).build()
                player.setMediaItem(MediaItem.fromUri(hls))
                player.prepare()

                player.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        if (state == Player.STATE_READY) {
                            val duration = player.getDuration()
                            player.removeListener(this)
                            player.release()
                            cont.resume(duration)
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        player.removeListener(this)
                        player.release()
                        cont.resumeWithException(error)
                    }
                })
            }
            convertMillisToHhMmSs(duration)
        } catch (e: Exception){
            e.printStackTrace()
            "00:00"
        }
    }

    /**
     * For example, 3 725 000 ms gives hr 1, min 2 and sec 5, so the result is "01:02:05". 65 000
     * ms gives "01:05" because the hour count is zero.
     */
    private fun convertMillisToHhMmSs(millis: Long): String{
        val sec: Long = (millis / 1000) % 60
        val min: Long = (millis / (1000 * 60)) % 60
        val hr: Long = (millis / (1000 * 60 * 60)) % 24

        // Leftover milliseconds below a full second are dropped by integer division, not rounded.
        return if (hr > 0) String.format("%02d:%02d:%02d", hr, min, sec) else String.format("%02d:%02d", min, sec)
    }
}
