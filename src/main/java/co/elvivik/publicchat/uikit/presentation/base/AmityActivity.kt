/*
 * Base activity that gets its view binding from a subclass hook in onCreate and makes the
 * binding's root the content view.
 */
package co.elvivik.publicchat.uikit.presentation.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

abstract class AmityActivity<VB : ViewBinding> : RxAppCompatActivity() {

    abstract fun generateViewBinding(): VB

    private lateinit var _viewBinding: VB

    val viewBinding: VB
        get() = _viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding exists only after super.onCreate runs, and reading viewBinding before this
        // throws because the field is lateinit.
        _viewBinding = generateViewBinding()
        setContentView(viewBinding.root)
    }
}
