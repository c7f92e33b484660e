package com.syvavia.card.presenter

import com.syvavia.card.domain.getallcomponent.GetAllComponentUseCase
import dagger.Module
import dagger.Provides

/** The component list's presenter, for the card [cardId] and the [view]. */
@Module
class ComponentListModule(private val cardId: String, private val view: ComponentListContract.View) {

    @Provides
    fun presenter(getAllComponentUseCase: GetAllComponentUseCase): ComponentListContract.Presenter =
        ComponentListPresenter(view, cardId, getAllComponentUseCase)
}
