/*
 * Guesses whether a buffer holds text by reading the start of a copy and rejecting control
 * characters other than whitespace.
 */
package text;

import java.io.EOFException;

import kotlin.ranges.RangesKt;

import okio.Buffer;

public final class Utf8Detector {
    // Looks at up to 16 code points of the first 64 bytes for control characters.
    public static final boolean isProbablyUtf8(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copying leaves the source buffer unread. The length is capped at 64, so a 10-byte
            // buffer copies 10 bytes.
            buffer.copyTo(prefix, 0L, RangesKt.coerceAtMost(buffer.size(), 64L));
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        }
        catch (EOFException e) {
            // readUtf8CodePoint throws this when a multi-byte sequence is cut off, for example at
            // the 64-byte limit, so the result is false.
            return false;
        }
    }
}
