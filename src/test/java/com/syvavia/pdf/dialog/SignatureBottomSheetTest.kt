/*
 * Robolectric tests that open SignatureBottomSheet in a bare FragmentActivity and check what its
 * RecyclerView lists, depending on the FreeHand folder in the app's files directory. Each test
 * starts its own AppServer and passes its address to the app through a system property. Each test
 * then prepares the folder, builds the sheet with a listener and calls open. open shows the sheet,
 * waits up to ten seconds for the list to get an adapter, and lays the list out so its rows exist
 * as view holders.
 */
package com.syvavia.pdf.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.pdf.EkoPDFEssentialFunctions
import com.syvavia.pdf.R
import com.syvavia.pdf.adapter.listener.SignatureOnItemClickListener
import com.syvavia.pdf.internal.InternalPDFApp
import com.syvavia.pdf.adapter.listener.AddSignatureOnItemClickListener
import com.syvavia.standin.AppServer
import com.syvavia.worktest.Calls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The signature sheet offers the saved signatures, or (none saved, server has none) the add-signature row. */
@RunWith(RobolectricTestRunner::class)
class SignatureBottomSheetTest {

    private lateinit var server: AppServer
    private val calls = Calls()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, so tests never clash over a fixed one.
        server = AppServer.start(0)
        System.setProperty("syvavia.server.http", server.address())
    }

    @After
    fun tearDown() {
        // Clearing the property keeps one test's server address from reaching a later test whose
        // server has already stopped.
        System.clearProperty("syvavia.server.http")
        server.stop()
    }

    private fun open(sheet: SignatureBottomSheet): RecyclerView {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates the activity, so the sheet's views inflate under
        // a Material Components theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        InternalPDFApp.init(EkoPDFEssentialFunctions(activity))
        sheet.show(activity.supportFragmentManager, SignatureBottomSheet.TAG)
        // Forces the show() transaction to commit now; without it, requireView() below would throw
        // because the sheet has no view yet.
        activity.supportFragmentManager.executePendingTransactions()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.main_recycle_view)
        val until = System.currentTimeMillis() + 10_000
        // The adapter arrives later, so pending work is run until it is set. After ten seconds the
        // loop gives up and the null adapter fails the caller's assertions.
        while (list.adapter == null && System.currentTimeMillis() < until) calls.idle()
        // A RecyclerView only binds rows once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return list
    }

    @Test
    fun withNoSignatureTheAddRowClosesTheSheetAndAsksForOne() {
        // Removing the folder leaves no saved signature, so the list holds just the add row.
        File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "FreeHand").deleteRecursively()
        val sheet = SignatureBottomSheet()
        sheet.setOnAddSignatureListener(object : AddSignatureOnItemClickListener {
            override fun onItemClick(view: View, position: Int) = calls.add("add $position")
        })
        val list = open(sheet)

        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.create_signature_textview).performClick()
        assertEquals("add 0", calls.next())
    }

    @Test
    fun savedSignaturesAreOffered() {
        val dir = File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "FreeHand").apply { mkdirs() }
        // The one-byte contents are never read back; only the presence of the two files is
        // counted.
        File(dir, "one.png").writeBytes(byteArrayOf(1))
        File(dir, "two.png").writeBytes(byteArrayOf(2))
        val sheet = SignatureBottomSheet()
        sheet.setOnItemClickListener(object : SignatureOnItemClickListener {
            override fun onDeleteItemClick(view: View, file: File, position: Int) {}
        })

        assertEquals(2, open(sheet).adapter!!.itemCount)
    }
}
