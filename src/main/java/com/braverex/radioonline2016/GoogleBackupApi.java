/*
 * Keeps the set of favorite radio ids in a shared-preferences file and connects that file to
 * Android's backup service. The agent's onCreate registers a SharedPreferencesBackupHelper for the
 * file. The static store and read helpers use the same file name through the application context,
 * so they work from any Context. Storing also calls BackupManager.dataChanged, so a backup gets
 * scheduled.
 */
package com.braverex.radioonline2016;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GoogleBackupApi extends BackupAgentHelper {

    private static final String TAG = GoogleBackupApi.class.getCanonicalName();

    public GoogleBackupApi() {}

    /**
     * Registers a helper for the "pref_favorite_radio" file under the "simple_radio_backup_key"
     * key, so the backup service saves and restores that whole file.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "GoogleBackupApi: oncreate");
        String prefsName = "pref_favorite_radio";
        BackupHelper prefs = new SharedPreferencesBackupHelper(this, prefsName);
        addHelper("simple_radio_backup_key", prefs);
    }

    /**
     * Writes the ids as strings, so 42L becomes "42", and replaces any stored set. commit writes
     * synchronously, so the file is current before dataChanged asks for a backup.
     */
    public static void storeFavoriteRadios(Context context, HashSet<Long> favoriteRadioIds) {
        Context appContext = context.getApplicationContext();
        String prefsName = "pref_favorite_radio";
        appContext.getSharedPreferences(prefsName, MODE_PRIVATE).edit().putStringSet("pref_radio_ids", toStringSet(favoriteRadioIds)).commit();
        notifyBackupDataChanged(appContext);
        Log.d(TAG, "GoogleBackupApi: storeFavoriteRadios -> " + favoriteRadioIds);
    }

    /**
     * Returns null when no set was ever stored; callers get strings back and must parse them into
     * ids.
     */
    public static Set<String> getFavoriteRadioIds(Context context) {
        Context appContext = context.getApplicationContext();
        String prefsName = "pref_favorite_radio";
        Set<String> sets = appContext.getSharedPreferences(prefsName, MODE_PRIVATE).getStringSet("pref_radio_ids", null);
        Log.d(TAG, "GoogleBackupApi: getFavoriteRadioids -> " + sets);
        return sets;
    }

    private static Set<String> toStringSet(HashSet<Long> longs) {
        Set<String> strings = new HashSet<>();
        for (Long lv : longs) {
            strings.add(lv + "");
        }
        return strings;
    }

    private static void notifyBackupDataChanged(Context context) {
        BackupManager backupManager = new BackupManager(context);
        backupManager.dataChanged();
    }
}
