/*
 * Static helpers that mostly go through the application's domain provider: translations come from
 * its localization service, per-member flags and lists are stored in preference files named by
 * getMemberIdAsFile, and unit and level positions are looked up in the active course and level.
 * Shared settings that span all members use the file passed as null. The unevaluated unit ids are
 * one comma-joined string, read and rewritten whole by each add or remove. Other helpers work only
 * on their arguments, the device or bundled assets: counting and masking text, unpacking zips,
 * reading screen metrics, loading portraits with Ion, completing web addresses and mapping culture
 * codes to web language codes.
 */
package com.ef.core.engage.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.ui.screens.activity.MonthlyReportWebActivity;
import com.ef.core.engage.ui.screens.widget.SplittedEditBox;
import com.ef.engage.domainlayer.model.Course;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.LevelZeroEvaluation;
import com.ef.engage.domainlayer.model.LevelZeroEvaluations;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadge;
import com.ef.engage.domainlayer.model.StudyPlanOverall;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers of the app: translations, the member's preference file, unit and level positions in the active
 * course, files, screen metrics and web addresses.
 */
public class Utils {

    public static final String TAG = "Utils";

    /**
     * Key in the member's own preference file; the value is the comma-joined list of unit ids kept
     * by the unevaluated-unit helpers.
     */
    private static final String UNEVALUATED_UNIT_IDS_KEY = "unevaluated_unit_ids";
    /**
     * Stored in the shared (null-named) preference file, so the set holds every member on the
     * device who finished onboarding.
     */
    private static final String ONBOARDED_MEMBER_IDS_KEY = "onboarded_member_ids";
    private static final String RED_DOT_CONSUMED_KEY = "profile_red_dot_consumed";
    /**
     * Holds the last day, as yyyy-MM-dd, that the offline popup was shown; kept in the shared
     * file.
     */
    private static final String NETWORK_ERROR_POPUP_DATE_KEY = "network_error_popup_date";
    /**
     * Prefix only; getPhoenixMigrationKey appends the member id, so each member gets a key of
     * their own.
     */
    private static final String PHOENIX_MIGRATION_KEY = "phoenix_migration_handled_";
    /**
     * Preference file and key of the install id that getUdid creates on the first call and returns
     * afterwards.
     */
    private static final String OPEN_UDID_PREFERENCES = "openudid_prefs";
    private static final String OPEN_UDID_KEY = "openudid";
    private static final String SUPPORTED_LANGUAGES_ASSET = "settings/supported_languages.json";
    private static final String LANGUAGE_MAP_ASSET = "settings/default_language_map.json";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Counts above this show as "99+" in getNotificationNumberDisplay.
     */
    private static final int MAX_NOTIFICATION_NUMBER = 99;

    /**
     * Set by the settings menu when the user removed the local data; the course overview reloads and clears it.
     */
    public static boolean deleteLocalData = false;

    /**
     * No instances; every member is static.
     */
    private Utils() {
    }

    /**
     * Looked up on each call rather than kept in a field, so every helper works with the provider
     * the application holds at that moment.
     */
    private static AbstractDomainProvider domainProvider() {
        return EFDroidApp.get().getDomainProvider();
    }

    // ---- translations

    public static String getStaticTranslation(ApplicationBlurbs blurb) {
        // The blurb's id string is the lookup key in the localization service.
        return domainProvider().getLocalizationService().getStaticTranslation(blurb.getBlurbIdString());
    }

    /**
     * Text of a blurb id (a number in a string) in the current language; other text comes back as it is.
     */
    public static String getGenericTranslation(String blurbKey) {
        // The provider is asked twice, once for the service and once for the current language sent
        // with the key.
        return domainProvider().getLocalizationService()
                .getGenericTranslation(domainProvider().getCurrentLanguage(), blurbKey);
    }

    public static String getLevelBlurbTransaltion(String levelTitle) {
        // Null or blank titles give an empty string without asking the localization service.
        return isStringEmpty(levelTitle) ? "" : getGenericTranslation(levelTitle);
    }

    /**
     * Text of a named key (e.g. "mypage-library") from the language service of the booking module.
     */
    public static String getTranslationByKey(String key) {
        return ServiceManager.INSTANCE.getLanguageService().getTranslation(key);
    }

