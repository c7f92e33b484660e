/*
 * Gives the shared workspace sign-in screen its join variant by returning a
 * SignInWorkspaceJoinFragment from fragment().
 */
package com.syvavia.signin.workspace.join

import com.syvavia.signin.workspace.SignInWorkspaceActivity
import com.syvavia.signin.workspace.SignInWorkspaceFragment

class SignInWorkspaceJoinActivity : SignInWorkspaceActivity() {

    override fun fragment(): SignInWorkspaceFragment {
        return SignInWorkspaceJoinFragment()
    }
}
