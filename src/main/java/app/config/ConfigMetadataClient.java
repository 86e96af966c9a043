package app.config;

import dd.a_2;

import he.b_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigMetadataClient {

    /**
     * Synchronized wrapper so the map may be read and written from several threads; iterating it
     * still needs external locking.
     */
    public final Map<String, String> metadata = Collections.synchronizedMap(new HashMap<>());
    public final b_2<a_2> provider;

    public ConfigMetadataClient(b_2<a_2> provider) {
        this.provider = provider;
    }
}
