package app.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigClientsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the content to an app-private file and returns a client that reads that file.
     * MODE_PRIVATE without append overwrites an earlier file of the same name.
     */
    private ConfigStorageClient storage(String fileName, String content) throws IOException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return new ConfigStorageClient(context, fileName);
    }

    @Test
    public void storageReadsJsonAndGivesNullForMissingOrBrokenFile() throws IOException {
        assertNotNull(storage("good.json", "{\"configs_key\":{\"a\":\"1\"}}").read());
        // Unparsable JSON reads as null, the same as a missing file, rather than throwing.
        assertNull(storage("broken.json", "{not json").read());
        assertNull(new ConfigStorageClient(context, "missing.json").read());
    }

    @Test
    public void cacheReusesTaskUnlessItFailed() throws IOException {
        // The direct executor runs the read on the calling thread, so the task is already complete
        // when it is returned.
        ConfigCacheClient good = new ConfigCacheClient(MoreExecutors.newDirectExecutorService(), storage("c.json", "{}"));
        Task<ConfigContainer> task = good.getCacheTask();
        assertTrue(task.isSuccessful());
        // A successful task is kept and handed out again.
        assertSame(task, good.getCacheTask());

        // This read fails on every call, which takes the cache down its failure path.
        ConfigStorageClient failing = new ConfigStorageClient(context, "f.json") {
            @Override
            public synchronized ConfigContainer read() throws IOException {
                throw new IOException("disk");
            }
        };
        ConfigCacheClient bad = new ConfigCacheClient(MoreExecutors.newDirectExecutorService(), failing);
        Task<ConfigContainer> failed = bad.getCacheTask();
        assertTrue(failed.isComplete() && !failed.isSuccessful());
        // A failed task is not kept, so the next call starts a new read.
        assertNotSame(failed, bad.getCacheTask());
    }
}
