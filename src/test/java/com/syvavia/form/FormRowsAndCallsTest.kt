/*
 * Puts the form list adapter in a measured RecyclerView and checks which delegate call a tap or
 * long press on each row makes. It then runs three legacy form use cases against RPC handlers on a
 * local server and reads back what they wrote to Realm. Before each test, setUp starts the server,
 * sets the current user id to "me" and empties Realm, so forms built by form() count as sent by
 * the signed-in user and no rows carry over. Row tests must measure and lay out the list before
 * looking up view holders, because a RecyclerView binds no rows until then.
 */
package com.syvavia.form

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.FormDBv2
import com.syvavia.Models.UserDB
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.form.adapter.FormItemAdapter
import com.syvavia.form.adapter.FormItemViewHolder
import com.syvavia.form.enums.FormVersionLayout
import com.syvavia.form.usecase.FormGetTemplateLegacyUC
import com.syvavia.form.usecase.FormQueryHomePageLegacyUC
import com.syvavia.form.usecase.FormUserLegacyUC
import com.syvavia.standin.AppServer
import com.syvavia.standin.AppSocket
import com.syvavia.util.realm.EkoRealmTransaction
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The form list rows' branches and the form server calls' storage and errors. */
@RunWith(RobolectricTestRunner::class)
class FormRowsAndCallsTest {

    /**
     * Assigned in setUp and stopped in tearDown. It is lateinit because JUnit makes a new instance
     * for every test, and the server exists only between those two calls.
     */
    private lateinit var server: AppServer

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppSocket.stop(server)

    @Before
    fun setUp() {
        server = AppSocket.start()
        EkoSharedPreferences.myUserId().set("me")
        // Deletes every Realm table so forms and users stored by one test are not seen by the
        // next; for example, the count of u6 users below stays 1.
        EkoRealmTransaction.execute { it.deleteAll() }
    }

    /**
     * Builds an unmanaged form sent by "me" from template "tpl". Only id and status vary, so the
     * row tests can tell a submitted form from a drafted one by status alone. The name is "Form "
     * plus the id, which the title check relies on.
     */
    private fun form(id: String, status: String) = FormDBv2().apply {
        this.id = id; name = "Form $id"; this.status = status; senderUserId = "me"; templateId = "tpl"
        createdAt = 1_700_000_000_000L; lastActivity = 1_700_000_000_000L
        stateForFilter = "awaiting"; isMyCurrentTier = true
    }

    @Test
    fun formRowsOpenFormsOrDraftsOfferRemovalAndAskForMore() {
        // Stores user "me" with first name Ann, so the row's creator text can turn the sender id
        // set by form() into a name.
        EkoRealmTransaction.execute { it.createObject(UserDB::class.java, "me").firstname = "Ann" }
        val events = mutableListOf<String>()
        // The trailing lambda is the adapter's load-more callback. It records the count it is
        // given and returns true.
        val adapter = FormItemAdapter(FormVersionLayout.FORM_ITEM_LAYOUT_VERSION_4, object : FormItemAdapter.FormListDelegate {
            override fun didClickDraftItem(formId: String?) { events += "draft $formId" }
            override fun didClickItemList(formId: String?) { events += "open $formId" }
            override fun didLongClickItemList(formId: String?, templateId: String?, canRemove: Boolean) { events += "long $formId $canRemove" }
        }) { loaded -> events += "more $loaded"; true }
        // Two rows with a total of 2. The expected "more 2" event, listed before any click, shows
        // the adapter passes this count to the load-more callback while binding.
        adapter.setForms(listOf(form("f1", "submitted"), form("f2", "drafted")), 2)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        FrameLayout(context).addView(list)
        // An exact 1080x1920 measure and layout make the RecyclerView create and bind both rows,
        // so findViewHolderForAdapterPosition returns holders instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val first = list.findViewHolderForAdapterPosition(0) as FormItemViewHolder
        val draft = list.findViewHolderForAdapterPosition(1) as FormItemViewHolder
        assertEquals("Form f1", first.titleTextView!!.text.toString())
        assertTrue(first.creatorTextView!!.text.contains("Ann"))
        assertEquals(View.VISIBLE, first.statusTextView!!.visibility)
        // Status decides the route. Submitted f1 opens through didClickItemList and drafted f2
        // through didClickDraftItem. On long press only f1 is reported as removable (true), and f2
        // is reported as false.
        first.itemView.performClick()
        draft.itemView.performClick()
        first.itemView.performLongClick()
        draft.itemView.performLongClick()
        assertEquals(listOf("more 2", "open f1", "draft f2", "long f1 true", "long f2 false"), events)
    }

