/*
 * Shows a card's components in the view. The use case's stream is throttled to at most one result
 * per second and moved to the main thread. It is then wrapped in lifecycle-aware LiveData, and
 * each result is shown after a leading entry built from the card id.
 */
package com.syvavia.card.presenter

import com.syvavia.card.data.realm.ComponentDB

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.card.domain.getallcomponent.GetAllComponentUseCase
import com.syvavia.card.domain.getallcomponent.GetAllComponentUseCaseRequest
import com.syvavia.card.domain.getallcomponent.GetAllComponentUseCaseResult
import com.syvavia.card.util.CardMiscComponentUtils
import com.google.common.collect.Lists
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ComponentListPresenter(val view: ComponentListContract.View, val cardId: String, private val getAllComponentUseCase: GetAllComponentUseCase) : ComponentListContract.Presenter {

    private var liveData: LiveData<GetAllComponentUseCaseResult>? = null

    /**
     * A getter, so each read calls execute again and builds a new stream. With emitLast set to
     * true, throttleLatest still delivers the final pending result when the source completes.
     */
    private val allComponent: Flowable<GetAllComponentUseCaseResult>
        get() = getAllComponentUseCase.execute(GetAllComponentUseCaseRequest(cardId))
                .throttleLatest(1000, TimeUnit.MILLISECONDS, true)
                .observeOn(AndroidSchedulers.mainThread())

    override fun onViewCreated() {
        subscribeComponents()
    }

    private fun subscribeComponents() {
        liveData = LiveDataReactiveStreams.fromPublisher(allComponent)
        // The observer is tied to the fragment's lifecycle, so updates only reach the view while
        // the fragment is active.
        liveData!!.observe(view.fragmentLifeCycle, Observer { result ->
            val arrayList = Lists.newArrayList<ComponentDB>()
            // The card's misc entry always comes first, ahead of the use case's components.
            arrayList.add(CardMiscComponentUtils.asComponent(cardId))
            arrayList.addAll(result!!.data)
            view.updateView(arrayList)
        })
    }
}
