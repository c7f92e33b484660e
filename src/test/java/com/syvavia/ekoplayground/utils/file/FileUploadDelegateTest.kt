package com.syvavia.ekoplayground.utils.file

import android.net.Uri
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.workflow.extendsions.model.entity.infra.fileupload.WorkflowFileUpload
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.worktest.settle
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * FileUploadDelegate as its caller uses it (EkoWorkflowUploadUtils, the workflow screens' upload
 * utilities the app's start hands them; signed in through home): the upload service's
 * progress and completion reach the Rx stream with the upload's id, ending in the server's key; a refused upload
 * ends the stream with one failure that carries the reason (never an Rx error).
 */
@RunWith(RobolectricTestRunner::class)
class FileUploadDelegateTest {

    private lateinit var server: AppServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val file get() = File(app.cacheDir, "plan.txt").apply { writeText("floor plan v2") }

    @Before
    fun setUp() {
        server = HomeBed.start()
        HomeBed.home()
    }

    @After
    fun tearDown() = HomeBed.stop()

    private fun upload(id: String) = InternalWorkflowApp.getEssentialFunctions().uploadUtils.uploadFile(Uri.fromFile(file), id).toList().settle()

    @Test
    fun progressThenTheServersKey() {
        val results = upload("up-7")

        assertEquals(WorkflowFileUpload.Status.UPLOADED, results.last().status)
        assertArrayEquals("floor plan v2".toByteArray(), server.files()[results.last().keyId])
        results.dropLast(1).forEach { assertEquals(WorkflowFileUpload.Status.IN_PROGRESS, it.status) }
    }

    @Test
    fun aRefusedUploadEndsWithOneFailure() {
        server.rest("POST", "/file/upload-file") { _, _ -> throw AppServer.RpcError(413, "too large") }

        val results = upload("up-8")

        val failed = results.filter { it.status == WorkflowFileUpload.Status.FAIL }
        assertEquals(1, failed.size)
        assertEquals(failed.single(), results.last())
        assertEquals("upload answered HTTP 413", failed.single().errorMessage)
    }
}
