package com.syvavia.presentation.checkin

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.syvavia.config.EkoFeature
import com.syvavia.eko.R
import com.syvavia.presentation.checkin.log.export.CheckInLogExportActivity
import com.syvavia.presentation.checkin.log.export.userpicker.CheckInLogExportUserPickerActivity
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilterActivity
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilterFragment
import com.syvavia.presentation.checkin.log.my.CheckInLogMyActivity
import com.syvavia.presentation.checkin.manager.picker.activity.CheckInManagerPickerActivity
import com.syvavia.presentation.checkin.menu.CheckInMenuActivity
import com.syvavia.presentation.checkin.dashboard.fragment.CheckInDashboardFragment
import com.syvavia.presentation.checkin.dashboard.fragment.CheckOutFragment
import com.syvavia.presentation.checkin.intro.CheckInIntroFragment
import com.syvavia.presentation.checkin.parent.CheckInParentFragment
import com.syvavia.presentation.checkin.reports.CheckInDirectReportActivity
import com.syvavia.presentation.checkin.sharing.CheckInSharingActivity
import com.syvavia.network.s.RxSocketConnectionState
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home's check-in tab (location allowed, so past its intro) and the screens its menu opens. */
@RunWith(RobolectricTestRunner::class)
class CheckInHomeTest {

    /**
     * Set in setUp; individual tests add or replace RPC handlers on it before they open a screen.
     */
    private lateinit var server: AppServer

    /**
     * Minimal user record: only the id and first name vary, and the last name is always "Ray".
     */
    private fun user(id: String, name: String) = JSONObject().put("_id", id).put("firstname", name).put("lastname", "Ray")

