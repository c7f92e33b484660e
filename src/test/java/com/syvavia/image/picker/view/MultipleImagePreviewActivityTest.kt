/*
 * Opens MultipleImagePreviewActivity in two ways. One is a share of two images into a topic, set
 * up by WorkBed on top of HomeBed. The other opens it directly with OpenImagePickerIntent, so it
 * starts the picker itself and takes the picked images from a ClipData result. Captions are typed
 * into each page fragment's EditText, the second child of its FrameLayout, and the result is read
 * back with OpenImagePickerIntent.getResult. Three tests recreate the activity to check that a
 * typed caption, picked images and the open picker survive a configuration change. Every test
 * tears down in finally.
 */
package com.syvavia.image.picker.view

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.syvavia.eko.R
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.testing.RealApp
import com.syvavia.worktest.WorkBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * MultipleImagePreviewActivity opened by OpenImagePickerIntent with the images another app shared
 * into a chat's topic (BaseShareInGroupActivity, signed in): the page shown
 * is counted in the title, a caption typed on a page and the original-size switch go into the ImagePickResult the
 * screen returns, one spec per image in order. Opened with none (the chat's photo button), it opens the picker first.
 */
@RunWith(RobolectricTestRunner::class)
class MultipleImagePreviewActivityTest {

    @Test
    fun chosenImagesComeBackWithTheirCaptionsInOrder() = try {
        val first = Uri.parse("content://media/external/images/1")
        val second = Uri.parse("content://media/external/images/2")
        val share = WorkBed.shareIntoTopic(HomeBed.start(), Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf<Parcelable>(first, second)))
        val activity = WorkBed.opened(share, MultipleImagePreviewActivity::class.java)
        // Idles so the pager's page fragments exist before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.image_viewpager).currentItem = 1
        assertEquals("2/2", activity.findViewById<Toolbar>(com.syvavia.workflow.R.id.toolbar).title.toString())
        val send = activity.findViewById<Button>(R.id.multiple_image_send_button)
        // The send button's text is formatted with the image count, 2.
        assertEquals(activity.getString(R.string.ui_multiple_image_send_x_button_text, 2), send.text.toString())

        // Picks the first image's page by its position argument 0. The FrameLayout check skips
        // fragments whose view is something else.
        val page = activity.supportFragmentManager.fragments.first { it.view is FrameLayout && it.arguments?.getInt("position") == 0 }
        (page.requireView() as FrameLayout).getChildAt(1).let { it as EditText }.setText("Lunch")
        // Original size is a single switch for the whole screen, so every returned spec has
        // isOriginal set.
        activity.findViewById<SwitchCompat>(R.id.multiple_image_original_size_switch).isChecked = true
        send.performClick()

        assertTrue(activity.isFinishing)
        val returned = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, returned.resultCode)
        val specs = OpenImagePickerIntent.getResult(returned.resultIntent).imageUploadSpecs
        assertEquals(listOf(first, second), specs.map { it.uri })
        // The second image got no caption and comes back as an empty string, not null.
        assertEquals(listOf("Lunch", ""), specs.map { it.caption })
        assertTrue(specs.all { it.isOriginal })
    } finally {
        WorkBed.stopHome()
    }

    @Test
    fun aCaptionTypedAfterTheScreenTurnedComesBack() {
        var screen: ActivityController<MultipleImagePreviewActivity>? = null
        try {
            val images = arrayListOf<Parcelable>(Uri.parse("content://media/external/images/1"), Uri.parse("content://media/external/images/2"))
            val share = WorkBed.shareIntoTopic(HomeBed.start(), Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, images))
            // Waits until the share screen has started the preview, then builds the preview from
            // that intent, so the test holds a controller it can recreate.
            assertTrue(SignInBed.until { shadowOf(share).peekNextStartedActivity() != null })
            screen = Robolectric.buildActivity(MultipleImagePreviewActivity::class.java, shadowOf(share).nextStartedActivity).setup()
            shadowOf(Looper.getMainLooper()).idle()
            // recreate runs a configuration change. The caption is typed only afterwards, into the
            // new instance's page.
            val activity = screen.recreate().get()
            shadowOf(Looper.getMainLooper()).idle()

            val page = activity.supportFragmentManager.fragments.first { it.view is FrameLayout && it.arguments?.getInt("position") == 0 }
            (page.requireView() as FrameLayout).getChildAt(1).let { it as EditText }.setText("Lunch")
            activity.findViewById<Button>(R.id.multiple_image_send_button).performClick()

            assertEquals(listOf("Lunch", ""), OpenImagePickerIntent.getResult(shadowOf(activity).resultIntent).imageUploadSpecs.map { it.caption })
        } finally {
            // Null-safe because screen is assigned only once the share has reached the preview.
            screen?.pause()?.stop()?.destroy()
            WorkBed.stopHome()
        }
    }

    @Test
    fun imagesPickedBeforeTheScreenTurnedAreSentWithTheirCaptions() {
        val first = Uri.parse("content://media/external/images/1")
        val second = Uri.parse("content://media/external/images/2")
        val screen = Robolectric.buildActivity(MultipleImagePreviewActivity::class.java, OpenImagePickerIntent(RuntimeEnvironment.getApplication())).setup()
        try {
            // The picker the screen started for a result during setup. Its intent is passed to
            // receiveResult so the result matches that request.
            val picker = shadowOf(screen.get()).nextStartedActivityForResult
            // Two images delivered as ClipData, with the second added as an extra item.
            val picked = Intent().apply { clipData = ClipData.newRawUri(null, first).apply { addItem(ClipData.Item(second)) } }
            shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, picked)
            shadowOf(Looper.getMainLooper()).idle()
            val page = screen.get().supportFragmentManager.fragments.first { it.view is FrameLayout && it.arguments?.getInt("position") == 0 }
            (page.requireView() as FrameLayout).getChildAt(1).let { it as EditText }.setText("Lunch")
            // The caption Lunch was typed before this recreate, so the result checks it survives
            // along with both picked images.
            val activity = screen.recreate().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Calls the send handler directly instead of clicking the button.
            activity.onSendClicked()

            val specs = OpenImagePickerIntent.getResult(shadowOf(activity).resultIntent).imageUploadSpecs
            assertEquals(listOf(first, second), specs.map { it.uri })
            assertEquals(listOf("Lunch", ""), specs.map { it.caption })
        } finally {
            screen.pause().stop().destroy()
            RealApp.release()
        }
    }

    @Test
    fun turningTheScreenWhileThePickerIsOpenDoesNotOpenItAgain() {
        val screen = Robolectric.buildActivity(MultipleImagePreviewActivity::class.java, OpenImagePickerIntent(RuntimeEnvironment.getApplication())).setup()
        try {
            // Takes the picker started by the first instance, so any picker the recreated instance
            // starts would be the next one returned.
            shadowOf(screen.get()).nextStartedActivityForResult
            val activity = screen.recreate().get()
            // null means the recreated instance started no picker.
            assertNull(shadowOf(activity).nextStartedActivityForResult)
        } finally {
            screen.pause().stop().destroy()
            RealApp.release()
        }
    }
}
