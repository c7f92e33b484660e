package com.syvavia.workflow.model.template.impl

import android.content.Context

import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the template domain over the template table and the socket calls.
 */
@Module
class TemplateRoomModule(private val context: Context) {

  @Provides
  fun provideTemplateDomain(): TemplateDomain =
    TemplateDomain(
      TemplateRoomRepository(
        TemplateRoomLocalDataStore(WorkflowDatabase.get(context)),
        TemplateRoomRemoteDataStore()
      )
    )
}
