/*
 * Shows the full text of one message on a read-only screen with an empty toolbar title and a close
 * icon. A view model built from the intent's message id supplies the message, and its first
 * emission fills the text view. Any menu or navigation selection closes the screen.
 */
package co.elvivik.publicchat.uikit.presentation.message

import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ActivityLongMessageBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.message.intent.LongMessageIntent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LongMessageActivity : NoActionBarAmityActivity<ActivityLongMessageBinding>() {

  /**
   * Assigned only when the intent carries an id; without one nothing is loaded.
   */
  private lateinit var messageId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewBinding.activityLongMessageToolbar.title = ""
    viewBinding.activityLongMessageToolbar.navigationIcon = ContextCompat.getDrawable(
      this,
      R.drawable.ic_chatkit_small_close
    )
    setSupportActionBar(viewBinding.activityLongMessageToolbar)

    val messageId = LongMessageIntent.getMessageId(intent)
    if (messageId != null) {
      this.messageId = messageId
      // Only the first emitted message is shown. observeOn precedes doOnSuccess, so the text view
      // is set on the main thread, while subscription happens on io.
      LongMessageViewModel(messageId)
        .getMessages()
        .toRx2()
        .firstOrError()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess {
          // Assumes text data; other message types fail this cast.
          viewBinding.activityLongMessageTextView.text =
            (it.getData() as AmityMessage.Data.TEXT).text
        }
        .untilLifecycleEnd(this)
        .allowEmpty()
        .subscribeOn(Schedulers.io())
        .subscribe()
    }
  }

  override fun generateViewBinding(): ActivityLongMessageBinding =
    ActivityLongMessageBinding.inflate(layoutInflater)

  /**
   * Every item, the close icon included, just finishes the activity.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    finish()
    return true
  }
}
