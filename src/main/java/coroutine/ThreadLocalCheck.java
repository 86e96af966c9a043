/*
 * Folded from Boolean.FALSE, the accumulator turns true at the first copyable element and then
 * stays true.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * Fold step that reports whether any element seen so far is a CopyableThreadContextElement.
 */
public final class ThreadLocalCheck extends Lambda implements Function2 {
    public static final ThreadLocalCheck INSTANCE = new ThreadLocalCheck();

    public ThreadLocalCheck() {
        super(2);
    }

    @Override
    public Object invoke(Object found, Object element) {
        // The accumulator must be a Boolean; the fold's initial value supplies it.
        return combine(((Boolean) found).booleanValue(), (CoroutineContext.Element) element);
    }

    public final Boolean combine(boolean found, CoroutineContext.Element element) {
        // Once found is true, the short-circuit skips the type check for all later elements.
        return Boolean.valueOf(found || (element instanceof CopyableThreadContextElement));
    }
}
