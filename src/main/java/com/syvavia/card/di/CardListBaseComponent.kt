/*
 * Dagger component that injects CardListBaseFragment from CardDataModule and CardListBaseModule.
 */
package com.syvavia.card.di

import com.syvavia.card.fragment.CardListBaseFragment
import com.syvavia.card.presenter.CardListBaseModule
import dagger.Component

/** Injects a plain card list's presenter. */
@Component(modules = [CardDataModule::class, CardListBaseModule::class])
interface CardListBaseComponent {

    fun inject(fragment: CardListBaseFragment)

    /**
     * CardDataModule has a Realm constructor argument, so its setter must be called before
     * build().
     */
    @Component.Builder
    interface Builder {
        fun cardDataModule(module: CardDataModule): Builder
        fun cardListBaseModule(module: CardListBaseModule): Builder
        fun build(): CardListBaseComponent
    }
}
