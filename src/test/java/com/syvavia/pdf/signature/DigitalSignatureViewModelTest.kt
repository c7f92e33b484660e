/*
 * Robolectric tests of DigitalSignatureViewModel. actionIntent reads the "ActivityAction" extra
 * and calls either the search callback or the open callback. digitalSignaturePDFFile picks one
 * file from the DigitalSignature folder under a given root.
 */
package com.syvavia.pdf.signature

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** PDF file intake: an intent opens its PDFs or the file search; the newest signed copy is picked. */
@RunWith(RobolectricTestRunner::class)
class DigitalSignatureViewModelTest {

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun anIntentOpensEachOfItsPdfsOrTheFileSearch() {
        val opened = mutableListOf<String>()
        var searched = 0
        val pdfs = arrayListOf(Uri.parse("file:///a.pdf"), Uri.parse("file:///b.pdf"))
        val model = DigitalSignatureViewModel()

        // For "PDFOpen" the open callback runs once per Uri in the list of the same name, in list
        // order: first /a.pdf, then /b.pdf.
        model.actionIntent(Intent().putExtra("ActivityAction", "PDFOpen").putParcelableArrayListExtra("PDFOpen", pdfs),
            { searched++ }, { opened.add(it.path!!) })
        model.actionIntent(Intent().putExtra("ActivityAction", "FileSearch"), { searched++ }, { opened.add(it.path!!) })
        // An intent with no action reaches neither callback, which is why searched ends at 1, not
        // 2.
        model.actionIntent(Intent(), { searched++ }, { opened.add(it.path!!) })

        assertEquals(listOf("/a.pdf", "/b.pdf"), opened)
        assertEquals(1, searched)
    }

    @Test
    fun theNewestSignedCopyIsTaken() {
        val dir = File(folder.root, "DigitalSignature").apply { mkdirs() }
        // The distinct modification times, not the names, decide which copy counts as newest.
        dir.resolve("first.pdf").apply { writeText("1"); setLastModified(1_000_000L) }
        dir.resolve("second.pdf").apply { writeText("2"); setLastModified(2_000_000L) }

        assertEquals("second.pdf", DigitalSignatureViewModel().digitalSignaturePDFFile(folder.root).name)
        // With no signed copy under the root the call must fail; runCatching turns any exception
        // into a failure result.
        assertTrue(runCatching { DigitalSignatureViewModel().digitalSignaturePDFFile(folder.newFolder("empty")) }.isFailure)
    }
}
