/*
 * Runs two workflow screens under Robolectric and checks what they hand back. The three repetition
 * tests each set up InternalWorkflowApp with a proxy for its essential functions. Each then builds
 * WorkflowCustomRepetitionActivity from a WorkflowCustomRepetitionIntent carrying a schedule as
 * JSON, or null, presses confirm and reads the schedule JSON back out of the activity's result
 * intent. The dialog test shows WorkflowNormalDialog on a plain AppCompat activity and records the
 * listener's calls in the order they arrive.
 */
package com.syvavia.workflow

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvavia.eko.R
import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleModel
import com.syvavia.workflow.extendsions.model.essential.WorkflowEssentialFunctions
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.presentation.activity.Intent.WorkflowCustomRepetitionIntent
import com.syvavia.workflow.presentation.activity.WorkflowCustomRepetitionActivity
import com.syvavia.workflow.presentation.fragment.WorkflowNormalDialog
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The custom repetition editor and the workflow's plain dialog. */
@RunWith(RobolectricTestRunner::class)
class WorkflowScreensTest {

    /**
     * JUnit runs this after each test, failed ones included, so a failing assertion still ends
     * with the release.
     */
    @org.junit.After
    fun release() = com.syvavia.testing.RealApp.release()

    @Test
    fun weeklyRepetitionIsReturnedAsTheEditedSchedule() {
        // The interface is implemented by a dynamic proxy: getDateFormatter answers with a new
        // EkoWorkflowDateFormatter and every other method with null, which Proxy turns into a
        // NullPointerException for any method whose return type is primitive.
        val functions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkflowEssentialFunctions::class.java)) { _, m, _ ->
            if (m.name == "getDateFormatter") EkoWorkflowDateFormatter() else null
        }
        InternalWorkflowApp.init(RuntimeEnvironment.getApplication(), WorkflowHomeTest.Server(emptyMap()), functions as WorkflowEssentialFunctions)
        // A weekly repetition, every 2 weeks on monday and friday, with both startedAt and
        // endedAt, so each part can be checked unchanged in the result.
        val schedule = """{"title":"Stand-up","startedAt":"2030-01-06T09:00:00.000Z","endedAt":"2030-03-01T09:00:00.000Z",
            "repeat":{"type":"weekly","meta":{"repeatEvery":2,"daysOfWeek":["monday","friday"]}}}"""
        val activity = Robolectric.buildActivity(WorkflowCustomRepetitionActivity::class.java,
            WorkflowCustomRepetitionIntent(RuntimeEnvironment.getApplication(), schedule)).setup().get()
        val confirm = activity.findViewById<View>(R.id.workflow_custom_repetition_confirm_button)
        // With a complete schedule passed in, confirm is enabled as soon as the screen is set up,
        // before any edit.
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        // The shadow exposes the code and intent the activity passed to setResult.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Parsed as a plain JsonObject so the assertions look at the keys themselves rather than
        // at what a model class maps them to.
        val result = Gson().fromJson(WorkflowCustomRepetitionIntent.getDataJsonString(shadowOf(activity).resultIntent), JsonObject::class.java)
        val repeat = result["repeat"].asJsonObject
        assertEquals("weekly", repeat["type"].asString)
        assertEquals(2, repeat["meta"].asJsonObject["repeatEvery"].asInt)
        assertEquals(listOf("monday", "friday"), repeat["meta"].asJsonObject["daysOfWeek"].asJsonArray.map { it.asString })
        // The same JSON also maps onto WorkflowScheduleModel with its title intact, so a field
        // outside repeat comes through the edit.
        assertEquals("Stand-up", Gson().fromJson(result, WorkflowScheduleModel::class.java).title)
        assertTrue(result.has("endedAt"))
    }

    @Test
    fun newRepetitionIsDailyEveryDayWithoutEnd() {
        val functions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkflowEssentialFunctions::class.java)) { _, m, _ ->
            if (m.name == "getDateFormatter") EkoWorkflowDateFormatter() else null
        }
        InternalWorkflowApp.init(RuntimeEnvironment.getApplication(), WorkflowHomeTest.Server(emptyMap()), functions as WorkflowEssentialFunctions)
        val activity = Robolectric.buildActivity(WorkflowCustomRepetitionActivity::class.java,
            WorkflowCustomRepetitionIntent(RuntimeEnvironment.getApplication(), null)).setup().get()
        // Confirmed without any edit, so the result holds the editor's defaults for a new
        // repetition.
        activity.findViewById<View>(R.id.workflow_custom_repetition_confirm_button).performClick()
        val result = Gson().fromJson(WorkflowCustomRepetitionIntent.getDataJsonString(shadowOf(activity).resultIntent), JsonObject::class.java)
        assertEquals("daily", result["repeat"].asJsonObject["type"].asString)
        assertEquals(1, result["repeat"].asJsonObject["meta"].asJsonObject["repeatEvery"].asInt)
        assertTrue(!result.has("endedAt") && result.has("startedAt"))
    }

    @Test
    fun reopenedScheduleWithoutEndIsReturnedWithoutEnd() {
        val functions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WorkflowEssentialFunctions::class.java)) { _, m, _ ->
            if (m.name == "getDateFormatter") EkoWorkflowDateFormatter() else null
        }
        InternalWorkflowApp.init(RuntimeEnvironment.getApplication(), WorkflowHomeTest.Server(emptyMap()), functions as WorkflowEssentialFunctions)
        // Only startedAt and a daily repeat, with no endedAt: the check is that confirming adds no
        // end the input lacked.
        val schedule = """{"title":"Stand-up","startedAt":"2030-01-06T09:00:00.000Z","repeat":{"type":"daily","meta":{"repeatEvery":1}}}"""
        val activity = Robolectric.buildActivity(WorkflowCustomRepetitionActivity::class.java,
            WorkflowCustomRepetitionIntent(RuntimeEnvironment.getApplication(), schedule)).setup().get()
        activity.findViewById<View>(R.id.workflow_custom_repetition_confirm_button).performClick()
        val result = Gson().fromJson(WorkflowCustomRepetitionIntent.getDataJsonString(shadowOf(activity).resultIntent), JsonObject::class.java)
        assertTrue(!result.has("endedAt"))
    }

    @Test
    fun dialogShowsItsTextAndReportsDoneThenDismiss() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before create, when the activity's views are inflated; AppCompat's
        // AlertDialog needs a Theme.AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.create().start().resume().get()
        val events = mutableListOf<String>()
        val dialog = WorkflowNormalDialog.newInstance("Cancel workflow?", "It stops for everyone.", "Done", false)
        dialog.setDialogListener(object : WorkflowNormalDialog.OnDialogListener {
            override fun onDismiss() { events += "dismiss" }
            override fun onDoneClick() { events += "done" }
        })
        dialog.show(activity.supportFragmentManager, "d")
        // show commits a fragment transaction that runs later on the main looper; idling it
        // creates the dialog, so dialog.dialog is not null below.
        ShadowLooper.idleMainLooper()
        val shown = dialog.dialog as AlertDialog
        assertTrue(shown.isShowing)
        assertEquals("It stops for everyone.", shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Done", shown.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The second idle lets the dismiss callback run before the order is checked: onDoneClick
        // first, then onDismiss.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("done", "dismiss"), events)
    }
}
