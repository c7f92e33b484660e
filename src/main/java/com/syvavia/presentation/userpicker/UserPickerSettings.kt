package com.syvavia.presentation.userpicker

/**
 * How a user picker behaves: [multipleSelection] shows checkboxes and a "done" button (otherwise a
 * tap picks one user); at most [maxSelectedUsersLimit] users can be selected at once.
 */
data class UserPickerSettings(
    var multipleSelection: Boolean = false,
    var maxSelectedUsersLimit: Int = DEFAULT_MAX_SELECTED_USERS
) {
    companion object {
        const val DEFAULT_MAX_SELECTED_USERS = Int.MAX_VALUE
    }
}
