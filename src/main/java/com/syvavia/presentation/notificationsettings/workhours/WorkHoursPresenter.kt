/*
 * Drives the work-hours settings screen by running the get, update, delete and validate use cases
 * and routing their results to the view and the shared WorkHoursViewModel. Each use case returns a
 * publisher, which is wrapped with LiveDataReactiveStreams and observed on lifecycleOwner.
 * getWorkHours has to deliver first: its result fills the view model through
 * WorkHoursPresentationMapper.apply and becomes lastWorkHours, the baseline that
 * validateValueChanged compares edits against.
 */
package com.syvavia.presentation.notificationsettings.workhours

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.domain.workhours.deleteworkhours.DeleteWorkHoursUseCase
import com.syvavia.domain.workhours.deleteworkhours.DeleteWorkHoursUseCaseRequest
import com.syvavia.domain.workhours.deleteworkhours.DeleteWorkHoursUseCaseResult
import com.syvavia.domain.workhours.getworkhours.GetWorkHoursUseCase
import com.syvavia.domain.workhours.getworkhours.GetWorkHoursUseCaseRequest
import com.syvavia.domain.workhours.getworkhours.GetWorkHoursUseCaseResult
import com.syvavia.domain.workhours.`object`.WorkHours
import com.syvavia.domain.workhours.updateworkhours.UpdateWorkHoursUseCase
import com.syvavia.domain.workhours.updateworkhours.UpdateWorkHoursUseCaseRequest
import com.syvavia.domain.workhours.updateworkhours.UpdateWorkHoursUseCaseResult
import com.syvavia.domain.workhours.validateworkhours.ValidateWorkHoursUseCase
import com.syvavia.domain.workhours.validateworkhours.ValidateWorkHoursUseCaseRequest
import com.syvavia.domain.workhours.validateworkhours.ValidateWorkHoursUseCaseResult
import com.syvavia.presentation.extensions.livedata.observeOnce

