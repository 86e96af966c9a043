package coroutine;

/**
 * Fold step that reports whether any element seen so far is a y_2.
 */
public final class ThreadLocalCheck extends bg.m_2 implements ag.p_2 {
    public static final ThreadLocalCheck INSTANCE = new ThreadLocalCheck();

    public ThreadLocalCheck() {
        super(2);
    }

    @Override
    public Object i(Object found, Object element) {
        return combine(((Boolean) found).booleanValue(), (sf.g_2.b_2) element);
    }

    /**
     * Once found is true it stays true for the rest of the fold.
     */
    public final Boolean combine(boolean found, sf.g_2.b_2 element) {
        return Boolean.valueOf(found || (element instanceof y_2));
    }
}
