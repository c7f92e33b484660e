package com.syvavia.workflow.userpicker

import com.syvavia.workflow.extendsions.model.ContactSelectionResult

/**
 * Told by a contact picker what was picked, or that it was left without a choice.
 */
interface SelectorCallback {

  fun onSelected(result: ContactSelectionResult)

  fun onCancel()
}
