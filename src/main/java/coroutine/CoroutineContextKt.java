package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.UndispatchedCoroutine;

/**
 * Helpers for merging contexts whose CopyableThreadContextElement elements must be copied or combined rather than simply
 * replaced by plus.
 */
public final class CoroutineContextKt {
    /**
     * True when any element of the context is a CopyableThreadContextElement; an empty context folds to false.
     */
    public static final boolean hasCopyableElements(CoroutineContext context) {
        // The fold returns an Object, so it is cast to Boolean and unboxed here.
        return ((Boolean) context.fold(Boolean.FALSE, ThreadLocalCheck.INSTANCE)).booleanValue();
    }

    public static final String getCoroutineName(CoroutineContext context) {
        return null;
    }

    /**
     * Merges the scope's context with the given one, copying any missing CopyableThreadContextElement elements, and adds
     * Dispatchers.getDefault() only when no ContinuationInterceptor.Key element is present.
     */
    public static final CoroutineContext newCoroutineContext(CoroutineScope scope, CoroutineContext context) {
        // The scope's context is the original side and the given one is appended. On plain keys
        // the given context wins. copyMissing is true, so scope-only copyable elements pass
        // through copyForChild.
        CoroutineContext merge = foldCopies(scope.getCoroutineContext(), context, true);
        // An interceptor already present, such as another dispatcher, is kept. Default is added
        // only when none is found.
        return merge != Dispatchers.getDefault() && merge.get(ContinuationInterceptor.Key) == null ? merge.plus(Dispatchers.getDefault()) : merge;
    }

    /**
     * Only applies when the continuation is a CoroutineStackFrame and the context holds an UndispatchedMarker element;
     * otherwise returns null without walking frames.
     */
    public static final UndispatchedCoroutine<?> updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object value) {
        UndispatchedCoroutine<?> findCallerFrame;
        if ((continuation instanceof CoroutineStackFrame) && context.get(UndispatchedMarker.INSTANCE) != null) {
            findCallerFrame = undispatchedCompletion((CoroutineStackFrame) continuation);
            if (findCallerFrame != null) {
                // The thread context and value are saved only on the undispatched coroutine found.
                // A null result means none lies above before a dispatched frame.
                findCallerFrame.saveThreadContext(context, value);
            }
        } else {
            return null;
        }
        return findCallerFrame;
    }

    /**
     * Walks caller frames upward, stopping with null at a DispatchedCoroutine frame or at the end of the chain.
     */
    public static final UndispatchedCoroutine<?> undispatchedCompletion(CoroutineStackFrame frame) {
        // The starting frame is only tested for DispatchedCoroutine and is never returned itself.
        // Only caller frames can match as UndispatchedCoroutine.
        while (!(frame instanceof DispatchedCoroutine)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                return null;
            }
            if (frame instanceof UndispatchedCoroutine) {
                return (UndispatchedCoroutine) frame;
            }
        }
        // Reached only when a frame is a DispatchedCoroutine, so a dispatch boundary ends the
        // search.
        return null;
    }

    /**
     * Fast path: with no CopyableThreadContextElement on either side, plain plus keeps its usual rule that right-hand keys
     * win.
     */
    public static final CoroutineContext foldCopies(CoroutineContext originalContext, CoroutineContext appendContext, boolean copyMissing) {
        boolean hasCopyableElement = hasCopyableElements(originalContext);
        boolean hasCopyableElement2 = hasCopyableElements(appendContext);
        if (!hasCopyableElement && !hasCopyableElement2) {
            return originalContext.plus(appendContext);
        }
        // Holds the append elements not yet matched; the fold removes each key it combines so none
        // is added twice.
        Ref.ObjectRef remaining = new Ref.ObjectRef<>();
        remaining.element = appendContext;
        final class Merge extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
            public Merge() {
                super(2);
            }

            @Override
            public final CoroutineContext invoke(CoroutineContext result, CoroutineContext.Element element) {
                // Ordinary elements of the original side are kept unchanged.
                if (!(element instanceof CopyableThreadContextElement)) {
                    return result.plus(element);
                }
                CoroutineContext.Element newElement = ((CoroutineContext) remaining.element).get(element.getKey());
                // No counterpart in the append side, so the original is kept, copied through copyForChild
                // when copyMissing is set.
                if (newElement == null) {
                    CopyableThreadContextElement copyable = (CopyableThreadContextElement) element;
                    if (copyMissing) {
                        copyable = copyable.copyForChild();
                    }
                    return result.plus(copyable);
                }
                remaining.element = ((CoroutineContext) remaining.element).minusKey(element.getKey());
                // Both sides carry this key, so the two elements are combined through mergeForChild instead
                // of one replacing the other.
                return result.plus(((CopyableThreadContextElement) element).mergeForChild(newElement));
            }
        }
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // Merge reads and shrinks remaining while this fold runs. The leftover copy and the final
        // plus must therefore come after it.
        CoroutineContext folded = (CoroutineContext) originalContext.fold(empty, new Merge());
        // Leftover CopyableThreadContextElement elements from the append side are copied before joining, so they are not
        // shared as they stand.
        if (hasCopyableElement2) {
            remaining.element = ((CoroutineContext) remaining.element).fold(empty, ThreadLocalCopy.INSTANCE);
        }
        // Remaining append elements go on last, so any non-copyable key both sides hold is taken
        // from the append side, as with plain plus.
        return folded.plus((CoroutineContext) remaining.element);
    }
}
