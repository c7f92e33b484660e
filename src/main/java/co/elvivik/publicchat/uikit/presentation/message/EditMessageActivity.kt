/*
 * Lets the user rewrite an existing text message. A view model built from the intent's message id
 * loads the message once into the edit field. Every text change re-prepares the options menu, so
 * the save item is enabled only while the field is non-empty. Save sends the field's text through
 * a fresh view model and closes when that completes.
 */
package co.elvivik.publicchat.uikit.presentation.message

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ActivityEditMessageBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.message.intent.EditMessageIntent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditMessageActivity : NoActionBarAmityActivity<ActivityEditMessageBinding>() {

  /**
   * Assigned only when the intent carries an id; both loading and saving build their view model
   * from it.
   */
  private lateinit var messageId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewBinding.activityEditMessageToolbar.title =
      getString(R.string.chatkit_title_edit_message)

    viewBinding.activityEditMessageToolbar.navigationIcon = ContextCompat.getDrawable(
      this,
      R.drawable.ic_chatkit_small_close
    )
    setSupportActionBar(viewBinding.activityEditMessageToolbar)
    viewBinding.activityEditMessageEditText.addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
      ) {
      }

      // Asks the framework to re-run onPrepareOptionsMenu after every edit, so the save item's
      // enabled state is recomputed.
      override fun afterTextChanged(editable: Editable) {
        invalidateOptionsMenu()
      }
    })
    val messageId = EditMessageIntent.getMessageId(intent)
    if (messageId != null) {
      this.messageId = messageId
      // firstOrError keeps only the first emission, so later updates don't overwrite typing.
      // observeOn precedes doOnSuccess, so the view is touched on the main thread, while
      // subscription happens on io.
      EditMessageViewModel(messageId)
        .getMessages()
        .toRx2()
        .firstOrError()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess {
          // Assumes text data; any other message type fails this cast.
          val data = it.getData() as AmityMessage.Data.TEXT
          viewBinding.activityEditMessageEditText.apply {
            setText(data.text)
            // Moves the cursor past the last character, e.g. index 5 for "hello".
            setSelection(data.text.length)
            requestFocus()
          }
        }
        .untilLifecycleEnd(this)
        .allowEmpty()
        .subscribeOn(Schedulers.io())
        .subscribe()
    }
  }

  override fun generateViewBinding(): ActivityEditMessageBinding =
    ActivityEditMessageBinding.inflate(layoutInflater)


  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    // Cleared before inflating because this runs after each keystroke, and re-inflating alone
    // would stack duplicate items.
    menu?.clear()
    menuInflater.inflate(R.menu.menu_edit_message, menu)
    // Disabled for a null or empty field, e.g. once every character is deleted.
    menu?.findItem(R.id.menu_message_save_item)?.isEnabled =
      !viewBinding.activityEditMessageEditText.text.isNullOrEmpty()
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The close icon and any other item finish without saving.
    when (item.itemId) {
      R.id.menu_message_save_item -> {
        // finish runs only on completion, so the screen stays open if the edit does not complete.
        EditMessageViewModel(messageId)
          .editMessage(viewBinding.activityEditMessageEditText.text.toString())
          .toRx2()
          .doOnComplete { finish() }
          .untilLifecycleEnd(this)
          .allowInComplete()
          .subscribeOn(Schedulers.io())
          .subscribe()
      }
      else -> {
        finish()
      }
    }
    return true
  }
}
