/*
 * Sets up the Fresco image library with downsampling of decoded images and a listener that logs
 * each image request.
 */
package app.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;

public class LibraryInitializer {

    public static void init(Context context){
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());

        // Fresco must be initialized before any of its views or pipelines are used.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setRequestListeners(listeners)
                .build());
    }
}
