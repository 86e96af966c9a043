/*
 * Stand-in for LibVLC (org.videolan:libvlc-all), the native VLC library, which cannot load its
 * native code on the JVM: only the members the app calls. It keeps the options and user agent.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    public final Context context;
    public final List<String> options;
    public String userAgentName;
    public String userAgentHttp;
    public boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    public void setUserAgent(String name, String http) {
        userAgentName = name;
        userAgentHttp = http;
    }

    public void release() {
        // This only sets a flag, whereas LibVLC's release frees native resources.
        released = true;
    }
}
