package network;

import java.io.IOException;

import kotlin.ExceptionsKt;

/**
 * Keeps the first connect failure and the most recent one. Each later failure
 * passed to {@link #addException(IOException)} is attached to the first one.
 */
public final class ConnectionException extends RuntimeException {
    /**
     * Set once from the constructor; later failures are attached to it as suppressed exceptions
     * and never replace it.
     */
    public final IOException firstException;
    public IOException lastException;

    public ConnectionException(IOException firstConnectException) {
        super(firstConnectException);
        this.firstException = firstConnectException;
        this.lastException = firstConnectException;
    }

    /**
     * The first failure stays the cause while lastException moves on, so the newest error can be
     * read without losing the earliest.
     */
    public final void addException(IOException e) {
        ExceptionsKt.addSuppressed(firstException, e);
        this.lastException = e;
    }

    public final IOException getFirstException() {
        return firstException;
    }

    public final IOException getLastException() {
        return lastException;
    }
}
