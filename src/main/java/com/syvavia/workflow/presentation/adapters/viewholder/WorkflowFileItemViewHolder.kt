/*
 * Exposes the views of one attached-file row as public mutable properties: icon, name, size,
 * remove icon, the progress container and the uploaded and retry containers. Each is found by id
 * once when the holder is built, so binding code reads them directly without further searches.
 */
package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R

class WorkflowFileItemViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    var fileIcon: ImageView = view.findViewById(R.id.workflow_file_item_imageview)
    var fileName: TextView = view.findViewById(R.id.workflow_file_item_file_name_textview)
    var fileSize: TextView = view.findViewById(R.id.workflow_file_item_file_size_textview)
    var removeIcon: ImageView = view.findViewById(R.id.img_remove_file)
    var uploadProgress: View = view.findViewById(R.id.workflow_file_item_file_progress_container)
    var fileContainer: View = view.findViewById(R.id.file_uploaded_container)
    var retryContainer: View = view.findViewById(R.id.image_retry_container)
}
