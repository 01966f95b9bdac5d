/*
 * A single shared instance turns blurb ids into localized text for the current culture code. Each
 * lookup checks blurbs fetched from the web service or read back from a per-culture cache file,
 * then the bundled default blurbs. The constructor takes the culture from the device locale, loads
 * that culture's cache file and the default asset, then registers for language events. Web loads
 * run through Retrofit, are merged into the per-culture map under its lock, and are written back
 * to the cache file on a new thread. Language changes, from an event or a configuration change,
 * update the culture and reload every blurb id for it.
 */
package com.ef.evc2015.blurb;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.basecomponent.event.LanguageChangedEvent;
import com.ef.evc.classroom.base.ICallback;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.WebService;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BlurbService {
    /**
     * Asset holding one serialized map from culture code to a map of blurb id to text;
     * loadDefaultBlurbs reads it.
     */
    public static final String DEFAULT_BLURB_DATA_FILE_NAME = "blurbsDefaultData";

    private static final String TAG = "BlurbService";
    /**
     * Joins ids into one request parameter, e.g. ids "a" and "b" become "a|b".
     */
    private static final String JOIN_SEPARATOR = "|";
    private static final String PREFIX_CULTURECODE = "culturecode=";
    private static final String PREFIX_BLURB_FILE = "blurb_";

    private static BlurbService instance = null;

    /**
     * Culture code to (blurb id to text); the whole map is replaced by the asset contents, and
     * stays empty if the asset can't be read.
     */
    private HashMap<String, HashMap<String,String>> defaultBlurbs;
    /**
     * Culture code to (blurb id to text) from the web or the cache file; mergeBlurbs and
     * saveBlurbs lock on this map.
     */
    private HashMap<String, HashMap<String,String>> blurbsByCulture;

    // The application current culture code, this field is
    // volatile to make sure other thread can get updated
    // cultureCode immediately when it changes
    private volatile String cultureCode;

    private BlurbService() {
        defaultBlurbs = new HashMap<>();
        blurbsByCulture = new HashMap<>();
        // The culture must be set before loadCachedBlurbs, whose file name is built from it.
        cultureCode = CultureCodeMapper.getCultureCode(EFApplication.getContext());

        loadCachedBlurbs(cultureCode);
        loadDefaultBlurbs();

        // Without this registration, onLanguageChanged would never receive LanguageChangedEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the file saveBlurbs writes for this culture; a missing file leaves the map unchanged,
     * and read errors are only printed.
     */
    private void loadCachedBlurbs(String cultureCode) {
        Context context = EFApplication.getContext();
        ObjectInputStream objectIn = null;
        FileInputStream fileIn = null;
        try
        {
            File file = new File(context.getFilesDir(), getBlurbFileName(cultureCode));
            if (file.exists()) {
                fileIn = new FileInputStream(file);
                objectIn = new ObjectInputStream(fileIn);
                // The file holds one HashMap, as saveBlurbs writes it, so this cast matches that
                // format.
                HashMap<String, String> blurbs = (HashMap<String, String>)objectIn.readObject();
                if(blurbs != null) {
                    blurbsByCulture.put(cultureCode, blurbs);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The object stream closes the file stream under it; without one, the file stream is
            // closed alone.
            Closeable in = objectIn != null ? objectIn : fileIn;
            if(in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * E.g. "zh-CN" gives the file name "blurb_zh-CN".
     */
    private String getBlurbFileName(String cultureCode) {
        return PREFIX_BLURB_FILE + cultureCode;
    }

    /**
     * Return the BlurbService instance
     * @return the BlurbService instance
     */
    public static synchronized BlurbService getInstance() {
        // The method is synchronized, so concurrent first calls build only one instance.
        if(instance == null) {
            instance = new BlurbService();
        }

        return instance;
    }

    /**
     * A null culture means the current one. Fetched or cached text wins over defaults; there is no
     * fallback to another culture, and the result is null when neither map has the key.
     */
    private String findBlurb(String key, String cultureCode)
    {
        if(cultureCode == null) {
            cultureCode = this.cultureCode;
        }

        if(blurbsByCulture.containsKey(cultureCode) && blurbsByCulture.get(cultureCode).containsKey(key)) {
            return blurbsByCulture.get(cultureCode).get(key);
        }

        if(defaultBlurbs.containsKey(cultureCode) && defaultBlurbs.get(cultureCode).containsKey(key)) {
            return defaultBlurbs.get(cultureCode).get(key);
        }

        return null;
    }

    /**
     * Replaces defaultBlurbs as a whole; on any failure the empty map from the constructor stays.
     */
    private void loadDefaultBlurbs() {
        Context context = EFApplication.getContext();
        ObjectInputStream objectIn = null;
        try
        {
            objectIn = new ObjectInputStream(context.getAssets().open(DEFAULT_BLURB_DATA_FILE_NAME));
            defaultBlurbs = (HashMap<String, HashMap<String,String>>) objectIn.readObject();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (objectIn != null)
            {
                try
                {
                    objectIn.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized on the service so background saves run one at a time; nothing is written when
     * no blurbs were loaded for this culture.
     */
    private synchronized void saveBlurbs(String cultureCode)
    {
        Context context = EFApplication.getContext();
        if(!blurbsByCulture.containsKey(cultureCode)) {
            return;
        }

        ObjectOutputStream objectOut = null;
        try
        {
            File file = new File(context.getFilesDir(), getBlurbFileName(cultureCode));
            // FileOutputStream replaces any earlier file for this culture.
            objectOut = new ObjectOutputStream(new FileOutputStream(file));
            // Holding the map's lock keeps mergeBlurbs from changing it while it is serialized.
            synchronized (blurbsByCulture) {
                objectOut.writeObject(blurbsByCulture.get(cultureCode));
            }
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            if(objectOut != null)
            {
                try
                {
                    objectOut.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves the file write off the calling thread, which for loadBlurbsAsync is the Retrofit
     * callback thread.
     */
    private void saveBlurbsAsync(final String cultureCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBlurbs(cultureCode);
            }
        }).start();
    }

    /**
     * Returns the live map itself, so changes made through it affect every lookup.
     */
    public HashMap<String, HashMap<String, String>> getBlurbData() {
        return blurbsByCulture;
    }

    public String getString(BlurbEnum be) {
        return getString(be.getBlurbId(), cultureCode);
    }

    public String getStringByKeyName(String keyName, String cultureCode) {
        // Enum valueOf throws IllegalArgumentException when keyName names no BlurbEnum constant.
        return getString(BlurbEnum.valueOf(keyName).getBlurbId(), cultureCode);
    }

    public void getStringMayLoadFromWeb(Context context, final String blurbId, final ICallback<String> callback) {
        // Only fetched or cached blurbs are checked here, not defaults; on a miss just this one id
        // is requested.
        final String requestCultureCode = cultureCode;
        // check if the blurb is cached in blurbByCulture
        if(blurbsByCulture.containsKey(requestCultureCode)
            && blurbsByCulture.get(requestCultureCode).containsKey(blurbId)) {
            // will invoke the onSuccess of callback on current thread
            callback.onSuccess(blurbsByCulture.get(requestCultureCode).get(blurbId));
        } else {
            loadBlurbsAsync(requestCultureCode, Arrays.asList(blurbId), new ICallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // The culture's map exists after a successful merge; the text is null if the
                    // response did not include this id.
                    callback.onSuccess(blurbsByCulture.get(requestCultureCode).get(blurbId));
                }

                @Override
                public void onFailure(Void aVoid) {
                    callback.onFailure(null);
                }
            });
        }
    }

    /**
     * Requests every BlurbEnum id for the current culture.
     */
    public void loadBlurbsAsync(ICallback<Void> callback) {
        loadBlurbsAsync(cultureCode, BlurbEnum.getBlurbIdList(), callback);
    }

    /**
     * Blocks until the response arrives, so it can't run on Android's main thread. A missing URL,
     * an unsuccessful response or an IOException ends it without telling the caller.
     */
    public void loadBlurbsSync(String cultureCode, List<String> blurbIds) {
        String joinedIds = TextUtils.join(JOIN_SEPARATOR, blurbIds);
        String cultureParam = PREFIX_CULTURECODE + cultureCode;

        Log.d(TAG, "loadBlurbsSync, cultureCode=" + cultureCode);
        String blurbUrl = User.getCurrentUser().getBlurbUrl();
        if(TextUtils.isEmpty(blurbUrl)) {
            Log.e(TAG, "blurbUrl is null or empty, return!");
            return;
        }
        Log.d(TAG, "blurb service url="+blurbUrl);
        Retrofit retrofit = RetrofitManager.build(Utils.fixBaseUrl(blurbUrl));
        WebService webService = retrofit.create(WebService.class);
        try {
            Response<BlurbResponse[]> response = webService.getBlurbsSync(blurbUrl, cultureParam, joinedIds).execute();
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, "get blurb response not successful");
                return;
            }
            Log.d(TAG, "loadBlurbsSync, success, cultureCode=" + cultureCode);
            // The merge must come before the save so the file holds the new entries.
            mergeBlurbs(cultureCode, response.body());
            saveBlurbsAsync(cultureCode);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "get blurb request failed", e);
        }
    }

    /**
     * Creates the culture's map on its first load; a returned id overwrites its older text, and
     * ids absent from the response keep their values.
     */
    private void mergeBlurbs(String cultureCode, BlurbResponse[] items) {
        synchronized (blurbsByCulture) {
            if(blurbsByCulture.get(cultureCode) == null) {
                blurbsByCulture.put(cultureCode, new HashMap<String, String>());
            }
            HashMap<String, String> blurbMap = blurbsByCulture.get(cultureCode);
            for(BlurbResponse item:items) {
                blurbMap.put(item.id, item.translation);
            }
        }
    }

    public void loadStaticBlurbs(Context context) {
        // With a null callback, success or failure is not reported.
        loadBlurbsAsync(cultureCode, BlurbEnum.getBlurbIdList(), null);
    }

    public void onConfigurationChanged(Context context) {
        // Re-reads the device locale, which may now map to a different culture code.
        updateLanguage(CultureCodeMapper.getCultureCode(context));
    }

    /**
     * react on language changed in order to update the blurbs
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(LanguageChangedEvent event) {
        Logger.i(TAG, ">>> language changed to " + event.getCultureCode());
        updateLanguage(event.getCultureCode());
    }

    /**
     * Does nothing if the culture is unchanged or the current one is empty. E.g. "en" to "fr": the
     * field becomes "fr" and all ids are requested for "fr"; until that returns, "fr" lookups use
     * only the cache and defaults.
     */
    public void updateLanguage(String newCultureCode) {
        if (!TextUtils.isEmpty(cultureCode)
                && !cultureCode.equals(newCultureCode)) {
            Logger.d(TAG, ">>> Evc Culture Code updated to : " + newCultureCode);
            cultureCode = newCultureCode;

            loadStaticBlurbs(EFApplication.getContext());
        }
    }

    public String getString(String key, String cultureCode) {
        String blurb = findBlurb(key, cultureCode);
        Context context = EFApplication.getContext();
        // Debug preference: with it on, key "abc" and text "Hi" give "[abc]Hi", and a missing text
        // gives "[abc]"; with it off a missing text gives null.
        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("test_show_blurb_id", false))
        {
            // if blurb cannot be found, just return key
            String retV = "[" + key + "]";
            // otherwise, translation will be appended to the key
            if(blurb != null) {
                retV += blurb;
            }

            return retV;
        }

        return blurb;
    }

    /**
     * Requests every BlurbEnum id for the given culture.
     */
    public void loadBlurbsAsync(String cultureCode, ICallback<Void> callback) {
        loadBlurbsAsync(cultureCode, BlurbEnum.getBlurbIdList(), callback);
    }

    /**
     * Reports failure to the callback when the user has no blurb URL. On Android, Retrofit
     * runs the enqueue callbacks on the main thread.
     */
    public void loadBlurbsAsync(final String cultureCode, List<String> blurbIds, final ICallback<Void> callback) {
        String joinedIds = TextUtils.join(JOIN_SEPARATOR, blurbIds);
        String cultureParam = PREFIX_CULTURECODE + cultureCode;

        Log.d(TAG, "loadBlurbsAsync, cultureCode=" + cultureCode);
        String blurbUrl = User.getCurrentUser().getBlurbUrl();
        if(TextUtils.isEmpty(blurbUrl)) {
            Log.e(TAG, "blurbUrl is null or empty, return!");
            if(callback != null) callback.onFailure(null);
            return;
        }
        Log.d(TAG, "blurb service url="+blurbUrl);
        Retrofit retrofit = RetrofitManager.build(Utils.fixBaseUrl(blurbUrl));
        WebService webService = retrofit.create(WebService.class);
        // Captured when the request is sent, so onResponse can tell whether the culture changed
        // meanwhile.
        final String cultureAtRequest = this.cultureCode;
        webService.getBlurbsSync(blurbUrl, cultureParam, joinedIds).enqueue(new Callback<BlurbResponse[]>() {
            @Override
            public void onResponse(Call<BlurbResponse[]> call, Response<BlurbResponse[]> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "loadBlurbsAsync, response, cultureCode=" + cultureCode);
                    mergeBlurbs(cultureCode, response.body());
                    saveBlurbsAsync(cultureCode);
                    // A successful load for any culture also makes it the current culture, unless
                    // the current culture changed while the request was in flight, so
                    // getString(BlurbEnum) switches to it.
                    if (TextUtils.equals(BlurbService.getInstance().cultureCode, cultureAtRequest)) {
                        // E.g. current "en" when loadBlurbsAsync("fr", …) is sent and still "en"
                        // on success: the current culture becomes "fr".
                        BlurbService.getInstance().cultureCode = cultureCode;
                    }
                    if(callback != null) callback.onSuccess(null);
                } else {
                    Log.e(TAG, "get blurb response not successful");
                    // An unsuccessful HTTP status reports failure without merging or saving
                    // anything.
                    if(callback != null) callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(Call<BlurbResponse[]> call, Throwable t) {
                Log.e(TAG, "get blurb request failed", t);
                if(callback != null) callback.onFailure(null);
            }
        });
    }
}
