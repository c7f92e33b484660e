package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.workflow.EkoWorkflowEssentialFunctions
import com.syvavia.workflow.EkoWorkflowSocket
import com.syvavia.workflow.internal.InternalWorkflowApp

/** Connects the workflow module to the app: its socket and the app services it uses. */
class WorkflowInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        InternalWorkflowApp.init(context.applicationContext, EkoWorkflowSocket(), EkoWorkflowEssentialFunctions(context.applicationContext))
    }
}
