/*
 * Makes the shared workspace sign-in fragment report RegistrationType.Join to whatever reads
 * getType().
 */
package com.syvavia.signin.workspace.join

import com.syvavia.signin.workspace.SignInWorkspaceFragment
import com.syvavia.signin.workspace.SignInWorkspacePresenter.RegistrationType

class SignInWorkspaceJoinFragment : SignInWorkspaceFragment() {

    override fun getType(): RegistrationType {
        return RegistrationType.Join
    }

}
