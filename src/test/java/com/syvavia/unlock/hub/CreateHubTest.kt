/*
 * The first test turns discover on through a system property, gives a welcome whose user is a
 * network admin, switches home's pager to the unlock tab and waits for the toolbar's add item. The
 * intent that item starts builds CreateHubActivity, whose form is filled in; the test then checks
 * the create parameters and that the discover list was fetched again afterwards. The second test
 * opens the screen for a private hub with only a name and checks it neither closes nor sends a
 * create call. Both tests undo their setup in finally so later tests start without the property or
 * the running server.
 */
package com.syvavia.unlock.hub

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.unlock.hub.intent.CreateHubIntent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A network admin gets Discover's "+": a named public hub is created on the server with its settings, the
 * discover list refreshed, the screen closed; a private one needs members.
 */
@RunWith(RobolectricTestRunner::class)
class CreateHubTest {

    @Test
    fun aNetworkAdminCreatesAPublicHubFromDiscover() {
        // Set before home starts so the discover setting is in place; cleared in finally.
        System.setProperty("syvavia.remoteconfig.json", JSONObject().put("com.syvavia.discover", JSONObject().put("enabled", true)).toString())
        val server = HomeBed.start().welcome(JSONObject().put("currentTime", System.currentTimeMillis())
            .put("network", JSONObject().put("_id", "network-1").put("name", "Stand-in network"))
            .put("user", JSONObject().put("_id", "user-1").put("firstname", "Ada").put("isNetworkAdmin", true))
            .put("latestUpdate", JSONObject()))
        var created: JSONArray? = null
        // Keeps the create parameters and answers with the new hub's id.
        server.rpc("unlock.createDiscoverHub") { params -> created = params; JSONObject().put("_id", "hub-9") }
        server.rpc("group.discoverUnlock") { JSONArray() }
        try {
            val home = HomeBed.home()
            val pager = home.findViewById<ViewPager>(R.id.pager)
            // Exactly one page must carry the unlock title; single() fails on none or on
            // duplicates.
            pager.currentItem = (0 until pager.adapter!!.count).single { pager.adapter!!.getPageTitle(it) == home.getString(R.string.unlock_title) }
            val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
            // The menu is rebuilt on every poll so an add item that appears once the admin welcome
            // is processed is seen.
            assertTrue(SignInBed.until { home.invalidateOptionsMenu(); toolbar.menu.findItem(R.id.action_addition) != null })
            toolbar.menu.performIdentifierAction(R.id.action_addition, 0)
            // Drains the started activities and keeps the last, the one the add item started.
            val toCreate = generateSequence { shadowOf(home).nextStartedActivity }.last()
            val screen = Robolectric.buildActivity(CreateHubActivity::class.java, toCreate).setup().get()
            val create = screen.findViewById<View>(R.id.create_hub_button)
            // Create is disabled until a hub type and name are set.
            assertFalse(create.isEnabled)
            screen.findViewById<View>(R.id.public_hub_container).performClick()
            screen.findViewById<EditText>(R.id.hub_name_edittext).setText("Runners")
            screen.findViewById<EditText>(R.id.hub_description_edittext).setText("Weekend runs")
            // Turns auto-follow on, read back below as setting.autoFollow true.
            screen.findViewById<View>(R.id.auto_follow_switch).performClick()
            assertTrue(create.isEnabled)
            // the button takes one click per interval of the device's clock, which starts near 0 here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            create.performClick()
            // The screen finishing is the sign the create call succeeded.
            assertTrue(SignInBed.until { screen.isFinishing })
            val hub = created!!.getJSONObject(0)
            assertEquals("Runners", hub.getString("name"))
            assertEquals("Weekend runs", hub.getString("description"))
            // The call has one parameter: the hub object.
            assertEquals(1, created!!.length())
            assertTrue(hub.getJSONObject("setting").getBoolean("autoFollow"))
            assertFalse(hub.getJSONObject("setting").getBoolean("isPrivate"))
            // The last discoverUnlock call comes after the create call, so the list was fetched
            // again once the hub existed.
            assertTrue(server.calls().lastIndexOf("group.discoverUnlock") > server.calls().indexOf("unlock.createDiscoverHub"))
        } finally {
            System.clearProperty("syvavia.remoteconfig.json")
            HomeBed.stop()
        }
    }

    @Test
    fun privateHubWithoutMembersIsNotSent() {
        val server = SignInBed.start()
        try {
            SignInBed.signIn()
            // The intent opens the screen with the private type already chosen.
            val screen = Robolectric.buildActivity(CreateHubActivity::class.java,
                CreateHubIntent.newIntent(RuntimeEnvironment.getApplication(), HubTypes.PRIVATE_HUB.value)).setup().get()
            screen.findViewById<EditText>(R.id.hub_name_edittext).setText("Board")
            screen.findViewById<View>(R.id.private_hub_container).performClick()
            // Moves the clock past the click interval, as in the first test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            screen.findViewById<View>(R.id.create_hub_button).performClick()
            // Gives any request time to go out, so the absence below means something.
            SignInBed.settle(300)
            assertFalse(screen.isFinishing)
            assertTrue(server.calls().none { it == "unlock.createDiscoverHub" })
        } finally {
            SignInBed.stop(server)
        }
    }
}
