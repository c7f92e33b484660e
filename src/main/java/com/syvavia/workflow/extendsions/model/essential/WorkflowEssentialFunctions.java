package com.syvavia.workflow.extendsions.model.essential;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.TransformationMethod;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syvavia.workflow.extendsions.model.ContactSelectionResult;
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact;

import java.util.ArrayList;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * What the workflow screens need from the host app: pickers, comments, files, camera, dates, the
 * current user and the intents of the host's own screens.
 */
public interface WorkflowEssentialFunctions {

    /** Shows the host's contact picker in containerId and emits the selection once. */
    Flowable<ContactSelectionResult> getContact(AppCompatActivity activity, int containerId,
            boolean isSingleUser, ArrayList<String> selectedUser, String userRequire);

    WorkflowDateFormatter getDateFormatter();

    WorkflowImageUtils getImageUtils();

    String getMyUserId();

    WorkflowUploadUtils getUploadUtils();

    Fragment getCommentFragment(String commentGroupId);

    Intent workflowDetailIntent(String workflowId, String workflowTitle);

    void openFile(Context context, FragmentManager fm, String uniqueId, String data, String fileName);

    void openImage(Context context, String data);

    void clearWorkflowNotification(String workflowId);

    Intent createWorkflowIntent(Context context);

    /** The uri the last camera launch wrote to, or null. */
    Uri getImageFromCameraUri();

    void openCamera(FragmentManager suppFragmentManager, Activity activity);

    void openCameraFromFragment(FragmentManager suppFragmentManager, Fragment fragment);

    void openGalleryCameraPicker(FragmentManager suppFragmentManager);

    void openGalleryCameraPickerFromFragment(FragmentManager suppFragmentManager, Fragment fragment);

    TransformationMethod getTransformationMethod();

    /** The current user's manager, or WorkflowContact.NOT_FOUND when there is none. */
    Single<WorkflowContact> getMyManagerData();
}