class WorkHoursPresenter(
    private val view: WorkHoursContract.View,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: WorkHoursViewModel,
    private val getWorkHoursUseCase: GetWorkHoursUseCase,
    private val updateWorkHoursUseCase: UpdateWorkHoursUseCase,
    private val deleteWorkHoursUseCase: DeleteWorkHoursUseCase,
    private val validateWorkHoursUseCase: ValidateWorkHoursUseCase
) : WorkHoursContract.Presenter {

    /**
     * Null until processGetWorkHours receives IS_ENABLE or IS_DISABLE, and not reassigned after
     * that.
     */
    private var lastWorkHours: WorkHours? = null

    override fun getWorkHours() {
        val getWorkHoursRequest = GetWorkHoursUseCaseRequest()
        // Each call builds a new LiveData with a new observer, so calling it again subscribes
        // again instead of reusing the earlier stream.
        LiveDataReactiveStreams.fromPublisher(getWorkHoursUseCase.execute(getWorkHoursRequest))
            .observe(lifecycleOwner, Observer { result ->
                processGetWorkHours(result)
            })
    }

    override fun updateWorkHours() {
        // The request carries the on-screen values, with times mapped back to 24-hour form.
        val updateWorkHoursRequest = UpdateWorkHoursUseCaseRequest(
            WorkHoursPresentationMapper.map(viewModel)
        )
        LiveDataReactiveStreams.fromPublisher(updateWorkHoursUseCase.execute(updateWorkHoursRequest))
            .observe(lifecycleOwner, Observer { result ->
                processUpdateWorkHours(result)
            })
    }

    override fun deleteWorkHours() {
        val deleteWorkHoursUseCaseRequest = DeleteWorkHoursUseCaseRequest()
        LiveDataReactiveStreams.fromPublisher(deleteWorkHoursUseCase.execute(deleteWorkHoursUseCaseRequest))
            .observe(lifecycleOwner, Observer { result ->
                processDeleteWorkHours(result)
            })
    }

    override fun validateValueChanged() {
        // Requires that the initial load has already set lastWorkHours, or the !! below throws
        // NullPointerException.
        val workHoursValidatorUseCaseRequest = ValidateWorkHoursUseCaseRequest(
            currentWorkHours = WorkHoursPresentationMapper.map(viewModel),
            lastWorkHours = lastWorkHours!!
        )
        // Uses the project's observeOnce extension rather than observe, unlike the other three
        // calls.
        LiveDataReactiveStreams.fromPublisher(validateWorkHoursUseCase.execute(workHoursValidatorUseCaseRequest))
            .observeOnce(lifecycleOwner, Observer { result ->
                processWorkHoursValidation(result)
            })
    }

    private fun processGetWorkHours(result: GetWorkHoursUseCaseResult?) {
        // Hint: if lastWorkHours is null, it means that view just opened and we need
        // to check rather it is first load or not
        if (lastWorkHours != null) return

        // Once lastWorkHours is set, every later emission, including LOADING, is ignored, so the
        // first loaded state is not overwritten.
        when (result?.status) {
            GetWorkHoursUseCase.STATUS.LOADING -> {
                view.disableView()
            }
            GetWorkHoursUseCase.STATUS.IS_ENABLE -> {
                // It is first view load, so we need to get [WorkHours] to initialize screen.
                lastWorkHours = result.data
                WorkHoursPresentationMapper.apply(viewModel, lastWorkHours!!)
                view.setDeleteButtonVisibility(true)
                view.enableView()
            }
            // Fills the screen the same way as IS_ENABLE but hides the delete button.
            GetWorkHoursUseCase.STATUS.IS_DISABLE -> {
                lastWorkHours = result.data
                WorkHoursPresentationMapper.apply(viewModel, lastWorkHours!!)
                view.setDeleteButtonVisibility(false)
                view.enableView()
            }
            else -> {
            }
        }
    }

    private fun processUpdateWorkHours(result: UpdateWorkHoursUseCaseResult?) {
        when (result?.status) {
            UpdateWorkHoursUseCase.STATUS.LOADING -> {
                view.disableView()
            }
            // On success the screen exits, so the view is not re-enabled after the LOADING step
            // disabled it.
            UpdateWorkHoursUseCase.STATUS.SUCCESS -> {
                view.onUpdateWorkHoursSuccess()
                view.exit()
            }
            // Re-enabling the view keeps the user's edits on screen so they can try saving again.
            UpdateWorkHoursUseCase.STATUS.FAIL -> {
                view.enableView()
                view.onUpdateWorkHoursFail()
            }
            else -> {
            }
        }
    }

    private fun processDeleteWorkHours(result: DeleteWorkHoursUseCaseResult?) {
        when (result?.status) {
            DeleteWorkHoursUseCase.STATUS.LOADING -> {
                view.disableView()
            }
            DeleteWorkHoursUseCase.STATUS.SUCCESS -> {
                view.onDeleteWorkHoursSuccess()
                view.exit()
            }
            DeleteWorkHoursUseCase.STATUS.FAIL -> {
                view.enableView()
                view.onDeleteWorkHoursFail()
            }
            else -> {
            }
        }
    }

    private fun processWorkHoursValidation(result: ValidateWorkHoursUseCaseResult?) {
        when (result?.status) {
            // The save button follows the latest result, and a null or other status leaves it
            // unchanged.
            ValidateWorkHoursUseCase.STATUS.IS_VALID -> {
                view.setSaveButtonEnable(true)
            }
            ValidateWorkHoursUseCase.STATUS.IS_INVALID -> {
                view.setSaveButtonEnable(false)
                processErrorsFromValidation(result.errors)
            }
            else -> {
            }
        }
    }

    private fun processErrorsFromValidation(errors: List<ValidateWorkHoursUseCase.ERROR>) {
        // Clearing the end time means the next map sends an empty end time until the user picks a
        // new one; any other error only keeps save disabled.
        if (errors.contains(ValidateWorkHoursUseCase.ERROR.END_TIME_BEFORE_START_TIME)) {
            viewModel.endWorkingTime.set("")
            view.onSetInvalidEndWorkingTime()
        }
    }
}
