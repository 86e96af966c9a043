/*
 * Stand-in for LibVLC's VLCVideoLayout, the frame the native player draws into (the native VLC
 * library cannot load on the JVM): an empty frame.
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {

    /**
     * LibVLC's constructor inflates its video surfaces; this one adds no children.
     */
    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
