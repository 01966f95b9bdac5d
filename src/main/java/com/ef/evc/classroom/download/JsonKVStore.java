/*
 * Reads state.json once in the constructor and serves every call from the in-memory map, rewriting
 * the whole file on each effective change. If the file existed but could not be read, writing is
 * disabled for the life of the instance, so the stored entries are not replaced.
 */
package com.ef.evc.classroom.download;

import com.ef.efekta.services.KVStore;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * A KVStore kept as one JSON object in baseDir/state.json, rewritten on every change unless it could
 * not be read.
 */
class JsonKVStore implements KVStore {
    private final File file;
    private final Gson gson = new Gson();
    private final Map<String, String> values;
    private boolean unread;

    JsonKVStore(String baseDir) {
        file = new File(baseDir, "state.json");
        Map<String, String> loaded = null;
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                loaded = gson.fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            } catch (IOException | JsonIOException e) {
                e.printStackTrace();
                // Unlike a parse error, an I/O failure marks the store unread, and changes then
                // stay in memory only.
                unread = true;
            } catch (Exception e) {
                // Unparsable content is dropped: the store starts empty, and the next change
                // overwrites the file.
                e.printStackTrace();
            }
        }
        // A file holding JSON null also gives an empty map.
        values = loaded == null ? new HashMap<>() : loaded;
    }

    @Override
    public synchronized String get(String key) {
        return values.get(key);
    }

    @Override
    public synchronized void put(String key, String value) {
        values.put(key, value);
        save();
    }

    @Override
    public synchronized void remove(String key) {
        if (values.remove(key) != null) save();
    }

    private void save() {
        if (unread) return;
        // Creates baseDir on the first write if it is missing. The result is not checked, so a
        // failure shows up as the IOException below.
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(values, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
