package coroutine;

/**
 * Helpers for merging contexts whose y_2 elements must be copied or combined rather than simply
 * replaced by plus.
 */
public final class z_2 {
    /**
     * True when any element of the context is a y_2; an empty context folds to false.
     */
    public static final boolean c(sf.g_2 context) {
        return ((Boolean) context.fold(Boolean.FALSE, ThreadLocalCheck.INSTANCE)).booleanValue();
    }

    public static final String b(sf.g_2 context) {
        return null;
    }

    /**
     * Merges the scope's context with the given one, copying any missing y_2 elements, and adds
     * q0_2.a() only when no sf.e_2.q element is present.
     */
    public static final sf.g_2 d(e0_2 scope, sf.g_2 context) {
        sf.g_2 merge = a(scope.f(), context, true);
        return merge != q0_2.a() && merge.get(sf.e_2.q) == null ? merge.plus(q0_2.a()) : merge;
    }

    /**
     * Only applies when the continuation is a uf.d_2 and the context holds a z1_2.r element;
     * otherwise returns null without walking frames.
     */
    public static final y1_2<?> f(sf.d_2<?> continuation, sf.g_2 context, Object value) {
        y1_2<?> findCallerFrame;
        if ((continuation instanceof uf.d_2) && context.get(z1_2.r) != null) {
            findCallerFrame = e((uf.d_2) continuation);
            if (findCallerFrame != null) {
                findCallerFrame.y0(context, value);
            }
        } else {
            return null;
        }
        return findCallerFrame;
    }

    /**
     * Walks caller frames upward, stopping with null at an n0_2 frame or at the end of the chain.
     */
    public static final y1_2<?> e(uf.d_2 frame) {
        while (!(frame instanceof n0_2)) {
            frame = frame.d();
            if (frame == null) {
                return null;
            }
            if (frame instanceof y1_2) {
                return (y1_2) frame;
            }
        }
        return null;
    }

    /**
     * Fast path: with no y_2 on either side, plain plus keeps its usual rule that right-hand keys
     * win.
     */
    public static final sf.g_2 a(sf.g_2 originalContext, sf.g_2 appendContext, boolean copyMissing) {
        boolean hasCopyableElement = c(originalContext);
        boolean hasCopyableElement2 = c(appendContext);
        if (!hasCopyableElement && !hasCopyableElement2) {
            return originalContext.plus(appendContext);
        }
        // Holds the append elements not yet matched; the fold removes each key it combines so none
        // is added twice.
        bg.s_2 remaining = new bg.s_2<>();
        remaining.r = appendContext;
        final class Merge extends bg.m_2<sf.g_2> implements ag.p_2<sf.g_2, sf.g_2.b_2, sf.g_2> {
            public Merge() {
                super(2);
            }

            @Override
            public final sf.g_2 i(sf.g_2 result, sf.g_2.b_2 element) {
                if (!(element instanceof y_2)) {
                    return result.plus(element);
                }
                sf.g_2.b_2 newElement = ((sf.g_2) remaining.r).get(element.getKey());
                // No counterpart in the append side, so the original is kept, copied through f0
                // when copyMissing is set.
                if (newElement == null) {
                    y_2 copyable = (y_2) element;
                    if (copyMissing) {
                        copyable = copyable.f0();
                    }
                    return result.plus(copyable);
                }
                remaining.r = ((sf.g_2) remaining.r).minusKey(element.getKey());
                // Both sides carry this key, so the two elements are combined through p0 instead
                // of one replacing the other.
                return result.plus(((y_2) element).p0(newElement));
            }
        }
        sf.h_2 empty = sf.h_2.r;
        sf.g_2 folded = (sf.g_2) originalContext.fold(empty, new Merge());
        // Leftover y_2 elements from the append side are copied before joining, so they are not
        // shared as they stand.
        if (hasCopyableElement2) {
            remaining.r = ((sf.g_2) remaining.r).fold(empty, ThreadLocalCopy.INSTANCE);
        }
        return folded.plus((sf.g_2) remaining.r);
    }
}
