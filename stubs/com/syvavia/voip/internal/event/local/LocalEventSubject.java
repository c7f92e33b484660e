// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): the stream of local call events.
package com.syvavia.voip.internal.event.local;

import androidx.core.util.Pair;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** Publishes each local event with the id of the call it concerns, to whoever listens. */
public final class LocalEventSubject {

    private static final LocalEventSubject INSTANCE = new LocalEventSubject();

    private final FlowableProcessor<Pair<LocalEvent, String>> processor =
            PublishProcessor.<Pair<LocalEvent, String>>create().toSerialized();

    private LocalEventSubject() {
    }

    public static LocalEventSubject get() {
        return INSTANCE;
    }

    public void onNext(LocalEvent event, String callId) {
        processor.onNext(Pair.create(event, callId));
    }

    public Flowable<Pair<LocalEvent, String>> observe() {
        return processor;
    }
}
