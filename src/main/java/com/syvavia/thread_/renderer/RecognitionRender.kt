/*
 * Shows a message's recognition data by hosting one compact recognition preview view inside the
 * inflated layout. inflate() must run before render(), because render() reads the lateinit
 * binding. render() creates the preview once per renderer, attaches it, then reloads it with the
 * current message on every call. Selection, forwarding and sender info are switched off, and
 * listener calls are ignored.
 */
package com.syvavia.thread_.renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallenor.recognition.ui.compact.RRRecognitionCompactPreview
import com.syvavia.Models.MessageDB
import com.syvavia.eko.databinding.MessageRecognitionBinding
import com.syvavia.thread_.model.MessageActionListener
import com.syvavia.thread_.renderer.common.ChatRoomMessageRenderer
import com.syvavia.thread_.renderer.common.MessageListener
import com.syvavia.thread_.renderer.common.MessageRenderer
import com.google.common.base.Optional

class RecognitionRender : ChatRoomMessageRenderer(), MessageRenderer, MessageListener {

  lateinit var binding: MessageRecognitionBinding
  /**
   * Stops the preview from being added to the root a second time when this renderer is reused.
   */
  private var viewAdded = false
  private var preview: RRRecognitionCompactPreview? = null

  override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View? {
    binding = MessageRecognitionBinding.inflate(inflater)

    binding.run {
      // Full width, with the height wrapping the preview.
      root.layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
      )
    }
    return binding.root
  }

  override fun render() {
    super.render()
    // With no context nothing is created or loaded, so the preview is left unchanged.
    context?.let { ctx ->
      val preview = this.preview ?: RRRecognitionCompactPreview(ctx)
      if (!viewAdded) {
        binding.root.addView(preview)
        this.preview = preview
        viewAdded = true
      }
      preview.loadRecognition(content.message.data, false)
    }
  }

  private var previousContent: Optional<MessageDB> = Optional.absent()

  override fun setPreviousContent(content: MessageDB?) {
    this.previousContent = Optional.fromNullable(content)
  }

  override fun getPreviousContent(): Optional<MessageDB> = previousContent

  override fun showingSenderInfo(content: MessageDB?): Boolean = false

  override fun setMessageListener(messageListener: MessageActionListener?) {}

  override fun setDefaultChecked(checked: Boolean) {}

  override fun isChecked(): Boolean = false

  override fun setChecked(checked: Boolean) {}

  override fun setForwardable(forwardable: Boolean) {}

  override fun isForwardable(): Boolean = false
}
