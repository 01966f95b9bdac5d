/*
 * Turns serializable objects into storable text by Java-serializing them, reading the bytes as
 * ISO-8859-1 and URL-encoding the result, and reverses those steps when reading back. It uses two
 * SharedPreferences stores: a fixed one for values saved under caller-chosen keys, and a library
 * store per member whose entries map a topic id to one serialized LibraryTopic. getLibraryTopics,
 * saveOrUpdateLibrary and removeFileFromLibrary read, change and rewrite whole topic entries.
 * UserSessionDataLogin.memberId must already be set before any library call, because it picks
 * which store is used.
 */
package com.ef.efec.myec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.UserSessionDataLogin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SerializeUtil {
    private static final String TAG = SerializeUtil.class.getSimpleName();
    private static String SAVED_OBJECTS_SP_NAME = "efec_share_preferences_saved_objects";

    private static String getLibrarySpName() {
        // Each member gets a separate library store, so "42" gives "library_sp_name_42", and a
        // change of memberId between calls switches stores.
        return "library_sp_name_" + UserSessionDataLogin.memberId;
    }

    private static boolean isSameMaterial(Material source, Material dest) {
        // Matches on five fields, not object identity. The source's file name, name and URL must
        // be non-null because equals is called on them.
        return source.getFileName().equals(dest.getFileName()) && source.getSize() == dest.getSize() && source.iconResId == dest.iconResId && source.getName().equals(dest.getName()) && source.getUrl().equals(dest.getUrl());
    }

    public static <T> String serialize(T object) throws IOException {
        // startTimeMillis and endTimeMillis are static and shared with deSerialization, and they
        // are used only for the elapsed-time log.
        startTimeMillis = System.currentTimeMillis();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(object);
        // ISO-8859-1 maps each byte to exactly one char, so the serialized bytes come back
        // unchanged when deSerialization calls getBytes with the same charset.
        String str = new String(baos.toString("ISO-8859-1"));
        // URL-encoding turns control and high chars into %XX escapes, so the stored string is
        // plain ASCII.
        str = URLEncoder.encode(str, "UTF-8");
        out.close();
        baos.close();
        LogCat.e(TAG + "_serialize", "serialize str =" + str);
        endTimeMillis = System.currentTimeMillis();
        LogCat.e(TAG + "_serialize", "Time resumed:" + (endTimeMillis - startTimeMillis));
        return str;
    }


    private static long startTimeMillis, endTimeMillis;

    @SuppressWarnings("unchecked")
    public static <T> T deSerialization(String str) throws IOException,
            ClassNotFoundException {
        // Null or empty input returns null without reading a stream, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        startTimeMillis = System.currentTimeMillis();
        // Undoes serialize in reverse order: URL-decode first, then rebuild the bytes with
        // ISO-8859-1.
        String redStr = java.net.URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream in = new ObjectInputStream(bais);
        // The cast is unchecked, so a stored object of another type fails only where the caller
        // assigns the result.
        T t = (T) in.readObject();
        in.close();
        bais.close();
        endTimeMillis = System.currentTimeMillis();
        LogCat.e(TAG + "_deSerialization", "Time resumed:" + (endTimeMillis - startTimeMillis));
        return t;
    }

    public static String getObject(Context cxt, String key) {
        SharedPreferences preferences = cxt.getSharedPreferences(
                SAVED_OBJECTS_SP_NAME, Context.MODE_PRIVATE);
        // Returns null when the key is absent, which deSerialization also maps to null.
        return preferences.getString(key, null);
    }

    public static void saveObject(Context context, String spKey, String objKey) {
        // Nothing is written when the value is empty or the context is null. commit writes
        // synchronously.
        if (!TextUtils.isEmpty(objKey) && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(
                    SAVED_OBJECTS_SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(spKey, objKey);
            editor.commit();
        }
    }

    /**
     * Builds the list of topics that still have files on disk. Materials whose file is gone are
     * removed from the stored entry, and a topic with no remaining file, or with an empty list, is
     * left out of the result.
     */
    public static List<LibraryTopic> getLibraryTopics(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getLibrarySpName(),
                Context.MODE_PRIVATE);
        List<LibraryTopic> libraryTopics = new ArrayList<>();

        Map<String, ?> all = sp.getAll();
        for (Object o : all.values()) {
            try {
                // Each stored value is expected to be a serialized LibraryTopic. An entry that
                // fails to decode is logged and skipped.
                LibraryTopic libraryTopic = deSerialization(o.toString());
                // Stays true until at least one material's file is found.
                boolean clear = true;
                Iterator<Material> it = libraryTopic.materialList.iterator();
                while (it.hasNext()) {
                    Material material = it.next();
                    String libraryDir = FileUtil.getLibraryDir();
                    // The path is library dir / topicId / last URL segment. For example, topicId
                    // "t1" and URL ".../b%20c.pdf" give ".../t1/b%20c.pdf", which Uri.decode turns
                    // into ".../t1/b c.pdf".
                    String path = libraryDir + File.separator + libraryTopic.topicId + File.separator + material.getUrl().substring(material.getUrl().lastIndexOf("/") + 1);
                    path = Uri.decode(path);
                    File file = new File(path);
                    if (!file.exists()) {
                        // Only the stored entry is rewritten here. The in-memory materialList
                        // being iterated keeps the material.
                        removeFileFromLibrary(context, libraryTopic.topicId, material);
                    } else {
                        clear = false;
                    }
                }
                if (!clear) libraryTopics.add(libraryTopic);
            } catch (IOException | ClassNotFoundException e) {
                LogCat.e(TAG, e.getMessage());
            }
        }
        return libraryTopics;
    }

    /**
     * Entries are keyed by topicId. For an existing topic, the library and topic name arguments
     * are ignored and only the material is appended. The method returns false only when
     * serialization fails.
     */
    public static boolean saveOrUpdateLibrary(Context context, String libraryId, String LibraryName, String topicId, String topicName, String clientTopicImg, Material material) {
        SharedPreferences sp = context.getSharedPreferences(getLibrarySpName(),
                Context.MODE_PRIVATE);
        try {
            if (sp.contains(topicId)) {
                String s = sp.getString(topicId, null);
                LibraryTopic libraryTopic = deSerialization(s);
                boolean hasAdd = false;
                for (Material m : libraryTopic.materialList) {
                    if (isSameMaterial(m, material)) {
                        hasAdd = true;
                        break;
                    }
                }
                // A duplicate by isSameMaterial counts as success, and nothing is written.
                if (hasAdd) return true;
                libraryTopic.materialList.add(material);
                s = serialize(libraryTopic);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                sp.edit().putString(topicId, s).apply();
            } else {
                List<Material> materialList = new ArrayList<>();
                materialList.add(material);
                LibraryTopic libraryTopic = new LibraryTopic(libraryId, LibraryName, topicId, topicName, clientTopicImg, materialList);
                String s = serialize(libraryTopic);
                sp.edit().putString(topicId, s).apply();
            }
            return true;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            LogCat.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Removes the first material that equals the given one by isSameMaterial, then rewrites the
     * entry.
     */
    public static void removeFileFromLibrary(Context context, String topicId, Material material) {
        SharedPreferences sp = context.getSharedPreferences(getLibrarySpName(),
                Context.MODE_PRIVATE);
        try {
            if (sp.contains(topicId)) {
                String s = sp.getString(topicId, null);
                LibraryTopic libraryTopic = deSerialization(s);
                if (libraryTopic.materialList != null) {
                    Material temp = null;
                    for (Material m : libraryTopic.materialList) {
                        if (isSameMaterial(m, material)) {
                            temp = m;
                            break;
                        }
                    }
                    if (temp != null) {
                        libraryTopic.materialList.remove(temp);
                        // An emptied topic loses its key altogether, so a stored topic always has
                        // at least one material.
                        if (libraryTopic.materialList.isEmpty()) {
                            sp.edit().remove(topicId).apply();
                        } else {
                            sp.edit().putString(topicId, serialize(libraryTopic)).apply();
                        }
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            LogCat.e(TAG, e.getMessage());
        }
    }

    /**
     * Deletes the files first, then clears only the current member's library store. The
     * saved-objects store is left alone.
     */
    public static void clearLibrary(Context context) {
        FileUtil.delAllFile(FileUtil.getLibraryDir());
        SharedPreferences sp = context.getSharedPreferences(getLibrarySpName(),
                Context.MODE_PRIVATE);
        sp.edit().clear().apply();
    }
}
