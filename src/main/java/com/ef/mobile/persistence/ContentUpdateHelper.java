/*
 * Deletes course content rows and some progress rows from a SQLite database, and keeps string sets
 * of ids in a private preferences file named by MIGRATION_PROGRESS. upgradeContent first deletes
 * progress rows linked to relations, then empties the three content tables. That order matters
 * because the progress query joins RELATION_ENTITY, which clearTables empties. The passed-lesson
 * methods read and overwrite sets keyed by the decimal form of an id, and give the entries back as
 * Integers.
 */
package com.ef.mobile.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ef.mobile.persistence.entity.CourseItemEntityType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

//after content updated, need to clear DB
public class ContentUpdateHelper {
    /**
     * The caller supplies this database, and nothing in this class closes it.
     */
    private final SQLiteDatabase database;
    private final Context context;
    public static final String MIGRATION_PROGRESS = "migration_progress";
    private final SharedPreferences preferences;

    public ContentUpdateHelper(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
        preferences = context.getSharedPreferences(MIGRATION_PROGRESS,
                Context.MODE_PRIVATE);
    }

    private void clearTables() {
        String[] tables = new String[] {"ACTIVITY_TEMPLATE_ENTITY", "COURSE_ITEM_ENTITY", "RELATION_ENTITY"};
        for (String table : tables) {
            database.delete(table, null, null);
        }
    }

    private void deleteModuleProgress() {
        // The MODULE ordinal is passed as a string bind argument, so rows are matched on TYPE
        // differing from that number, joined on ITEM_ID equal to PROGRESS_ID.
        Cursor cursor = database.rawQuery("SELECT PROGRESS_ID FROM RELATION_ENTITY R," +
                " PROGRESS_ENTITY T WHERE R.TYPE != ? AND R.ITEM_ID == T.PROGRESS_ID",
                new String[]{"" + CourseItemEntityType.MODULE.ordinal()});
        int total = cursor.getCount();
        List<String> list = new LinkedList<>();
        if (total > 0) {
            cursor.moveToFirst();
            for (int index = 0; index < total; index++) {
                // Each id is read as an int and turned back into a string for the delete
                // arguments; for example, 42 becomes "42".
                list.add("" + cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        // The cursor is closed before any delete runs, and each collected id is then deleted in
        // its own call.
        cursor.close();
        for (String object : list) {
            database.delete("PROGRESS_ENTITY", " PROGRESS_ID == ? ", new String[]{object});
        }
    }

    private List<Integer> toIntegerList(Collection<String> collection) {
        List<Integer> integerCollection = new LinkedList<>();
        for (String string : collection){
            // An entry that is not a decimal integer makes Integer.valueOf throw
            // NumberFormatException. The output order follows the set's iteration order.
            integerCollection.add(Integer.valueOf(string));
        }
        return integerCollection;
    }

    public void clearAllLocalPassedRecord(){
        preferences.edit().clear().commit();
    }

    public void deleteLocalPassedLessons(int moduleId){
        // This stores an empty set under the key rather than removing it, so a later retrieve
        // returns an empty list.
        preferences.edit().putStringSet(String.valueOf(moduleId), new HashSet<String>()).commit();
    }

    public List<Integer> retrieveLocalPassedLessons(int levelId){
        // A missing key falls back to the empty set. For example, a stored {"3","7"} becomes a
        // list holding 3 and 7.
        return toIntegerList(preferences.getStringSet(String.valueOf(levelId), Collections.EMPTY_SET));
    }

	public void upgradeContent() {
        System.out.println(">>> ContentUpdateHelper upgradeContent");
		deleteModuleProgress();
        clearTables();
    }


}
