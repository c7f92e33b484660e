/*
 * Gives the shared workspace sign-in screen its True variant by returning a
 * SignInWorkspaceTrueFragment from fragment().
 */
package com.syvavia.signin.workspace.true_

import com.syvavia.signin.workspace.SignInWorkspaceActivity
import com.syvavia.signin.workspace.SignInWorkspaceFragment

class SignInWorkspaceTrueActivity : SignInWorkspaceActivity() {

    override fun fragment(): SignInWorkspaceFragment {
        return SignInWorkspaceTrueFragment()
    }
}
