/*
 * Dagger component that injects both the stage detail activity and its bottom sheet fragment from
 * one StageHistoryDetailDomainComponent. The two inject overloads are chosen by argument type, and
 * the builder must receive the domain component before build().
 */
package com.syvavia.workflow.presentation

import com.syvavia.workflow.domain.history.di.StageHistoryDetailDomainComponent
import com.syvavia.workflow.presentation.activity.WorkflowStageDetailsActivity
import com.syvavia.workflow.presentation.fragment.StageDetailBottomSheetDialogFragment

import dagger.Component

/**
 * Injects the stage detail screen and sheet.
 */
@Component(dependencies = [StageHistoryDetailDomainComponent::class])
interface WorkflowStageDetailActivityComponent {

  fun inject(activity: WorkflowStageDetailsActivity)

  fun inject(fragment: StageDetailBottomSheetDialogFragment)

  @Component.Builder
  interface Builder {
    fun stageHistoryDetailDomainComponent(component: StageHistoryDetailDomainComponent): Builder
    fun build(): WorkflowStageDetailActivityComponent
  }
}