    @Test
    fun aTapOrLongPressOnARowWhileTheListRefreshesDoesNothing() {
        EkoRealmTransaction.execute { it.createObject(UserDB::class.java, "me").firstname = "Ann" }
        val events = mutableListOf<String>()
        val adapter = FormItemAdapter(FormVersionLayout.FORM_ITEM_LAYOUT_VERSION_4, object : FormItemAdapter.FormListDelegate {
            override fun didClickDraftItem(formId: String?) { events += "draft $formId" }
            override fun didClickItemList(formId: String?) { events += "open $formId" }
            override fun didLongClickItemList(formId: String?, templateId: String?, canRemove: Boolean) { events += "long $formId" }
        }) { true }
        adapter.setForms(listOf(form("f1", "submitted")), 1)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        FrameLayout(context).addView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0) as FormItemViewHolder
        adapter.setForms(emptyList(), 0) // the row has no position until the list's next layout
        row.itemView.performClick()
        row.itemView.performLongClick()
        // No callback fires, even though the taps reach a row whose form has left the adapter's
        // data.
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun homePageQueryStoresTheFormsAndTemplatesKeepTheirFieldsJson() {
        var asked: JSONArray? = null
        // Captures the parameters the use case sends and answers with one form, f9, whose
        // templateId points at the template served on the next handler.
        server.rpc("form.query") { p -> asked = p; JSONArray().put(JSONObject().put("_id", "f9").put("name", "Leave").put("templateId", "tpl9")) }
        server.rpc("form.getTemplateById") { JSONObject().put("_id", "tpl9").put("name", "Leave").put("fields", JSONArray().put(JSONObject().put("key", "days"))) }
        // blockingGet waits until the query has finished, so the Realm read below sees form f9.
        FormQueryHomePageLegacyUC.execute("awaiting", 0, 20, "form").blockingGet()
        // The filter travels in the second parameter object, index 1 of the RPC's array.
        assertEquals("awaiting", asked!!.getJSONObject(1).getString("filter"))
        // copyFromRealm detaches the form, so its fields can still be read after finally closes
        // the Realm instance.
        val stored = RealmLogger.getInstance().let { r -> try { r.copyFromRealm(r.where(FormDBv2::class.java).equalTo("id", "f9").findFirst()!!) } finally { r.close() } }
        assertEquals("tpl9", stored.templateId)

        val template = FormGetTemplateLegacyUC.execute("tpl9").blockingGet()
        assertEquals("days", template.fields.single().key)
        // org_field keeps the field's JSON as received, so parsing it back gives the same key,
        // "days", as the mapped field.
        assertEquals("days", JSONObject(template.fields.single().org_field).getString("key"))
    }

    @Test
    fun formUserIsStoredWithItsExtrasAndAUserWithoutExtrasToo() {
        // Answers any id with first name Eve and adds an extras object only for u5, so the two
        // calls cover the user with extras and the user without.
        server.rpc("user.getById") { p -> JSONObject().put("_id", p.getString(0)).put("firstname", "Eve")
            .apply { if (p.getString(0) == "u5") put("extras", JSONObject().put("dept", "HR")) } }
        FormUserLegacyUC.execute("u5").blockingAwait()
        FormUserLegacyUC.execute("u6").blockingAwait()
        // extraData holds the extras object serialised as a compact JSON string, here
        // {"dept":"HR"}.
        val extras = RealmLogger.getInstance().let { r -> try { r.where(UserDB::class.java).equalTo("_id", "u5").findFirst()!!.extraData } finally { r.close() } }
        assertEquals("{\"dept\":\"HR\"}", extras)
        val saved = RealmLogger.getInstance().let { r -> try { r.where(UserDB::class.java).equalTo("_id", "u6").count() } finally { r.close() } }
        assertEquals(1L, saved) // a user without extras is saved too
    }
}
