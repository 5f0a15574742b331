/*
 * Holds one schema-change command per database version and applies them in order, from the version
 * after the stored one up to the target. Each command runs in its own SQLite transaction, so a
 * failing step rolls back only itself while earlier steps stay committed, and the SQLException
 * then reaches the caller. Versions with no command, such as 2 and 3, are skipped silently.
 * Commands get the raw SQLiteDatabase for ALTER statements and the ORMLite-backed helper for
 * creating tables from entity classes.
 */
package com.braverex.radioonline2016.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.table.TableUtils;
import com.braverex.radioonline2016.database.model.ClariceEvent;
import com.braverex.radioonline2016.database.model.Favorite;
import com.braverex.radioonline2016.database.model.Job;
import com.braverex.radioonline2016.database.model.JobRadio;
import com.braverex.radioonline2016.database.model.Recommend;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class UpgradeDatabaseHelper {

    private static final String TAG = UpgradeDatabaseHelper.class.getCanonicalName();

    /**
     * Keyed by the version a step brings the schema to, so each key must equal the
     * DATABASE_VERSION it ships with.
     */
    private static Map<Integer, UpgradeCommand> commands = new HashMap<>();

    static
    {
        commands.put(4, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                // Plain createTable throws if the table already exists, which makes the helper
                // rebuild the whole database.
                TableUtils.createTable(connection.getConnectionSource(), ClariceEvent.class);
            }
        });
        commands.put(5, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                // IfNotExists turns this step into a no-op when the favorite table is already
                // present.
                TableUtils.createTableIfNotExists(connection.getConnectionSource(), Favorite.class);
            }
        });
        commands.put(6, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                // ALTER TABLE ADD COLUMN leaves the new column null in existing rows, and it fails
                // if the column already exists.
                database.execSQL("ALTER TABLE stream ADD COLUMN stream_id LONG");
            }
        });
        commands.put(7, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                database.execSQL("ALTER TABLE clarice_event ADD COLUMN data_label TEXT");
            }
        });
        commands.put(8, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                database.execSQL("ALTER TABLE stream ADD COLUMN content_type TEXT");
            }
        });
        commands.put(9, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                database.execSQL("ALTER TABLE clarice_event ADD COLUMN data_experiment TEXT");
            }
        });
        commands.put(10, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                database.execSQL("ALTER TABLE clarice_event ADD COLUMN data_value TEXT");
            }
        });
        commands.put(11, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                // Existing favorites get a null position;
                // SimpleRadioDatabaseHelper.reorderFavorites fills it in after an upgrade that
                // ends at this version.
                database.execSQL("ALTER TABLE favorite ADD COLUMN position INT");
            }
        });
        commands.put(12, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                TableUtils.createTable(connection.getConnectionSource(), Recommend.class);
            }
        });
        commands.put(13, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                TableUtils.createTable(connection.getConnectionSource(),Job.class);
            }
        });
        commands.put(14, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                // The Job table is dropped and rebuilt from the current Job class, so any stored
                // jobs are lost; ignoring errors lets the drop pass even if the table is absent.
                TableUtils.dropTable(connection.getConnectionSource(),Job.class,true);
                TableUtils.createTable(connection.getConnectionSource(),Job.class);
                TableUtils.createTable(connection.getConnectionSource(),JobRadio.class);
            }
        });
        commands.put(15, new UpgradeCommand()
        {
            @Override
            public void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException
            {
                database.execSQL("ALTER TABLE radio ADD COLUMN slug TEXT");
            }
        });
    }

    public static void upgrade(SQLiteDatabase database, ISimpleRadioDatabase connection, int oldVersion, int newVersion) throws SQLException{
        // An upgrade from 10 to 15 runs steps 11 through 15 in order; if oldVersion is not below
        // newVersion, nothing runs.
        for(int i = oldVersion+1; i<=newVersion;i++){
            UpgradeCommand upgradeCommand = commands.get(i);
            if(upgradeCommand != null){
                // One transaction per step, so a failure undoes only that step's partial changes.
                database.beginTransaction();
                try{
                    Log.e(TAG,"Upgrading database to: "+i);
                    upgradeCommand.execute(database,connection);
                    // Without this mark, endTransaction rolls back; it is reached only when
                    // execute returns normally.
                    database.setTransactionSuccessful();
                }finally {
                    database.endTransaction();
                }
            }
        }
    }


    /**
     * A step must throw rather than swallow its error, because the thrown exception is what rolls
     * the step back and makes the helper rebuild the database.
     */
    interface UpgradeCommand
    {
        void execute(SQLiteDatabase database, ISimpleRadioDatabase connection) throws SQLException;
    }
}
