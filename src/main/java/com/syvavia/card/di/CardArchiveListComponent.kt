/*
 * Dagger component that injects CardArchiveListFragment from CardDataModule and
 * CardArchiveListModule.
 */
package com.syvavia.card.di

import com.syvavia.card.fragment.CardArchiveListFragment
import com.syvavia.card.presenter.CardArchiveListModule
import dagger.Component

/** Injects the archived cards' presenter. */
@Component(modules = [CardDataModule::class, CardArchiveListModule::class])
interface CardArchiveListComponent {

    fun inject(fragment: CardArchiveListFragment)

    /**
     * CardDataModule takes a Realm in its constructor, so its setter must be called before
     * build().
     */
    @Component.Builder
    interface Builder {
        fun cardDataModule(module: CardDataModule): Builder
        fun cardArchiveListModule(module: CardArchiveListModule): Builder
        fun build(): CardArchiveListComponent
    }
}
