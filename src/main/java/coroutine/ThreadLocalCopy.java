package coroutine;

/**
 * Fold step that rebuilds a context, passing each y_2 through f0 and keeping other elements
 * unchanged.
 */
public final class ThreadLocalCopy extends bg.m_2<sf.g_2> implements ag.p_2<sf.g_2, sf.g_2.b_2, sf.g_2> {
    public static final ThreadLocalCopy INSTANCE = new ThreadLocalCopy();

    public ThreadLocalCopy() {
        super(2);
    }

    @Override
    public final sf.g_2 i(sf.g_2 context, sf.g_2.b_2 element) {
        return element instanceof y_2 ? context.plus(((y_2) element).f0()) : context.plus(element);
    }
}
