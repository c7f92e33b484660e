package com.syvavia.workflow.extendsions.model.essential;

import android.net.Uri;

import com.syvavia.workflow.extendsions.model.entity.infra.fileupload.WorkflowFileUploadResult;

import io.reactivex.Flowable;

/**
 * Uploads workflow attachments to the host's file server and reports progress.
 */
public interface WorkflowUploadUtils {

    Flowable<WorkflowFileUploadResult> uploadFile(Uri uri, String uploadId);

    Flowable<WorkflowFileUploadResult> uploadImage(Uri uri, String uploadId);

    void cancelUpload(String uploadId);
}
