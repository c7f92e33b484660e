/*
 * Caches the views of one image attachment tile: the preview, a remove icon, the upload progress
 * overlay with its circular bar and cancel icon, and a retry container for failed uploads. Each
 * view is found by id once when the adapter creates the holder, and the getters return those
 * cached instances while the setters only swap the reference. The bar's type comes from an
 * external circular progress bar library, so the layout must declare that widget under the given
 * id.
 */
package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class WorkflowImageItemViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    fun getPreviewImageView(): ImageView {
        return previewImageView
    }

    fun setPreviewImageView(previewImageView: ImageView) {
        this.previewImageView = previewImageView
    }

    private var previewImageView: ImageView = view.findViewById(R.id.image_preview)

    fun getUploadProgressCotainer(): View {
        return uploadProgressCotainer
    }

    fun setUploadProgressCotainer(uploadProgressCotainer: View) {
        this.uploadProgressCotainer = uploadProgressCotainer
    }

    /**
     * Uses the same view id as the file row's remove icon, so both row layouts share that id.
     */
    private var removeIcon: ImageView = view.findViewById(R.id.img_remove_file)

    fun getRemoveIcon(): ImageView {
        return removeIcon
    }

    fun setRemoveIcon(removeIcon: ImageView) {
        this.removeIcon = removeIcon
    }

    private var uploadProgressCotainer: View = view.findViewById(R.id.view_form_upload_progress)

    fun getUploadProgress(): CircularProgressBar {
        return uploadProgress
    }

    fun setUploadProgress(uploadProgress: CircularProgressBar) {
        this.uploadProgress = uploadProgress
    }

    private var uploadProgress : CircularProgressBar = view.findViewById(R.id.view_form_upload_progress_circular_progress)

    fun getCancelIcon(): ImageView {
        return cancelIcon
    }

    fun setCancelIcon(cancelIcon: ImageView) {
        this.cancelIcon = cancelIcon
    }

    private var cancelIcon : ImageView = view.findViewById(R.id.view_form_upload_progress_cancel_icon)

    fun getUploadFailedCotainer(): View {
        return uploadFailedCotainer
    }

    fun setUploadFailedCotainer(uploadFailedCotainer: View) {
        this.uploadFailedCotainer = uploadFailedCotainer
    }

    private var uploadFailedCotainer : View = view.findViewById(R.id.image_retry_container)
}
