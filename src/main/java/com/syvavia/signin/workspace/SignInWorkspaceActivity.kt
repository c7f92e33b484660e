/*
 * Sets a FrameLayout with a fixed id as the content view and places the subclass's fragment in it
 * only on first creation. After recreation the fragment manager restores the existing fragment, so
 * fragment() is not called again.
 */
package com.syvavia.signin.workspace

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/** Hosts a workspace registration fragment (create, join, identity provider). */
abstract class SignInWorkspaceActivity : AppCompatActivity() {

    abstract fun fragment(): SignInWorkspaceFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment()).commit()
        }
    }

    companion object {
        private const val CONTAINER_ID = 0x7f5ea000
    }
}