    public static SpannableStringBuilder getSpannableMarkupText(String text) {
        // Null becomes an empty string, so the parser never receives null.
        return MarkupStringParser.parse(text == null ? "" : text);
    }

    public static Spanned getPrivacyPolicyTermsCondition(Context context, String legalMessage) {
        // Null becomes an empty string; FROM_HTML_MODE_LEGACY separates block elements with blank
        // lines, as fromHtml did before the mode flags existed.
        return Html.fromHtml(legalMessage == null ? "" : legalMessage, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String getAboutMessage(Context context) {
        // App name and version joined by one space.
        return context.getString(R.string.app_name) + " " + EFDroidApp.get().getAppVersion();
    }

    // ---- strings

    public static boolean isStringEmpty(String text) {
        // Text made only of white space counts as empty too.
        return text == null || text.trim().isEmpty();
    }

    public static boolean containsNum(String text) {
        // matches tests the whole string, so the .* on both sides lets the digit sit anywhere.
        return text != null && text.matches(".*\\d.*");
    }

    public static boolean containsLetter(String text) {
        // (?s) lets the dots cross line breaks, so a letter on any line counts; \p{L} takes
        // letters of every script, not only ASCII.
        return text != null && text.matches("(?s).*\\p{L}.*");
    }

    /**
     * Words are runs of characters between white space.
     */
    public static int countWordsFromInputText(String text) {
        // Null and blank text give 0; otherwise the trimmed text is split on runs of white space,
        // e.g. " a  b c " gives 3.
        String trimmed = text == null ? "" : text.trim();
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    /**
     * Index of the first character after the allowed number of words, or the text length when it holds no more.
     */
    public static int countExceededTextStart(String text, int maxWords) {
        int words = 0;
        boolean inWord = false;
        // A word starts at a non-space character that is first in the text or follows white space.
        // When the count already equals maxWords at such a start, that index is returned; e.g.
        // "one two three" with maxWords 2 returns 8, the position of the t in "three", and with
        // maxWords 0 a text starting with a letter returns 0.
        for (int i = 0; i < text.length(); i++) {
            boolean space = Character.isWhitespace(text.charAt(i));
            if (!space && !inWord) {
                if (words == maxWords) {
                    return i;
                }
                words++;
            }
            // Remembers whether the previous character was part of a word, so only the first
            // character of each word is counted.
            inWord = !space;
        }
        return text.length();
    }

    /**
     * Keeps the first three and the last four digits, e.g. 13812345678 gives 138****5678.
     */
    public static String getMaskedPhoneNumber(String phoneNumber) {
        // Null and numbers shorter than 8 characters come back unchanged, which means every masked
        // result has at least one star.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        StringBuilder masked = new StringBuilder(phoneNumber.substring(0, 3));
        // One star for each character between the first three and the last four, e.g. 11 digits
        // give 4 stars.
        for (int i = 3; i < phoneNumber.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(phoneNumber.substring(phoneNumber.length() - 4)).toString();
    }

    public static String getNotificationNumberDisplay(int number) {
        // E.g. 150 gives "99+", while 99 gives "99".
        return number > MAX_NOTIFICATION_NUMBER ? MAX_NOTIFICATION_NUMBER + "+" : String.valueOf(number);
    }

    public static String getMegaByteNumberFromByte(int bytes) {
        // Bytes divided by 1048576 and rounded to one decimal; Locale.ENGLISH keeps the point as
        // separator, e.g. 1572864 gives "1.5".
        return String.format(Locale.ENGLISH, "%.1f", bytes / (1024.0 * 1024.0));
    }

    public static String generateLocalizedDateFormat(long timeInMillis) {
        // Long date style in the locale the app applied, or in the device default when none is
        // applied.
        Locale locale = domainProvider().getLocalizationService().getAppliedLocale();
        return DateFormat.getDateInstance(DateFormat.LONG, locale == null ? Locale.getDefault() : locale)
                .format(new Date(timeInMillis));
    }

    public static String unescape(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Decodes percent escapes and turns '+' into a space; a malformed escape such as a
            // lone "%" throws IllegalArgumentException, and then the text comes back as it was.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    // ---- the member's preferences

    /**
     * The member id as the name of the member's own preference file. Between a phone-code or guest
     * sign-in and the user context, the member id is the sign-in's.
     */
    public static String getMemberIdAsFile() {
        User user = domainProvider().getUser();
        // An empty user that has a sign-in takes the sign-in's member id.
        if (user.isEmpty() && user.getSignIn() != null) {
            return String.valueOf(user.getSignIn().getMemberId());
        }
        // Otherwise the user's own member id, turned into a string so it can name the file.
        return String.valueOf(user.getMemberId());
    }

    public static String getPhoenixMigrationKey() {
        return PHOENIX_MIGRATION_KEY + getMemberIdAsFile();
    }

    private static List<String> getUnevaluatedUnitIds() {
        // A missing or empty value gives an empty list.
        String stored = domainProvider().getStringSP(getMemberIdAsFile(), UNEVALUATED_UNIT_IDS_KEY);
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            // Split on commas without trimming; saveUnevaluatedUnitIds writes the ids joined with
            // bare commas.
            for (String id : stored.split(",")) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static void saveUnevaluatedUnitIds(List<String> ids) {
        // Writes the whole list again; an empty list stores an empty string, which reads back as
        // no ids.
        domainProvider().saveStringSP(getMemberIdAsFile(), UNEVALUATED_UNIT_IDS_KEY, TextUtils.join(",", ids));
    }

    /**
     * Level-zero units passed but not evaluated yet, kept in the order they were passed.
     */
    public static void addUnevaluatedUnitId(int unitId) {
        List<String> ids = getUnevaluatedUnitIds();
        // A duplicate writes nothing, so an id added here appears once and keeps its first
        // position.
        if (!ids.contains(String.valueOf(unitId))) {
            ids.add(String.valueOf(unitId));
            saveUnevaluatedUnitIds(ids);
        }
    }

    public static void removeUnevaluatedUnitId(int unitId) {
        List<String> ids = getUnevaluatedUnitIds();
        // The argument is a String, so remove(Object) drops the matching id instead of removing by
        // index; the list is saved only when an id was removed.
        if (ids.remove(String.valueOf(unitId))) {
            saveUnevaluatedUnitIds(ids);
        }
    }

    public static void clearUnevaluatedUnitIds() {
        // A user without a member (signed out) has none stored.
        if (domainProvider().getUser() == null || domainProvider().getUser().isEmpty()) {
            return;
        }
        // The key is removed from the member's file rather than saved as an empty list.
        domainProvider().removeSP(getMemberIdAsFile(), UNEVALUATED_UNIT_IDS_KEY);
    }

    /**
     * -1 when every passed unit is evaluated.
     */
    public static int getFirstUnevaluatedUnitId() {
        List<String> ids = getUnevaluatedUnitIds();
        // The first entry is the earliest passed unit still waiting; parseInt throws
        // NumberFormatException if a stored entry is not a number.
        return ids.isEmpty() ? -1 : Integer.parseInt(ids.get(0));
    }

    public static void saveOnBoardMemberId() {
        // Reads the stored set, adds this member and writes the whole set back to the shared file.
        Set<String> ids = getOnboardedMemberIds();
        ids.add(getMemberIdAsFile());
        domainProvider().saveSetsSP(null, ONBOARDED_MEMBER_IDS_KEY, ids);
    }

    /**
     * True once the current member has been through the onboarding pages.
     */
    public static boolean isCurrentMemberIdExist() {
        return getOnboardedMemberIds().contains(getMemberIdAsFile());
    }

    private static Set<String> getOnboardedMemberIds() {
        Set<String> stored = domainProvider().getSetsSP(null, ONBOARDED_MEMBER_IDS_KEY);
        // A fresh set is built from the stored one, so adding to it leaves the set returned by
        // getSetsSP untouched; missing gives an empty set.
        return stored == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(stored);
    }

    public static boolean ifHideRedDot() {
        // Reads the flag that consumeRedDot stores in the member's file.
        return domainProvider().getBooleanSP(getMemberIdAsFile(), RED_DOT_CONSUMED_KEY);
    }

    public static void consumeRedDot() {
        domainProvider().saveBooleanSP(getMemberIdAsFile(), RED_DOT_CONSUMED_KEY, true);
    }

    /**
     * The bind-phone card shows until a phone is bound or the member dismissed the reminder.
     */
    public static boolean showBindPhone() {
        String memberFile = getMemberIdAsFile();
        // Both keys are read from the member's own file, so each member on the device is reminded
        // separately.
        return !domainProvider().getBooleanSP(memberFile, "ec.mobilelogin.reminder.dismissed")
                && TextUtils.isEmpty(domainProvider().getStringSP(memberFile, "bind_number_phone_number"));
    }

    /**
     * The offline popup shows at most once a day.
     */
    public static boolean isShowNetworkErrorPopup() {
        // A missing stored date never equals today's string, so the first check ever shows the
        // popup.
        return !today().equals(domainProvider().getStringSP(null, NETWORK_ERROR_POPUP_DATE_KEY));
    }

    public static void setNetworkErrorPopupDate() {
        // Call once the popup was shown, so later checks on the same day return false.
        domainProvider().saveStringSP(null, NETWORK_ERROR_POPUP_DATE_KEY, today());
    }

    private static String today() {
        // Fixed pattern and English locale keep the stored string comparable whatever the device
        // locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * A visible legal page that still waits for the member's agreement.
     */
    public static boolean needShowLegalDisclaimerPopup() {
        String needAgree = domainProvider().getStringSP(null, "legalPageNeedAgree");
        // All three must hold: the page is visible, the stored flag is exactly the string "true",
        // and a legal page url is stored.
        return WebPageUtils.isVisible() && "true".equals(needAgree)
                && !TextUtils.isEmpty(domainProvider().getStringSP(null, "legalPageUrl"));
    }

    public static boolean isChineseUser() {
        Language language = domainProvider().getCurrentLanguage();
        String cultureCode = language == null ? null : language.getCultureCode();
        // Any culture code starting with "zh" in any case, e.g. "zh-TW" or "ZH-cn"; Locale.ROOT
        // keeps the lower-casing independent of the device locale.
        return cultureCode != null && cultureCode.toLowerCase(Locale.ROOT).startsWith("zh");
    }

    // ---- course positions

    private static Course activeCourse() {
        return domainProvider().getCourseware().getActiveCourse();
    }

    /**
     * 1-based position of the active level in the active course, -1 without one.
     */
    public static int getActiveLevelOrder() {
        Level level = domainProvider().getActiveLevel();
        // The active level is looked up by its id in the active course's list of level ids.
        return level == null ? -1 : getLevelOrderById(level.getLevelId());
    }

    public static int getLevelOrderById(int levelId) {
        Course course = activeCourse();
        if (course == null || course.getLevelIds() == null) {
            return -1;
        }
        // E.g. level ids [12, 15, 20] and id 15 give index 1, returned as 2; an id not in the list
        // gives -1.
        int index = course.getLevelIds().indexOf(levelId);
        return index < 0 ? -1 : index + 1;
    }

    /**
     * 0-based position of the unit in the active level, -1 when it is not there.
     */
    public static int getUnitIndexById(int unitId) {
        Level level = domainProvider().getActiveLevel();
        // The position comes from the level's own getUnitIndex.
        return level == null ? -1 : level.getUnitIndex(unitId);
    }

    public static int getActiveUnitIndexByUnitId(int unitId) {
        return getUnitIndexById(unitId);
    }

    /**
     * 1-based position of the unit in the active level, -1 when it is not there.
     */
    public static int getActiveUnitOrderByUnitId(int unitId) {
        int index = getUnitIndexById(unitId);
        // Adds one to the 0-based index but keeps -1 for a unit not found.
        return index < 0 ? -1 : index + 1;
    }

    public static boolean isLevelPassed(Level level) {
        // A null level counts as not passed.
        return level != null && level.getPassed();
    }

    public static LevelZeroEvaluation getEvaluationByUnitId(LevelZeroEvaluations evaluations, int unitId) {
        // Null evaluations give null.
        return evaluations == null ? null : evaluations.getLevelZeroEvaluationByUnitId(unitId);
    }

    public static boolean isEvaluationSet(LevelZeroEvaluation evaluation) {
        // A null evaluation counts as not set.
        return evaluation != null && evaluation.isSetEvaluation();
    }

    /**
     * Icons of the badges the member obtained and has not seen yet.
     */
    public static LinkedHashSet<String> getDeclareBadgesList() {
        // A LinkedHashSet drops repeated icons and keeps the order in which the badge lists hold
        // them; with no badge list the set stays empty.
        LinkedHashSet<String> icons = new LinkedHashSet<>();
        List<StudyPlanActionBadge> actionBadges = domainProvider().getUser().getActionBadgeList();
        if (actionBadges == null) {
            return icons;
        }
        for (StudyPlanActionBadge actionBadge : actionBadges) {
            if (actionBadge.getMaterialBadges() == null) {
                continue;
            }
            for (StudyPlanMaterialBadge badge : actionBadge.getMaterialBadges()) {
                // Needs all three: obtained, still new, and a non-blank icon.
                if (badge.isObtained() && badge.isNew() && !isStringEmpty(badge.getBadgeIcon())) {
                    icons.add(badge.getBadgeIcon());
                }
            }
        }
        return icons;
    }

    // ---- files

    /**
     * The downloaded copy of a media url, null when it has not been downloaded.
     */
    public static File getDownloadedFile(String url) {
        // A blank url gives null without asking the download cache.
        if (isStringEmpty(url)) {
            return null;
        }
        File file = domainProvider().getDownloadService().getDownloadCache().getFile(url);
        // The cache can name a file that is not on disk; only a file that exists is returned.
        return file != null && file.exists() ? file : null;
    }

    /**
     * Forgets the download states and progress kept for the levels of the enrolled course.
     */
    public static void deleteCachedDownloadProgress() {
        EnrollableCourse course = domainProvider().getEnrolledCourse();
        // Nothing is cleared without an enrolled course or its level ids.
        if (course != null && course.getLevelIds() != null) {
            EngageProvider.getInstance().getDownloadProgressService().clearCachedDownloadProgress(course.getLevelIds());
        }
    }

    public static long getAvailableInternalStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Blocks available to the app times the block size, in bytes, computed in long.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Unpacks the zip into the directory, replacing files of the same name.
     */
    public static void unpackZip(InputStream zip, String directory) throws IOException {
        // The canonical form resolves ".." and links, so the containment check below compares real
        // paths.
        File root = new File(directory).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(zip)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Each entry's canonical path must be the root itself or lie inside it; a name
                // such as "../x" resolves outside and ends the whole unpack with an IOException.
                // Appending the separator keeps a sibling such as "/data/out2" from passing as
                // inside "/data/out".
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.equals(root) && !target.getPath().startsWith(root.getPath() + File.separator)) {
                    throw new IOException("Zip entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Directory entries only create the directory and move on to the next entry.
                    target.mkdirs();
                    continue;
                }
                // Entries may come without entries for their directories, so the parents are made
                // before writing.
                target.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(target)) {
                    int read;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    public static void writeStringToFile(String content, File directory, String fileName) {
        // Replaces any file of that name; FileWriter uses the platform charset, UTF-8 on Android.
        // An IOException is printed, not thrown, so callers can't tell whether the write happened.
        try (FileWriter writer = new FileWriter(new File(directory, fileName))) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- device and screen

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // The value of the secure setting; it can be null, which getUdid treats as empty.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Empty string when there is no Wi-Fi service or connection info.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * The OpenUDID of this install, kept where UdidService hands it to other apps: the Android id, or a random id
     * when the device has none.
     */
    public static String getUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(OPEN_UDID_PREFERENCES, Context.MODE_PRIVATE);
        // Created once: the first call stores the Android id, or 32 hex characters of a random
        // UUID with the dashes removed when that id is blank; every later call returns the stored
        // value.
        String udid = prefs.getString(OPEN_UDID_KEY, null);
        if (udid == null) {
            udid = getAndroidId(context);
            if (isStringEmpty(udid)) {
                udid = UUID.randomUUID().toString().replace("-", "");
            }
            prefs.edit().putString(OPEN_UDID_KEY, udid).apply();
        }
        return udid;
    }

    /**
     * The languages the app supports, the JSON list of {cultureCode, displayName} bundled with it.
     */
    public static String getLanguage(Context context) {
        // Copies the whole asset through a buffer and decodes it as UTF-8; a missing or unreadable
        // asset becomes an unchecked IllegalStateException carrying the cause.
        try (InputStream in = context.getAssets().open(SUPPORTED_LANGUAGES_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("Bundled language list not readable", e);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform's own dimension up by name; 0 when that resource does not exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the part of the screen below the content view.
     */
    public static int getNavigationBarHeight(View contentView) {
        DisplayMetrics metrics = contentView.getResources().getDisplayMetrics();
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        // Display height minus the view's top and its height, e.g. 2340 - 80 - 2130 = 130; clamped
        // to 0 when the view reaches the bottom.
        return Math.max(0, metrics.heightPixels - location[1] - contentView.getHeight());
    }

    public static float dp2px(Resources resources, float dp) {
        // density is the scale over 160 dpi, e.g. 16 dp at density 3.0 gives 48 px.
        return dp * resources.getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Rounded to the nearest pixel, e.g. 10.5 dp at density 1.5 is 15.75 and gives 16.
        return Math.round(dp2px(context.getResources(), dp));
    }

    public static boolean hasVersionQ29() {
        // API level 29 or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isSupportNotchScreen() {
        // API level 28 or newer, the level where the platform added display cutout support.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // The attributes must be set back for the window to apply them; 0 is fully transparent, 1
        // opaque.
        activity.getWindow().setAttributes(params);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a view there is no window token, so nothing happens; flags 0 hide the keyboard
        // however it was shown.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the view that has the focus in the activity.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // getCurrentFocus may return null, which the overload above ignores.
            hideKeyboard(activity, activity.getCurrentFocus());
        }
    }

    public static void removeGlobalLayoutListenerFor(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The listener must be the same instance that was added, or nothing is removed.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static boolean hasValidActivity(Activity activity) {
        // Checked before touching UI from callbacks that can arrive after the activity is
        // finishing or destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Shakes the code boxes and clears them for a new code, on the activity's main thread (callers may be on
     * the thread that posted the result).
     */
    public static void onPinCodeError(Activity activity, SplittedEditBox codeBox) {
        activity.runOnUiThread(() -> {
            codeBox.setText("");
            codeBox.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
        });
    }

    public static void imageLoaderDisplayPortrait(Context context, String portraitUrl, ImageView imageView) {
        // Uses the cache.
        imageLoaderDisplayPortrait(context, portraitUrl, imageView, false);
    }

    /**
     * Shows the member's portrait; an empty url shows the default one. With refresh the picture is fetched again
     * instead of taken from the cache, so a portrait changed under the same url shows.
     */
    public static void imageLoaderDisplayPortrait(Context context, String portraitUrl, ImageView imageView,
                                                  boolean refresh) {
        // Screens that don't bind the base profile views (StudyPlanProfileFragment) pass no view.
        if (imageView == null) {
            return;
        }
        if (isStringEmpty(portraitUrl)) {
            imageView.setImageResource(R.drawable.ic_loading_profile);
            return;
        }
        // The request is built first so noCache is added only when a refresh is asked for.
        Builders.Any.B request = Ion.with(context).load(portraitUrl);
        if (refresh) {
            request.noCache();
        }
        // The default portrait shows while loading and again if the load fails.
        request.withBitmap().placeholder(R.drawable.ic_loading_profile).error(R.drawable.ic_loading_profile)
                .intoImageView(imageView);
    }

    public static boolean isWechatAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- web

    /**
     * The tracking service's base url.
     */
    public static String getEndPoint() {
        String host = ApplicationConfig.getInstance().getSecureHostname();
        // Adds a trailing slash only when the host has none.
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * A relative url gets the member's secure host in front; null or empty gives "".
     */
    public static String getCompletedUrl(String url) {
        if (isStringEmpty(url)) {
            return "";
        }
        // Absolute http and https urls come back unchanged.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String host = domainProvider().getCertification().getConnectedSecureHostWithScheme();
        // The slash is added only when the url lacks it, so "a/b" and "/a/b" both give the host
        // followed by "/a/b".
        return host + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * https (or http when not secure) on the host, which may also carry its own scheme, e.g. "http://127.0.0.1:8080".
     * Null when the parts make no valid URI.
     */
    public static URI buildWebPageURI(boolean secure, String host, String path, Map<String, String> queryParameters,
                                      String fragment) {
        String scheme = secure ? "https" : "http";
        String authority = host;
        int schemeEnd = host.indexOf("://");
        if (schemeEnd > 0) {
            scheme = host.substring(0, schemeEnd);
            authority = host.substring(schemeEnd + 3);
        }
        if (authority.endsWith("/")) {
            // One trailing slash is dropped so the authority is only host and port.
            authority = authority.substring(0, authority.length() - 1);
        }
        StringBuilder query = new StringBuilder();
        if (queryParameters != null) {
            // Pairs are joined with '&' in the map's iteration order; a null or empty map leaves
            // the query out of the URI.
            for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(parameter.getKey()).append('=').append(parameter.getValue());
            }
        }
        try {
            // A URISyntaxException, e.g. for a path not starting with "/" next to an authority,
            // becomes null.
            return new URI(scheme, authority, path, query.length() == 0 ? null : query.toString(), fragment);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static void openBrowser(Context context, String url) {
        try {
            // When no app handles ACTION_VIEW for the uri, the exception is only printed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A banner opens its page in the browser.
     */
    public static void onBannerTapped(Activity activity, String bannerUrl) {
        // Relative banner urls get the secure host through getCompletedUrl before opening.
        openBrowser(activity, getCompletedUrl(bannerUrl));
    }

    public static void launchMonthlyReportPage(Context context) {
        StudyPlanOverall overall = domainProvider().getUser().getStudyPlanOverall();
        // Nothing opens without a current monthly report.
        if (overall == null || overall.getCurrentMonthlyReport() == null) {
            return;
        }
        Intent intent = new Intent(context, MonthlyReportWebActivity.class);
        intent.putExtra("monthly_report_url", overall.getCurrentMonthlyReport().getReportUrl());
        intent.putExtra("month", overall.getCurrentMonthlyReport().getMonth());
        context.startActivity(intent);
    }

    /**
     * The web site's code of a culture code, e.g. "zh-CN" gives "cs", from the bundled language map; the culture
     * code's language when the map has none.
     */
    public static String getLanguageCodeMappedFromAsset(Context context, String cultureCode) {
        if (cultureCode == null) {
            // A null culture code gives the device locale's language without reading the map.
            return context.getResources().getConfiguration().locale.getLanguage();
        }
        try (InputStream in = context.getAssets().open(LANGUAGE_MAP_ASSET)) {
            // The asset is parsed again on each call and walked through serviceResponse, body and
            // map; a missing or wrongly typed level raises a RuntimeException that the catch turns
            // into the fallback below.
            JsonObject map = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("serviceResponse").getAsJsonObject("body").getAsJsonObject("map");
            // The full code is tried first, then its language part, e.g. "pt-BR" and then "pt".
            if (map.has(cultureCode)) {
                return map.get(cultureCode).getAsString();
            }
            String languageOnly = cultureCode.split("-")[0];
            if (map.has(languageOnly)) {
                return map.get(languageOnly).getAsString();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // When neither form is mapped, the lower-cased language part is used, e.g. an unmapped
        // "XX-yy" gives "xx".
        return cultureCode.split("-")[0].toLowerCase(Locale.ROOT);
    }

    public static String getWebKnownLanguageCodeFromLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Built as language-country; an empty country gives e.g. "en-", whose language part is
        // still tried in the map.
        return getLanguageCodeMappedFromAsset(context, locale.getLanguage() + "-" + locale.getCountry());
    }

    public static String getWebKnownLanguageCodeFromCultureCode(Context context) {
        Language language = domainProvider().getCurrentLanguage();
        // The current app language wins; the device locale is used only when there is none.
        return language == null ? getWebKnownLanguageCodeFromLocale(context)
                : getLanguageCodeMappedFromAsset(context, language.getCultureCode());
    }
}
