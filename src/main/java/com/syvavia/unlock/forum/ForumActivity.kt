package com.syvavia.unlock.forum

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.eko.intent.OpenThreadIntent

/** A hub's forum: the hub's conversation (its group), opened by the hub's id. */
class ForumActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(GROUP_ID)?.takeUnless { it.isEmpty() }?.let { groupId ->
            startActivity(OpenThreadIntent(this).withGroupId(groupId))
        }
        finish()
    }

    companion object {
        const val GROUP_ID = "com.syvavia.eko.GROUP_ID"
    }
}
