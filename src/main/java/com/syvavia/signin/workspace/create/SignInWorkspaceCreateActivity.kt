/*
 * Gives the shared workspace sign-in screen its create variant by returning a
 * SignInWorkspaceCreateFragment from fragment().
 */
package com.syvavia.signin.workspace.create

import com.syvavia.signin.workspace.SignInWorkspaceActivity
import com.syvavia.signin.workspace.SignInWorkspaceFragment

class SignInWorkspaceCreateActivity : SignInWorkspaceActivity() {

    override fun fragment(): SignInWorkspaceFragment {
        return SignInWorkspaceCreateFragment()
    }
}
