/*
 * Holds no state, so the single shared INSTANCE serves every fold.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * Fold step that rebuilds a context, passing each CopyableThreadContextElement through copyForChild and keeping other elements
 * unchanged.
 */
public final class ThreadLocalCopy extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final ThreadLocalCopy INSTANCE = new ThreadLocalCopy();

    public ThreadLocalCopy() {
        super(2);
    }

    @Override
    public final CoroutineContext invoke(CoroutineContext context, CoroutineContext.Element element) {
        // Folded from an empty context, each plus adds under the element's key, so the copy sits
        // where the original did.
        return element instanceof CopyableThreadContextElement ? context.plus(((CopyableThreadContextElement) element).copyForChild()) : context.plus(element);
    }
}
