/*
 * Holds a string-to-string metadata map that several threads may update, together with a provider
 * for the analytics connector.
 */
package app.config;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigMetadataClient {

    public final Map<String, String> metadata = Collections.synchronizedMap(new HashMap<>());
    public final Provider<AnalyticsConnector> provider;

    public ConfigMetadataClient(Provider<AnalyticsConnector> provider) {
        this.provider = provider;
    }
}
