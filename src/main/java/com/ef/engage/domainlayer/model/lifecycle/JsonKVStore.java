/*
 * Persists string pairs as a single JSON object in a file, reading it lazily on first access and
 * then keeping the map in memory. Every put, and every remove that actually deleted a key,
 * rewrites the whole file. The public methods are synchronized on the instance, so load and save
 * never interleave within one store.
 */
package com.ef.engage.domainlayer.model.lifecycle;

import com.ef.efekta.services.KVStore;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link KVStore} kept as one JSON object in a file of the given directory; each change rewrites the file, unless the
 * file could not be read.
 */
public class JsonKVStore implements KVStore {
    private static final String FILE_NAME = "kvstore.json";

    private final File file;
    private final Gson gson = new Gson();
    /**
     * Null means not loaded yet, or the last read failed; load then retries the read on the next
     * call.
     */
    private Map<String, String> values;

    public JsonKVStore(File directory) {
        this.file = new File(directory, FILE_NAME);
    }

    @Override
    public synchronized String get(String key) {
        return load().get(key);
    }

    @Override
    public synchronized void put(String key, String value) {
        load().put(key, value);
        save();
    }

    @Override
    public synchronized void remove(String key) {
        if (load().remove(key) != null) {
            save();
        }
    }

    private Map<String, String> load() {
        if (values == null) {
            values = new HashMap<>();
            // A missing file gives an empty map, and the first change creates the file.
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    Map<String, String> stored = gson.fromJson(reader, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // A file holding JSON null gives a null map, which is treated as empty.
                    if (stored != null) {
                        values.putAll(stored);
                    }
                } catch (IOException | JsonIOException e) {
                    e.printStackTrace();
                    // On a read failure values stays null and a throwaway map is returned. The
                    // change lands in nothing, and save skips writing, so the file is left for a
                    // later retry.
                    values = null;
                    return new HashMap<>();
                } catch (RuntimeException e) {
                    // Content that can't be parsed is replaced by the next change.
                    e.printStackTrace();
                }
            }
        }
        return values;
    }

    private void save() {
        // Guards the read-failure case: writing an empty or partial map then would overwrite
        // entries that could not be read.
        if (values == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // The whole map is written each time, replacing the previous content of the file.
            gson.toJson(values, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
