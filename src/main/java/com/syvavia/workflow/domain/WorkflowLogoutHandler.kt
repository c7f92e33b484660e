/*
 * When logout is called, every table of the workflow database is cleared on an io thread; a null
 * context makes it do nothing.
 */
package com.syvavia.workflow.domain

import android.content.Context

import com.syvavia.workflow.model.db.WorkflowDatabase

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class WorkflowLogoutHandler(private val context: Context?) {

    fun logout() {
        context?.let {
            Completable.fromAction {
                // This is fire-and-forget, so logout returns before the tables are empty.
                WorkflowDatabase.get(context)?.clearAllTables()
            }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

}
