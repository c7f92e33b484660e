/*
 * Makes the shared workspace sign-in fragment report RegistrationType.True to whatever reads
 * getType().
 */
package com.syvavia.signin.workspace.true_

import com.syvavia.signin.workspace.SignInWorkspaceFragment
import com.syvavia.signin.workspace.SignInWorkspacePresenter.RegistrationType

class SignInWorkspaceTrueFragment : SignInWorkspaceFragment() {

    override fun getType(): RegistrationType {
        return RegistrationType.True
    }
}
