/*
 * Reads a config file from the app's private storage and turns its JSON into a ConfigContainer.
 * getInstance keeps one client per file name, and read is synchronized so reads on one client run
 * one at a time.
 */
package app.config;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for reading configs from on-device storage.
 *
 */

public class ConfigStorageClient {

    public final Context context;

    public final String fileName;

    public static final Map<String, ConfigStorageClient> instances = new HashMap<>();

    public ConfigStorageClient(Context context,String fileName){
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * The first context given for a file name is kept for that name.
     */
    public static synchronized ConfigStorageClient getInstance(Context context,String fileName){
        if(!instances.containsKey(fileName)){
            instances.put(fileName,new ConfigStorageClient(context,fileName));
        }
        return instances.get(fileName);
    }

    public String getFileName(){
        return fileName;
    }

    public synchronized ConfigContainer read() throws IOException {
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            // available() is taken as the byte count, so the file is read in one call into a
            // buffer of that size.
            int fileSize = inputStream.available();

            byte[] buffer = new byte[fileSize];
            inputStream.read(buffer, 0, fileSize);

            String jsonString = new String(buffer, "UTF-8");

            return ConfigContainer.copyOf(new JSONObject(jsonString));

        } catch (JSONException | FileNotFoundException e)  {
            // A missing file or invalid JSON gives null rather than an error; other IOExceptions
            // propagate after the stream is closed.
            return null;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

}
