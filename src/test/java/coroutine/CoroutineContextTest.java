package coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;

public class CoroutineContextTest {
    /**
     * A copy appends ' to the name, and a merge appends + and the added element's name. Each
     * result therefore shows which path ran.
     */
    static final class Tag extends AbstractCoroutineContextElement implements CopyableThreadContextElement<Object> {
        static final CoroutineContext.Key<Tag> KEY = new CoroutineContext.Key<Tag>() {};
        final String name;

        Tag(String name) {
            super(KEY);
            this.name = name;
        }

        @Override public CopyableThreadContextElement<Object> copyForChild() { return new Tag(name + "'"); }
        @Override public CoroutineContext mergeForChild(CoroutineContext.Element added) { return new Tag(name + "+" + ((Tag) added).name); }
        /**
         * The element carries no thread state, so these two do nothing.
         */
        @Override public Object updateThreadContext(CoroutineContext context) { return null; }
        @Override public void restoreThreadContext(CoroutineContext context, Object oldState) { }
    }

    private static String tag(CoroutineContext context) {
        return context.get(Tag.KEY).name;
    }

    @Test
    public void foldCopiesMissingAndMergesSharedCopyableElements() {
        CoroutineContext merged = CoroutineContextKt.foldCopies(new Tag("a"), new CoroutineName("n"), true);
        // "a" is only in the first context. With the flag true it is copied, giving a'.
        assertEquals("a'", tag(merged));
        assertEquals("n", merged.get(CoroutineName.Key).getName());
        // With the flag false the same element is kept unchanged.
        assertEquals("a", tag(CoroutineContextKt.foldCopies(new Tag("a"), new CoroutineName("n"), false)));
        // When both contexts hold a Tag, they are merged in order: first name, then added name.
        assertEquals("a+b", tag(CoroutineContextKt.foldCopies(new Tag("a"), new Tag("b"), true)));
        // A Tag found only in the second context is copied even with the flag false.
        assertEquals("b'", tag(CoroutineContextKt.foldCopies(new CoroutineName("n"), new Tag("b"), false)));
        // For elements that are not copyable, the second context's element wins.
        assertEquals("m", CoroutineContextKt.foldCopies(new CoroutineName("n"), new CoroutineName("m"), true).get(CoroutineName.Key).getName());
    }

    @Test
    public void scopeContextGetsDefaultDispatcherOnlyWhenNoneIsSet() {
        assertTrue(CoroutineContextKt.hasCopyableElements(new Tag("a")));
        assertFalse(CoroutineContextKt.hasCopyableElements(EmptyCoroutineContext.INSTANCE));
        // No dispatcher is given, so Dispatchers.Default is added.
        CoroutineContext context = CoroutineContextKt.newCoroutineContext(() -> new CoroutineName("s"), EmptyCoroutineContext.INSTANCE);
        assertSame(Dispatchers.getDefault(), context.get(ContinuationInterceptor.Key));
        // A dispatcher already in the scope is kept, and Default is not added.
        assertSame(Dispatchers.getIO(), CoroutineContextKt.newCoroutineContext(() -> Dispatchers.getIO(), new Tag("a")).get(ContinuationInterceptor.Key));
    }
}
