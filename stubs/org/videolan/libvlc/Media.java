/*
 * Stand-in for LibVLC's Media (the native VLC library cannot load on the JVM): only the members the
 * app calls. It keeps the location, the options and the decoder setting.
 */
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.util.ArrayList;
import java.util.List;

public class Media implements IMedia {
    public final LibVLC libVLC;
    public final Uri uri;
    public final List<String> options = new ArrayList<>();
    public boolean hwDecoderEnabled;
    public boolean hwDecoderForced;
    public IMedia.EventListener eventListener;
    public boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
        hwDecoderForced = force;
    }

    public void setEventListener(IMedia.EventListener listener) {
        eventListener = listener;
    }

    /** The player that was given this media keeps its own hold on it, as LibVLC's does. */
    public void release() {
        released = true;
    }
}
