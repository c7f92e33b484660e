/*
 * Dagger component that injects ComponentFragment from ComponentDataModule and
 * ComponentListModule.
 */
package com.syvavia.card.di

import com.syvavia.card.fragment.ComponentFragment
import com.syvavia.card.presenter.ComponentListModule
import dagger.Component

/** Injects a card's component list. */
@Component(modules = [ComponentDataModule::class, ComponentListModule::class])
interface ComponentListComponent {

    fun inject(fragment: ComponentFragment)

    /**
     * ComponentDataModule needs a Realm, so its setter must be called before build().
     */
    @Component.Builder
    interface Builder {
        fun componentDataModule(module: ComponentDataModule): Builder
        fun componentListModule(module: ComponentListModule): Builder
        fun build(): ComponentListComponent
    }
}
