/*
 * Robolectric test of the link-card screen, opened with an intent built for "h1". It checks that
 * the toolbar add view becomes clickable only when the search view holds text other than
 * whitespace. Each test builds a fresh activity through open(), and the shared app state is
 * released after every test.
 */
package com.syvavia.card.activity

import com.syvavia.card.intent.LinkCardIntent
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** W6 rule (the link itself: CardScreenTest): a new card can be made only from a typed title. */
@RunWith(RobolectricTestRunner::class)
class LinkCardActivityTest {

    @After
    fun tearDown() = com.syvavia.testing.RealApp.release()

    private fun open(): LinkCardActivity {
        val controller = Robolectric.buildActivity(LinkCardActivity::class.java,
            LinkCardIntent.newIntent(RuntimeEnvironment.getApplication(), "h1", null, false))
        // The theme is set on the activity before setup(), because setup() drives it through
        // create, start and resume, and the AppCompat views inflated then read the theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun aNewCardNeedsATypedTitle() {
        val activity = open()
        val add = activity.binding.includeToolbarCardSearch.linkcardAddView
        val search = activity.binding.includeToolbarCardSearch.linkcardSearchView

        // A query of three spaces must leave add off, so a blank query counts as no title. The
        // false argument sets the text without submitting it.
        search.setQuery("   ", false)
        assertFalse(add.isClickable)
        search.setQuery("New idea", false)
        assertTrue(add.isClickable)
    }

    @Test
    fun theAddButtonIsOffBeforeATitleIsTyped() {
        assertFalse(open().binding.includeToolbarCardSearch.linkcardAddView.isClickable)
    }
}
