/*
 * Makes the shared workspace sign-in fragment report RegistrationType.Create to whatever reads
 * getType().
 */
package com.syvavia.signin.workspace.create

import com.syvavia.signin.workspace.SignInWorkspaceFragment
import com.syvavia.signin.workspace.SignInWorkspacePresenter.RegistrationType

class SignInWorkspaceCreateFragment : SignInWorkspaceFragment() {

    override fun getType(): RegistrationType {
        return RegistrationType.Create
    }

}
