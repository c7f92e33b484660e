/*
 * Runs three steps: it launches a camera or picker app, copies the returned video into the cache
 * folder off the main thread, then plays the copy. Only a finished copy can be sent. path and
 * copyingUri are saved in onSaveInstanceState, so a recreated screen can replay the file or start
 * the copy again. A copy still running is disposed in onDestroy.
 */
package com.syvavia.eko.Activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenVideoPreviewerIntent
import com.syvavia.rx.ErrorConsumer
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * A video to send (OpenVideoPreviewerIntent, from a chat's compose bar): recorded with the camera app ("record", within
 * the intent's longest duration and largest size) or picked ("video"), copied to a file and shown; "Done" answers
 * RESULT_OK with the file's path under "path". A picked video over the largest size is refused.
 */
class VideoPreviewerActivity : AppCompatActivity() {

    /**
     * The path of the finished copy; it stays null while the app is choosing or copying, and Done
     * is ignored until it is set.
     */
    private var path: String? = null
    private var copying: Disposable? = null
    /**
     * The video being copied, kept so that a recreation during the copy can restart it.
     */
    private var copyingUri: Uri? = null
    private lateinit var video: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = savedInstanceState?.getString(EXTRA_PATH)
        video = VideoView(this)
        val toolbar = Toolbar(this).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
            menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.general_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { send(); true }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(video, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // There are three cases: a finished copy is shown again, a fresh launch asks for a video,
        // and a recreation during a copy restarts it from the saved uri. A recreation while the
        // other app is open does nothing here; its answer still arrives in onActivityResult.
        if (path != null) show() else if (savedInstanceState == null) startActivityForResult(source(), REQUEST_VIDEO)
        else savedInstanceState.getParcelable<Uri>(EXTRA_COPYING)?.let { copy(it) }
    }

    private fun source(): Intent {
        // Any type other than "record", including a missing one, picks an existing video.
        if (intent.getStringExtra(OpenVideoPreviewerIntent.EXTRA_TYPE) != "record") {
            return Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
        }
        val duration = intent.getIntExtra(OpenVideoPreviewerIntent.EXTRA_DURATION, 0)
        val size = intent.getLongExtra(OpenVideoPreviewerIntent.EXTRA_VIDEO_SIZE, 0)
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // A limit of zero or a missing limit adds no extra, so the camera app gets no limit of
            // that kind.
            if (duration > 0) putExtra(MediaStore.EXTRA_DURATION_LIMIT, duration)
            if (size > 0) putExtra(MediaStore.EXTRA_SIZE_LIMIT, size)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled, unknown or empty answer closes the screen without setting a result.
        if (requestCode != REQUEST_VIDEO || resultCode != Activity.RESULT_OK || uri == null) {
            finish()
            return
        }
        copy(uri)
    }

    private fun copy(uri: Uri) {
        copyingUri = uri
        // Names with a timestamp keep each copy apart from earlier ones in the cache folder.
        val file = File(cacheDir, "video-${System.currentTimeMillis()}.mp4")
        val limit = intent.getLongExtra(OpenVideoPreviewerIntent.EXTRA_VIDEO_SIZE, 0)
        copying = Completable.fromAction {
            // If openInputStream returns null, the !! throws and the error goes to ErrorConsumer;
            // path stays null and nothing plays.
            contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The size is checked only after the whole copy, recorded videos included. With a 10
            // MB limit, a 12 MB video is copied, then deleted and refused; a limit of 0 accepts
            // any size.
            if (limit > 0 && file.length() > limit) {
                file.delete()
                Toast.makeText(this, getString(R.string.file_uploading_exceed_limit, Formatter.formatShortFileSize(this, limit)), Toast.LENGTH_LONG).show()
                finish()
            } else {
                path = file.path
                show()
            }
        }, ErrorConsumer())
    }

    private fun show() {
        video.setVideoPath(path)
        video.start()
    }

    private fun send() {
        path?.let {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PATH, it))
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_PATH, path)
        // The uri is saved only while the copy is unfinished, and onCreate checks for it only when
        // path is null.
        if (path == null) outState.putParcelable(EXTRA_COPYING, copyingUri)
    }

    override fun onDestroy() {
        // Disposing keeps a copy that finishes late from calling show or finish on a destroyed
        // screen.
        copying?.dispose()
        super.onDestroy()
    }

    companion object {
        /** The video's file path in the answer. */
        const val EXTRA_PATH = "path"
        private const val REQUEST_VIDEO = 1
        private const val EXTRA_COPYING = "copying"
        private const val MENU_DONE = 1
    }
}
