/*
 * Caches one asynchronous read of an on-device config file for each file name. getInstance keeps
 * one client per storage file name. getCacheTask hands the same Task to every caller until a read
 * fails, so the file is read once on the executor and later callers share that result.
 */
package app.config;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {

    /** Minimal executor that runs on the current thread. */
    public static final Executor DIRECT_EXECUTOR = command -> command.run();

    public final ExecutorService executorService;
    public final ConfigStorageClient storage;

    public Task<ConfigContainer> cacheTask = null;

    public static final Map<String, ConfigCacheClient> instances = new HashMap<>();

    public ConfigCacheClient(ExecutorService executorService, ConfigStorageClient storage) {
        this.executorService = executorService;
        this.storage = storage;
    }

    public static synchronized ConfigCacheClient getInstance(
            ExecutorService executorService,ConfigStorageClient storage) {

        String fileName = storage.getFileName();

        // The first executor and storage given for a name are kept, and later calls with that name
        // get the same client even if they pass others.
        if (!instances.containsKey(fileName)) {
          instances.put(fileName, new ConfigCacheClient(executorService,storage));
        }

        return instances.get(fileName);

    }

    public synchronized Task<ConfigContainer>  getCacheTask() {

        // A new read starts when none exists or the previous task finished (isComplete) without succeeding
        // (isSuccessful); a pending or successful task is reused.
        if (cacheTask == null || (cacheTask.isComplete() == true && !cacheTask.isSuccessful()) ) {
            // Tasks.call runs read on the executor. A missing file makes read return null, which
            // completes the task successfully with a null result, and that task is then reused.
            cacheTask = Tasks.call(executorService, () -> storage.read());
        }
        return cacheTask;
    }



}
