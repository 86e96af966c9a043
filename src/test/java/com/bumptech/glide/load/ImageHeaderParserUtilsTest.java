package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0};
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9, 0, 0, 0, 0};
    /**
     * A single parser is enough to drive the lookup over a list.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());

    @Test
    public void tellsPngFromJpeg() throws Exception {
        assertEquals(ImageType.PNG, a_2.getType(parsers, ByteBuffer.wrap(PNG)));
        assertEquals(ImageType.JPEG, a_2.getType(parsers, ByteBuffer.wrap(JPEG)));
        // The stream form with an array pool is expected to give the same type as the buffer form.
        assertEquals(ImageType.JPEG, a_2.getType(parsers, new ByteArrayInputStream(JPEG), new LruArrayPool()));
        // A null stream is expected to give UNKNOWN, not an exception.
        assertEquals(ImageType.UNKNOWN, a_2.getType(parsers, (InputStream) null, new LruArrayPool()));
        // -1 is the expected result when no orientation is found.
        assertEquals(-1, a_2.getOrientation(parsers, ByteBuffer.wrap(PNG), new LruArrayPool()));
    }
}
