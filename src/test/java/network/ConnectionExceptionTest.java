package network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Test;

public class ConnectionExceptionTest {
    @Test
    public void keepsFirstAndLastFailure() {
        IOException first = new IOException("first");
        IOException second = new IOException("second");
        IOException third = new IOException("third");
        ConnectionException e = new ConnectionException(first);
        e.addException(second);
        e.addException(third);
        assertSame(first, e.getFirstException());
        assertSame(third, e.getLastException());
        // The first failure becomes the cause. Later failures are attached to it as suppressed, in
        // the order added.
        assertSame(first, e.getCause());
        assertArrayEquals(new Throwable[] {second, third}, first.getSuppressed());
    }
}
