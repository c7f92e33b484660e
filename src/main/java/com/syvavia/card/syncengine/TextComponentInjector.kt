/*
 * Watches a card's top-level, non-deleted components in index order and adds an empty text
 * component when the card does not start or end with text. observe throttles each query result to
 * at most one per second on the main thread. It turns the result into a TextInjector through
 * findPositionToInject, drops NONE results with nonePosition, and then calls insertFirstComponent
 * or insertLastComponent. New components are stored with SyncState.FAKE, UploadState.NONE and an
 * empty value. getQueryCommand builds the one filter that both the observed query and the
 * synchronous read in insertFirstComponent use.
 */
package com.syvavia.card.syncengine

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.data.repository.Components
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.syncengine.TextComponentInjector.TextInjectorPosition.FIRST_COMPONENT
import com.syvavia.card.syncengine.TextComponentInjector.TextInjectorPosition.LAST_COMPONENT
import com.syvavia.card.syncengine.TextComponentInjector.TextInjectorPosition.NONE
import com.syvavia.realm.ComponentDBGetter
import com.google.common.base.Objects
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.realm.RealmResults
import io.realm.Sort
import java.util.concurrent.TimeUnit
import timber.log.Timber

class TextComponentInjector(private val cardId: String) {

    /**
     * Written by observe with the position it last acted on; starts as NONE.
     */
    private var currentTextInjectorPosition: TextInjectorPosition = NONE

    fun observe(): Flowable<String> {
        return querySortedComponentsFlowable()
            .throttleLatest(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), true)
            .map(findPositionToInject())
            .filter(nonePosition())
            .map {
                currentTextInjectorPosition = it.textInjectorPosition ?: NONE
                if (it.textInjectorPosition == LAST_COMPONENT) {
                    insertLastComponent()
                } else if (it.textInjectorPosition == FIRST_COMPONENT) {
                    insertFirstComponent()
                }

                // The emitted string is a fixed marker, so subscribers learn only that an
                // insertion was triggered, not which component was added.
                Timber.Forest.tag("TCIJ").e("creating new component : " + it.textInjectorPosition?.apiString)
                "yo"
            }
    }

    /**
     * component that are not deleted, has parent component id == null and CardId equal to cardId ordered by index
     */
    private fun querySortedComponentsFlowable(): Flowable<RealmResults<ComponentDB>> {
        return getQueryCommand().getAsync(RealmLogger.getInstance())
    }

    private fun getQueryCommand(): ComponentDBGetter {
        return ComponentDBGetter.with()
            .cardIdEqualTo(cardId)
            .deleteEqualTo(false)
            .parentComponentIdEqualTo(null)
            .sortByIndex(Sort.ASCENDING)
    }

    /**
     * Decides where text is missing; prevComponent holds the last row and nextComponent the first.
     * Examples: no rows or a lone PHOTO gives FIRST_COMPONENT; [TEXT, PHOTO] gives LAST_COMPONENT
     * with the PHOTO row; [PHOTO, TEXT] gives FIRST_COMPONENT; [TEXT] or [TEXT, PHOTO, TEXT] gives
     * NONE.
     */
    private fun findPositionToInject(): Function<RealmResults<ComponentDB>, TextInjector> {
        return Function<RealmResults<ComponentDB>, TextInjector> { components ->
            if (components.size > 0) {

                val prevComponent = components.last()
                val nextComponent = components.first()

                val prevComponentType = ComponentType.fromApiString(prevComponent?.type)
                val nextComponentType = ComponentType.fromApiString(nextComponent?.type)

                // The last row is checked before the first, so a card missing text at both ends
                // gets LAST_COMPONENT.
                if (components.size == 1 && prevComponentType != ComponentType.TEXT) {
                    return@Function TextInjector(Components.PROXY, FIRST_COMPONENT)
                } else if (components.size > 1 && prevComponentType != ComponentType.TEXT) {
                    return@Function TextInjector(prevComponent!!, LAST_COMPONENT)
                } else if (components.size > 1 && nextComponentType != ComponentType.TEXT) {
                    return@Function TextInjector(Components.PROXY, FIRST_COMPONENT)
                }
                return@Function TextInjector(Components.PROXY, NONE)
            } else {
                return@Function TextInjector(Components.PROXY, FIRST_COMPONENT)
            }
        }
    }

    private fun nonePosition(): Predicate<TextInjector> {
        return Predicate { injector -> !Objects.equal(injector.textInjectorPosition, NONE) }
    }

    private fun insertFirstComponent() {
        // Reads the rows again synchronously instead of using the throttled snapshot, so the index
        // follows the current first row.
        val cmdResult = getQueryCommand().get()
        // Places the new text one step before the current first, e.g. first index 3 gives 2.0.
        // A card with no components gets index 0.0.
        val firstComponent = cmdResult.firstOrNull()
        val index = if (firstComponent != null) (firstComponent.index - 1).toDouble() else 0.0
        val componentDataDB = ComponentDataDB()
        componentDataDB.value = ""
        Components.insert(
            cardId,
            null,
            ComponentType.TEXT,
            componentDataDB,
            SyncState.FAKE,
            UploadState.NONE,
            index
        ).subscribe()
    }

    private fun insertLastComponent() {
        // Only components in these five sync states are passed to the lookup; FAKE, the state this
        // class gives its own inserts, is not among them.
        val states = arrayOf(
            SyncState.SYNCED.apiString,
            SyncState.SYNCING.apiString,
            SyncState.PENDING_CREATE.apiString,
            SyncState.PENDING_UPDATE.apiString,
            SyncState.NONE.apiString
        )
        val lastComponent = Components.getLastComponent(cardId, states)

        // Nothing is inserted when the lookup returns the Cards.PROXY sentinel. Unlike
        // insertFirstComponent, the new text is given the last component's id and no index.
        if (!Objects.equal(lastComponent, Cards.PROXY)) {
            val componentDataDB = ComponentDataDB()
            componentDataDB.value = ""
            Components.insert(
                cardId,
                lastComponent._id,
                ComponentType.TEXT,
                componentDataDB,
                SyncState.FAKE,
                UploadState.NONE
            ).subscribe()
        }
    }

    /**
     * Pairs the chosen position with a component: the last row for LAST_COMPONENT, and
     * Components.PROXY otherwise.
     */
    class TextInjector(
        var previousComponent: ComponentDB,
        var textInjectorPosition: TextInjectorPosition
    )

    enum class TextInjectorPosition(val apiString: String) {
        NONE("none"), FIRST_COMPONENT("first_component"), LAST_COMPONENT("last_component");

        /**
         * Scans the constants in declaration order and returns the first whose apiString matches;
         * an unmatched string yields NONE.
         */
        fun fromApiString(apiString: String): TextInjectorPosition {
            for (value in values()) {
                if (Objects.equal(value.apiString, apiString)) {
                    return value
                }
            }
            return NONE
        }
    }
}
