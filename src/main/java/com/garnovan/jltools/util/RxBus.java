/*
 * A singleton that routes each posted event to the subjects registered for its exact class.
 * register adds a new serialized PublishSubject to that class's list and returns it. post calls
 * onNext on each subject in the list, and unregister removes one subject and completes it.
 */
package com.garnovan.jltools.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus keyed by the event's class; each register call gets its own observable.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();
    private final Map<Class<?>, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Class<T> eventType) {
        // toSerialized lets post be called from several threads at once without breaking the
        // subject's ordering rules.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        List<Subject<Object>> list = subjects.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(eventType, list);
        }
        list.add(subject);
        return (Observable<T>) subject;
    }

    /**
     * Ends delivery to the observable that register returned; others of the same class stay.
     */
    public void unregister(Class<?> eventType, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(eventType);
        if (list != null && observable != null && list.remove(observable)) {
            ((Subject<?>) observable).onComplete();
        }
    }

    public void post(Object event) {
        // The lookup uses the event's runtime class, so a subscriber registered for a superclass
        // or an interface does not receive the event. With no registrations the event is dropped.
        List<Subject<Object>> list = subjects.get(event.getClass());
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(event);
            }
        }
    }
}
