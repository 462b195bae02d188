// Stand-in for Cobblemon's EventObservable: delivers each posted event to every subscriber.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventObservable<T> {
    private final List<Function1<? super T, Unit>> handlers = new CopyOnWriteArrayList<>();

    // Only almost_perfect_legendary_ivs's Kotlin subscribe { … } compiles to this one-argument form here; Java code passes a Priority.
    public void subscribe(Function1<? super T, Unit> handler) {
        subscribe(Priority.NORMAL, handler);
    }

    public void subscribe(Priority priority, Function1<? super T, Unit> handler) {
        // Ignores priority; Cobblemon orders handlers by it.
        handlers.add(handler);
    }

    public void post(T event) {
        handlers.forEach(handler -> handler.invoke(event));
    }
}
