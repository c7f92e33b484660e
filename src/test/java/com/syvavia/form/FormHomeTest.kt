package com.syvavia.form

import android.content.ContentUris
import android.content.ContentValues
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.form.activity.FormInformationActivity
import com.syvavia.form.activity.SelectFormTemplateActivity
import com.syvavia.recents.view.CreateChatSheetDialogFragment
import com.syvavia.recents.view.RecentFragment
import com.syvavia.presentation.home.recent.pager.fragment.RecentsListFragment
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import java.io.ByteArrayOutputStream
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Forms as a user reaches them: home's create menu, its form row, the forms there and one form opened. */
@RunWith(RobolectricTestRunner::class)
class FormHomeTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = HomeBed.start()
        // There is one template, "Leave request", with id tpl.
        server.rpc("form.getTemplates") { JSONArray().put(JSONObject().put("_id", "tpl").put("name", "Leave request")) }
        // There is one submitted form, f1, sent by u7 from template tpl.
        server.rpc("form.query") {
            JSONArray().put(JSONObject().put("_id", "f1").put("name", "Leave in May").put("status", "submitted")
                .put("senderUserId", "u7").put("templateId", "tpl").put("createdAt", 1_700_000_000_000L).put("lastActivity", 1_700_000_000_000L))
        }
        // The lookup echoes the requested id and answers Eve Ray for any id, so the sender u7 is
        // shown by that name.
        server.rpc("user.getById") { p -> JSONObject().put("_id", p.getString(0)).put("firstname", "Eve").put("lastname", "Ray").put("extras", JSONObject()) }
    }

    @After
    fun tearDown() = WorkBed.stopHome()

    /**
     * Joins every TextView text in depth-first order with spaces. Non-text leaves add empty
     * strings, so extra spaces can appear, which contains checks ignore.
     */
    private fun texts(view: View): String = if (view is ViewGroup)
        (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) } else (view as? TextView)?.text?.toString().orEmpty()

    /** Home's create menu, then its form row: the forms screen. */
    private fun forms(): SelectFormTemplateActivity {
        val home = WorkBed.homeWith(EkoFeature.FORM)
        val recents = home.supportFragmentManager.fragments.filterIsInstance<RecentFragment>().single()
        // The list is looked up again on each call, because its fragment and view appear only
        // after home has started. firstOrNull gives null until then.
        val list = { recents.childFragmentManager.fragments.filterIsInstance<RecentsListFragment>().firstOrNull()?.view }
        assertTrue(SignInBed.until { list() != null })
        list()!!.findViewById<View>(R.id.createButton).performClick()
        // The sheet is found by its class name used as the tag. The nullable cast yields null
        // until it is added.
        val sheet = { recents.childFragmentManager.findFragmentByTag(CreateChatSheetDialogFragment::class.java.name) as CreateChatSheetDialogFragment? }
        assertTrue(SignInBed.until { sheet()?.dialog?.isShowing == true })
        sheet()!!.dialog!!.findViewById<View>(R.id.formSheet).performClick()
        return WorkBed.opened(home, SelectFormTemplateActivity::class.java)
    }

    /** The forms screen's list of the user's forms, once it shows a row. */
    private fun SelectFormTemplateActivity.formRows(): RecyclerView {
        var rows: RecyclerView? = null
        assertTrue(SignInBed.until {
            // Takes the first RecyclerView in depth-first order over the whole window and waits
            // until it has at least one row.
            rows = (window.decorView as ViewGroup).let { find(it) }
            (rows?.childCount ?: 0) > 0
        })
        return rows!!
    }

    /**
     * Returns the view if it is a RecyclerView. Otherwise it returns the first match among the
     * children in order, or null if there is none.
     */
    private fun find(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    private fun openedForm(): FormInformationActivity {
        val forms = forms()
        // Row 0 is f1, the only form the server returns.
        forms.formRows().getChildAt(0).performClick()
        return WorkBed.opened(forms, FormInformationActivity::class.java)
    }

    @Test
    fun theCreateMenusFormRowListsTheUsersFormsBesideTheTemplates() {
        val forms = forms()
        val rows = forms.formRows()
        assertTrue(texts(rows).contains("Leave in May"))
        assertTrue(texts(forms.window.decorView).contains("Leave request"))
    }

    @Test
    fun anOpenedFormNamesItsSenderAskedOfTheServer() {
        val form = openedForm()
        assertTrue(SignInBed.until { texts(form.window.decorView).contains("Eve Ray") })
    }

    @Test
    fun aFormsPdfIsDownloadedIntoDownloads() {
        server.rest("GET", "/v1/form/f1/pdf") { _, _ -> "%PDF-1.4 form" }
        val context = RuntimeEnvironment.getApplication()
        // Uses the primary external volume's Downloads collection, the collection the export
        // writes to.
        val downloads = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // the resolver numbers its inserts: the export's entry is the one after this probe
        val target = ContentUris.withAppendedId(downloads, ContentUris.parseId(context.contentResolver.insert(downloads, ContentValues())!!) + 1)
        val file = ByteArrayOutputStream()
        // Bytes the app writes to target land in file, so the test can read the export.
        shadowOf(context.contentResolver).registerOutputStream(target, file)
        val form = openedForm()
        (form.window.decorView as ViewGroup).let { root -> buttonNamed(root, "PDF")!!.performClick() }
        // Waits until the buffer holds the body the server sent for f1's PDF.
        assertTrue(SignInBed.until { file.toString().contains("%PDF-1.4 form") })
    }

    /**
     * Matches a Button whose whole text equals name, ignoring case. Otherwise it searches the
     * children in order and returns the first match, or null.
     */
    private fun buttonNamed(view: View, name: String): View? = if (view is android.widget.Button && view.text.toString().equals(name, ignoreCase = true)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { buttonNamed(group.getChildAt(it), name) } }
}
