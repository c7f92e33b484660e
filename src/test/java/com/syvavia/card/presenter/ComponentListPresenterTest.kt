/*
 * Runs ComponentListPresenter on a real Realm through GetAllComponentUseCase and checks the one
 * list it hands to updateView. The view serves as its own LifecycleOwner, held in RESUMED.
 */
package com.syvavia.card.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.di.ComponentDataModule
import com.syvavia.card.domain.getallcomponent.GetAllComponentUseCase
import com.syvavia.worktest.Calls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W3 rule (the card screen: CardScreenTest): a card's components are shown in order, after the card's own misc row; deleted and sub components are left out. */
@RunWith(RobolectricTestRunner::class)
class ComponentListPresenterTest {

    @org.junit.After
    fun release() = com.syvavia.testing.RealApp.release()

    private val calls = Calls()

    /**
     * Every component belongs to card k9. index is a Double, and deleted and parent flags are set
     * per call.
     */
    private fun component(id: String, index: Double, deleted: Boolean = false, parent: String? = null) = ComponentDB().apply {
        _id = id
        cardId = "k9"
        type = "text"
        this.index = index
        delete = deleted
        parentComponentId = parent
    }

    @Test
    fun theCardsComponentsAreShownInOrder() {
        val realm = RealmLogger.getInstance()
        realm.executeTransaction {
            // Inserted out of order. k9b (2.0) comes before k9a (1.0), k9gone has the lowest index
            // but is deleted, and k9sub is a child of k9b. The expected list is therefore the misc
            // row, k9a, k9b.
            it.copyToRealmOrUpdate(listOf(component("k9b", 2.0), component("k9a", 1.0), component("k9gone", 0.5, deleted = true),
                component("k9sub", 3.0, parent = "k9b")))
        }
        val view = object : ComponentListContract.View, LifecycleOwner {
            // createUnsafe builds the registry without LifecycleRegistry's main-thread checks.
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
            override fun getFragmentLifeCycle(): LifecycleOwner = this
            override fun updateView(componentDBs: List<ComponentDB>) = calls.add(componentDBs.joinToString { it._id })
        }

        ComponentListPresenter(view, "k9", GetAllComponentUseCase(ComponentDataModule(realm).componentRepository())).onViewCreated()

        // The misc row's id comes from CardMiscComponentUtils for k9, and that row is expected
        // ahead of k9a despite k9a's lower index.
        assertEquals(com.syvavia.card.util.CardMiscComponentUtils.asComponent("k9")._id + ", k9a, k9b", calls.next())
    }
}
