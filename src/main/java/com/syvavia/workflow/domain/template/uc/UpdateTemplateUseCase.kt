/*
 * Updates a template through the domain repository as a Completable.
 */
package com.syvavia.workflow.domain.template.uc

import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UpdateTemplateUseCase @Inject constructor(private val domain: TemplateDomain) {
    open fun execute(templateModel: TemplateModel):Completable{
        // subscribeOn(Schedulers.io()) moves the update off the subscribing thread; the dummy item
        // only triggers map once per subscription.
        return Flowable.just("")
            .subscribeOn(Schedulers.io())
            .map { domain.repository.update(templateModel) }
            .ignoreElements()
    }
}
