package com.syvavia.App

import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment

/**
 * Base of the app's dialog fragments (bound to the Rx lifecycle like the other screens).
 */
abstract class EkoDialogFragment : RxAppCompatDialogFragment()
