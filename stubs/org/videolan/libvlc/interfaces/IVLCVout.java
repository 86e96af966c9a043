/*
 * Stand-in for LibVLC's IVLCVout, the player's video output (the native VLC library cannot load on
 * the JVM): only the member the app calls.
 */
package org.videolan.libvlc.interfaces;

public interface IVLCVout {
    void detachViews();
}
