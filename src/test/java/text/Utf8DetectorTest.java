package text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okio.Buffer;
import org.junit.Test;

public class Utf8DetectorTest {
    @Test
    public void textIsUtf8AndBinaryIsNot() {
        assertTrue(Utf8Detector.isProbablyUtf8(new Buffer().writeUtf8("héllo\n\tworld")));
        // An empty buffer counts as UTF-8.
        assertTrue(Utf8Detector.isProbablyUtf8(new Buffer()));
        // Control bytes such as 0x03 and a NUL byte mark the data as binary.
        assertFalse(Utf8Detector.isProbablyUtf8(new Buffer().write(new byte[] {0x50, 0x4B, 0x03, 0x04, 0})));
    }
}
