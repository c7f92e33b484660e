/*
 * Implements the workflow module's WorkflowEssentialFunctions by passing each request to app-side
 * services: user picking, formatters, file and image viewing, notifications, camera and gallery
 * capture, and the current user's identity. getContact is the one stateful flow: it shows a picker
 * fragment and turns the picker's callback into a Flowable that removes the fragment when the
 * stream ends. The camera methods store the capture URI in ImageService so getImageFromCameraUri
 * can return it later. Results come back under request code 20002 for the camera and 20000 for the
 * gallery dialog.
 */
package com.syvavia.workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.method.TransformationMethod

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import co.elvivik.publicchat.uikit.presentation.common.intent.CameraIntent

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Fragments.CameraGalleryDialogFragment
import com.syvavia.eko.Utils.ActivityFragmentWrapper
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.intent.OpenImageViewerIntent
import com.syvavia.file.FileAction
import com.syvavia.file.FileManager
import com.syvavia.file.MediaType
import com.syvavia.presentation.workflow.WorkflowUserPickerFragment
import com.syvavia.services.push.PushNotification
import com.syvavia.thread_.LinkTransformationMethod
import com.syvavia.workflow.domain.GetMyManagerUC
import com.syvavia.workflow.extendsions.model.ContactSelectionResult
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.essential.WorkflowDateFormatter
import com.syvavia.workflow.extendsions.model.essential.WorkflowEssentialFunctions
import com.syvavia.workflow.extendsions.model.essential.WorkflowImageUtils
import com.syvavia.workflow.extendsions.model.essential.WorkflowUploadUtils
import com.syvavia.workflow.fragment.WorkflowCommentFragment
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.userpicker.SelectorCallback

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class EkoWorkflowEssentialFunctions(val context: Context) : WorkflowEssentialFunctions {
    override fun getContact(
        activity: AppCompatActivity,
        containerId: Int,
        isSingleUser: Boolean,
        selectedUser: ArrayList<String>,
        userRequire: String
    ): Flowable<ContactSelectionResult> {
        // Forwards the picker's selection to the subject and ends the stream
        class SelectUserCallbackImpl(
            private val subject: PublishSubject<ContactSelectionResult>
        ) : SelectorCallback {
            /**
             * Emits the result and then completes, so a subscriber gets at most one selection.
             */
            override fun onSelected(result: ContactSelectionResult) {
                subject.onNext(result)
                subject.onComplete()
            }

            /**
             * Cancelling completes with no value, so a subscriber sees an empty stream rather than
             * an error.
             */
            override fun onCancel() {
                subject.onComplete()
            }
        }

        // A PublishSubject does not replay, so the caller must subscribe before the user can pick,
        // or the selection is lost.
        val selectionSubject = PublishSubject.create<ContactSelectionResult>()
        val fragment =
            WorkflowUserPickerFragment.newInstance(isSingleUser, selectedUser, userRequire)
        fragment.setSelectorCallback(SelectUserCallbackImpl(selectionSubject))
        // The picker is added on top of the given container with the back-stack entry "picker";
        // the termination hook below removes it again.
        activity.supportFragmentManager
            .beginTransaction()
            .add(containerId, fragment, "picker")
            .addToBackStack("picker")
            .commit()

        // LATEST keeps only the newest item when downstream lags, which is enough because at most
        // one item is ever sent.
        return selectionSubject.toFlowable(BackpressureStrategy.LATEST)
            .doOnTerminate {
                activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
    }

    /**
     * Each call builds a new instance, and none is cached.
     */
    override fun getDateFormatter(): WorkflowDateFormatter {
        return EkoWorkflowDateFormatter()
    }

    override fun getImageUtils(): WorkflowImageUtils {
        return EkoWorkflowImageUtils()
    }

    /**
     * The ID is read from shared preferences on each call; getMyManagerData looks up the manager
     * with the same ID.
     */
    override fun getMyUserId(): String = EkoSharedPreferencesSingleWrapper.myUserId()

    override fun getUploadUtils(): WorkflowUploadUtils {
        return EkoWorkflowUploadUtils(context)
    }

    override fun getCommentFragment(commentGroupId: String): Fragment =
        WorkflowCommentFragment.newInstance(commentGroupId)

    override fun workflowDetailIntent(workflowId: String, workflowTitle: String): Intent {
        return InternalWorkflowApp.getDetailIntent(workflowId, workflowTitle)
    }

    override fun openFile(
        context: Context,
        fm: FragmentManager,
        uniqueId: String,
        data: String,
        fileName: String
    ) {
        // A new FileManager handles a single ACTION_VIEW of the data as a generic file under the
        // given ID and file name.
        FileManager(
            context,
            fm
        ).performAction(
            FileAction.Builder()
                .setId(uniqueId)
                .setAction(Intent.ACTION_VIEW)
                .setFileName(fileName)
                .setMediaType(MediaType.FILE)
                .setData(data)
                .build()
        )
    }

    override fun openImage(context: Context, data: String) {
        val intent = OpenImageViewerIntent(context).add(data)
        context.startActivity(intent)
    }

    override fun clearWorkflowNotification(workflowId: String) {
        // This uses the context from the constructor, not one passed by a caller.
        PushNotification.History.clear(context, workflowId)
    }

    override fun createWorkflowIntent(context: Context) =
        InternalWorkflowApp.getStartWorkflowIntent(context)

    override fun getImageFromCameraUri() = ImageService.lastCameraImageUri

    override fun openCamera(suppFragmentManager: FragmentManager, activity: Activity) {
        val intent = CameraIntent.Builder(activity).build()
        // The URI is stored before launch so getImageFromCameraUri returns this capture; the next
        // camera launch overwrites it.
        ImageService.lastCameraImageUri = intent.outputUri
        // The caller's result handling has to match request code 20002.
        ActivityFragmentWrapper(activity).startActivityForResult(
            intent,
            20002
        )
    }

    override fun openCameraFromFragment(suppFragmentManager: FragmentManager, fragment: Fragment) {
        // Works like openCamera, except that the wrapper and the intent are built from the
        // fragment.
        val intent = CameraIntent.Builder(fragment.requireContext()).build()
        ImageService.lastCameraImageUri = intent.outputUri
        ActivityFragmentWrapper(fragment).startActivityForResult(
            intent,
            20002
        )
    }

    override fun openGalleryCameraPicker(suppFragmentManager: FragmentManager) {
        // The dialog is tied to request code 20000 and is shown through the given manager under a
        // fixed tag.
        val dialog = CameraGalleryDialogFragment.newInstance(
            null,
            20000
        )
        dialog.useMatisse(true)
        dialog.show(suppFragmentManager.beginTransaction(), "CameraGalleryDialogFragment")
    }

    override fun openGalleryCameraPickerFromFragment(
        suppFragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        // The same dialog as openGalleryCameraPicker, but the fragment is also passed to it.
        val dialog = CameraGalleryDialogFragment.newInstance(
            null,
            fragment,
            20000
        )
        dialog.useMatisse(true)
        dialog.show(suppFragmentManager.beginTransaction(), "CameraGalleryDialogFragment")
    }

    override fun getTransformationMethod(): TransformationMethod {
        return LinkTransformationMethod()
    }

    override fun getMyManagerData(): Single<WorkflowContact> =
        GetMyManagerUC.execute(EkoSharedPreferencesSingleWrapper.myUserId())

}
