package pg;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Storage backend that saves items and loads them by id.
 */
public interface RemoteSource {
    void save(Object item);

    /**
     * Java view of a Kotlin suspend function; the caller passes the continuation.
     */
    Object load(Object id, Continuation<? super Unit> continuation);
}