    @Before
    fun setUp() {
        server = HomeBed.start()
        // Set to true so that both the toolbar entry and the menu screen show the unread mark.
        server.rpc("v1/checkin/hasUnreadNotifications") { JSONObject().put("hasUnRead", true) }
        // The skip comes from the first parameter object, with a missing value read as 0. A skip
        // above 0 means a later page, which is answered empty so that paging stops after one
        // report.
        server.rpc("v1/checkin/getDirectReports") { p -> if (p.optJSONObject(0)?.optInt("skip") ?: 0 > 0) JSONArray() else JSONArray().put(user("u2", "Bea")) }
        server.rpc("v1/checkin/getManagers") { p -> if (p.optJSONObject(0)?.optInt("skip") ?: 0 > 0) JSONArray() else JSONArray().put(user("m1", "Max")) }
        // Granted so the tab skips its intro; the two intro tests deny these permissions again
        // before opening the tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = WorkBed.stopHome()

    /**
     * The cast fails if the check-in feature's tab is some other fragment.
     */
    private fun tab() = WorkBed.homeTab(EkoFeature.CHECK_IN) as CheckInParentFragment

    /** The check-in menu, opened from the tab's toolbar entry. */
    private fun menu(tab: CheckInParentFragment = tab()): CheckInMenuActivity {
        val home = tab.requireActivity()
        // The action view is null until the toolbar menu has been inflated, so the helper waits
        // for it before clicking.
        SignInBed.until { home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_check_in_menu)?.actionView != null }
        home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_check_in_menu).actionView!!.performClick()
        return WorkBed.opened(home, CheckInMenuActivity::class.java)
    }

    /**
     * Waits for at least count children and for the first child to have a non-zero height, meaning
     * it has been laid out. It returns the same list so calls can be chained.
     */
    private fun RecyclerView.rows(count: Int): RecyclerView {
        assertTrue("$count rows", SignInBed.until { childCount >= count && getChildAt(0).height > 0 })
        return this
    }

    @Test
    fun theMenuEntryShowsTheUnreadMarkAndTheMenuItsEntries() {
        val tab = tab()
        val home = tab.requireActivity()
        assertTrue(SignInBed.until {
            (home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_check_in_menu)?.actionView as? ViewGroup)?.childCount == 2
        }) // the word and the unread mark
        val menu = menu(tab)
        // The menu screen's own unread dot follows the hasUnRead flag answered in setUp.
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.unread_notification).visibility)
        // The labels are compared in this fixed order of view ids.
        assertEquals(listOf("My log", "Sharing", "Notifications", "Export logs"), listOf(R.id.my_logs_menu_textview,
            R.id.check_in_sharing_menu_textview, R.id.check_in_notifications_menu_textview, R.id.check_in_export_logs_menu_textview)
            .map { menu.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun leavingTheTabForOneTwoTabsAwayKeepsHomeRunning() {
        val tab = tab()
        val home = tab.requireActivity()
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // Moves two pages away, in whichever direction stays in range: for example, page 0 goes to
        // 2 and page 3 goes to 1.
        pager.currentItem = if (pager.currentItem >= 2) pager.currentItem - 2 else pager.currentItem + 2
        SignInBed.settle(300)
        // Lays home out again after settling so the pager applies the page change; after that the
        // tab should no longer be added.
        home.window.decorView.requestLayout()
        SignInBed.settle(300)
        assertFalse(tab.isAdded)
    }

    @Test
    fun allowingLocationLeadsFromTheIntroToTheDashboard() {
        // Denied so the tab opens on its intro instead of the dashboard.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val tab = tab()
        val intro = tab.childFragmentManager.findFragmentById(R.id.check_in_container) as CheckInIntroFragment
        intro.requireView().findViewById<View>(R.id.next).performClick()
        // The shadow records the permission request the Next click made. Granting exactly those
        // permissions and passing all-zero results, which equal PERMISSION_GRANTED, plays an
        // approved request.
        val asked = shadowOf(tab.requireActivity()).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        assertTrue(SignInBed.until { tab.childFragmentManager.findFragmentById(R.id.check_in_container) is CheckInDashboardFragment })
    }

    @Test
    fun aPermissionRequestCancelledWithoutAnswersKeepsTheIntro() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val tab = tab()
        val intro = tab.childFragmentManager.findFragmentById(R.id.check_in_container) as CheckInIntroFragment
        intro.requireView().findViewById<View>(R.id.next).performClick()
        // Empty permission and result arrays, as when the request is dismissed without any answer.
        intro.onRequestPermissionsResult(shadowOf(tab.requireActivity()).lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
        SignInBed.settle(300)
        assertTrue(tab.childFragmentManager.findFragmentById(R.id.check_in_container) is CheckInIntroFragment)
    }

    @Test
    fun anOpenSessionsLogsAreShownOnTheDashboard() {
        // Without parameters the handler returns the current log; with parameters it returns the
        // session's logs as an array. A session whose last action is a check-in should put the
        // check-out view on the dashboard.
        server.rpc("v1/checkin/querySession") { p ->
            val log = JSONObject().put("_id", "l1").put("action", "check_in").put("sessionId", "s1").put("timestamp", "2026-03-03T09:00:00.000Z")
            if (p.length() == 0) log else JSONArray().put(log)
        }
        val tab = tab()
        assertTrue(SignInBed.until {
            val dashboard = tab.childFragmentManager.findFragmentById(R.id.check_in_container)
            // The check-out fragment sits in the dashboard's own child container, one level below
            // the tab's container.
            dashboard?.childFragmentManager?.findFragmentById(R.id.container) is CheckOutFragment
        })
    }

    @Test
    fun myLogShowsTheServersLogs() {
        // The returned log's userId echoes the first RPC parameter, and its timestamp is the
        // current time.
        server.rpc("v1/checkin/getLogs") { p ->
            JSONObject().put("data", JSONArray().put(JSONObject().put("_id", "l1").put("userId", p.opt(0)).put("action", "check_in")
                .put("timestamp", org.joda.time.DateTime.now().toString())))
        }
        val menu = menu()
        menu.findViewById<View>(R.id.my_logs_menu_textview).performClick()
        val logs = WorkBed.opened(menu, CheckInLogMyActivity::class.java).findViewById<RecyclerView>(R.id.logs).rows(1)
        // "Checked in" is the text the row is expected to render for a check_in action.
        assertTrue(texts(logs).contains("Checked in"))
    }

    @Test
    fun myLogsFilterListsItsFields() {
        val menu = menu()
        menu.findViewById<View>(R.id.my_logs_menu_textview).performClick()
        val logs = WorkBed.opened(menu, CheckInLogMyActivity::class.java)
        val toolbar = logs.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(SignInBed.until { toolbar.menu.size() > 0 })
        // Index 0 of the toolbar menu is taken to be the filter action.
        shadowOf(logs).clickMenuItem(toolbar.menu.getItem(0).itemId)
        WorkBed.opened(logs, CheckInLogFilterActivity::class.java).findViewById<RecyclerView>(R.id.recycler).rows(1)
    }

    @Test
    fun theToolbarsBackArrowClosesMyLog() {
        val menu = menu()
        menu.findViewById<View>(R.id.my_logs_menu_textview).performClick()
        val logs = WorkBed.opened(menu, CheckInLogMyActivity::class.java)
        val toolbar = logs.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { (it as? ImageButton)?.drawable === toolbar.navigationIcon }.performClick()
        assertTrue(logs.isFinishing)
    }

    @Test
    fun theFilterFragmentsIntentOpensTheFilterScreen() {
        val menu = menu()
        // Starts the filter screen from the fragment's own intent factory, without going through
        // My log.
        menu.startActivity(CheckInLogFilterFragment.intent(menu))
        WorkBed.opened(menu, CheckInLogFilterActivity::class.java).findViewById<RecyclerView>(R.id.recycler).rows(1)
    }

    @Test
    fun theFilterKeepsOneFormWhenTheScreenIsTurned() {
        val menu = menu()
        menu.findViewById<View>(R.id.my_logs_menu_textview).performClick()
        val logs = WorkBed.opened(menu, CheckInLogMyActivity::class.java)
        val toolbar = logs.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(SignInBed.until { toolbar.menu.size() > 0 })
        shadowOf(logs).clickMenuItem(toolbar.menu.getItem(0).itemId)
        assertTrue(SignInBed.until { shadowOf(logs).peekNextStartedActivity() != null })
        // The activity is built by hand from the recorded intent so the test owns its lifecycle
        // and can recreate it.
        val filter = Robolectric.buildActivity(CheckInLogFilterActivity::class.java, shadowOf(logs).nextStartedActivity).setup()
        try {
            filter.recreate()
            SignInBed.settle(200)
            // Exactly one filter fragment after recreate means the restored fragment was not
            // joined by a newly added second one.
            assertEquals(1, filter.get().supportFragmentManager.fragments.filterIsInstance<CheckInLogFilterFragment>().size)
        } finally {
            // A hand-built activity must be driven through its remaining lifecycle here.
            filter.pause().stop().destroy()
        }
    }

    private fun directReports(): CheckInDirectReportActivity {
        val menu = menu()
        // The "Export logs" entry leads to the direct-reports screen first.
        menu.findViewById<View>(R.id.check_in_export_logs_menu_textview).performClick()
        return WorkBed.opened(menu, CheckInDirectReportActivity::class.java)
    }

    @Test
    fun theMenuOpensTheDirectReportsTheServerSends() {
        assertTrue(texts(directReports().findViewById<RecyclerView>(R.id.direct_report_list).rows(1)).contains("Bea"))
    }

    @Test
    fun exportAsksForDatesPeopleAndAddressAndItsPickerListsTheDirectReports() {
        val reports = directReports()
        shadowOf(reports).clickMenuItem(R.id.action_export)
        val export = WorkBed.opened(reports, CheckInLogExportActivity::class.java)
        // Waits for three rows and clicks index 1, which is expected to open the people picker.
        export.findViewById<RecyclerView>(R.id.recycler).rows(3).getChildAt(1).performClick()
        val picker = WorkBed.opened(export, CheckInLogExportUserPickerActivity::class.java)
        val people = picker.findViewById<RecyclerView>(R.id.recycler).rows(1)
        assertTrue(texts(people).contains("Bea"))
    }

    private fun sharing(): CheckInSharingActivity {
        val menu = menu()
        menu.findViewById<View>(R.id.check_in_sharing_menu_textview).performClick()
        return WorkBed.opened(menu, CheckInSharingActivity::class.java)
    }

    @Test
    fun sharingListsTheManagersUnderTheirAddRow() {
        val sharing = sharing()
        val managers = sharing.findViewById<RecyclerView>(R.id.managers_list).rows(1)
        assertTrue(texts(managers).contains("Max"))
        val add = sharing.findViewById<ViewGroup>(R.id.add_manager)
        assertEquals("Add a manager", (add.getChildAt(0) as TextView).text.toString())
        add.performClick()
        WorkBed.opened(sharing, CheckInManagerPickerActivity::class.java)
    }

    @Test
    fun backOnSharingTheListShowsAManagerAddedMeanwhile() {
        val managers = mutableListOf(user("m1", "Max"))
        // Serves the mutable list with the skip applied; drop returns an empty list once the skip
        // reaches the list size. A manager added later therefore shows up in the next fetch.
        server.rpc("v1/checkin/getManagers") { p -> JSONArray(managers.drop(p.optJSONObject(0)?.optInt("skip") ?: 0)) }
        val menu = menu()
        menu.findViewById<View>(R.id.check_in_sharing_menu_textview).performClick()
        assertTrue(SignInBed.until { shadowOf(menu).peekNextStartedActivity() != null })
        val sharing = Robolectric.buildActivity(CheckInSharingActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        try {
            val list = sharing.get().findViewById<RecyclerView>(R.id.managers_list).rows(1)
            SignInBed.settle(300)
            // Inserted at the front so that Kim is part of the first page.
            managers.add(0, user("m2", "Kim"))
            // The list is expected to be fetched again on resume.
            sharing.pause().resume()
            assertTrue(SignInBed.until { texts(list).contains("Kim") })
        } finally {
            sharing.pause().stop().destroy()
        }
    }

    @Test
    fun aManagerIsRemovedThroughTheOptionsOfHisRow() {
        var removed: JSONArray? = null
        server.rpc("v1/checkin/deleteManager") { p -> removed = p; JSONObject().put("success", true) }
        val managers = sharing().findViewById<RecyclerView>(R.id.managers_list).rows(1)
        // a manager stored before shows until the server's list has replaced the stored one
        assertTrue(SignInBed.until { managers.childCount == 1 && texts(managers).contains("Max") })
        // the screen refuses a removal (a no-connection dialog) until it has seen the socket connected
        assertTrue(SignInBed.until { RxSocketConnectionState.value?.isConnected() == true })
        managers.getChildAt(0).findViewById<View>(R.id.button_options).performClick()
        // The options popup's list; item 0 is expected to be the removal option.
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        options.performItemClick(options.adapter.getView(0, null, options), 0, options.adapter.getItemId(0))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(SignInBed.until { removed != null })
        // deleteManager receives the manager's id as its first parameter.
        assertEquals("m1", removed!!.getString(0))
    }

    @Test
    fun theManagerPickerListsPeopleAndAddsThePickedOne() {
        var added: JSONArray? = null
        // Answers every search with one contact, Kim, whatever the query.
        server.rpc("user.searchNetworkContacts") {
            JSONObject().put("total", 1).put("data", JSONArray().put(user("m2", "Kim")))
        }
        server.rpc("v1/checkin/addManagers") { p -> added = p; JSONObject().put("success", true) }
        val sharing = sharing()
        sharing.findViewById<View>(R.id.add_manager).performClick()
        val picker = WorkBed.opened(sharing, CheckInManagerPickerActivity::class.java)
        val people = picker.findViewById<RecyclerView>(R.id.all_contacts_recycler_view).rows(1)
        assertTrue(texts(people).contains("Kim"))
        people.getChildAt(0).performClick()
        picker.findViewById<View>(R.id.submit).performClick()
        assertTrue(SignInBed.until { added != null })
        // Only checks that the picked id appears somewhere in the addManagers parameters.
        assertTrue(added.toString().contains("m2"))
    }

    /** The texts a view shows. */
    private fun texts(view: View): String =
        if (view is ViewGroup) (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) } else (view as? TextView)?.text?.toString().orEmpty()
}
