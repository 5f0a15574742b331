/*
 * Opens the app's SQLite database through ORMLite, creating every entity table on first open and
 * stepping the schema forward through UpgradeDatabaseHelper when the stored version is older. DAOs
 * are built on first request and cached in fields, and resetDaos discards them after any schema
 * change so later calls rebuild them against the new tables. If a migration throws, every table is
 * dropped and recreated, losing data, while onDatabaseError only adds tables that are absent. The
 * constructor opens a writable database at once, so create or upgrade runs during construction.
 */
package com.braverex.radioonline2016.database;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.braverex.radioonline2016.database.model.ClariceEvent;
import com.braverex.radioonline2016.database.model.Favorite;
import com.braverex.radioonline2016.database.model.Job;
import com.braverex.radioonline2016.database.model.JobRadio;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Recommend;
import com.braverex.radioonline2016.database.model.Stream;

import java.sql.SQLException;
import java.util.List;

public class SimpleRadioDatabaseHelper extends OrmLiteSqliteOpenHelper implements ISimpleRadioDatabase{

    private static final String TAG = SimpleRadioDatabaseHelper.class.getCanonicalName();
    /**
     * Every table this helper creates, drops or repairs comes from this array, so a new entity
     * must be listed here to be handled by create, recreate and repair.
     */
    public static final Class<?>[] entityClasses = {Radio.class, Stream.class, Favorite.class, ClariceEvent.class, Recommend.class, Job.class, JobRadio.class};
    private static final String DATABASE_NAME = "simple_radio_sqlite";
    /**
     * Raising this makes onUpgrade run; the schema only changes if UpgradeDatabaseHelper has a
     * command keyed by the new number, otherwise that step is skipped.
     */
    private static final int DATABASE_VERSION = 15;
    private Context context;

    private Dao<Radio, Long> radioDao;
    private Dao<Stream,Long> streamDao;
    private Dao<Favorite, Long> favoriteDao;
    private Dao<ClariceEvent, Long> clariceEventDao;
    private Dao<Recommend, Long> recommendDao;
    private Dao<Job, Long> jobDao;
    private Dao<JobRadio,Long> jobRadioDao;

    public SimpleRadioDatabaseHelper(Application application) {
        super(application.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        context = application.getApplicationContext();
        // Forces the database open now, so onCreate or onUpgrade runs inside the constructor
        // rather than on the first DAO request.
        getWritableDatabase();
    }



    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try{
            createAllTables();
        }catch(SQLException ex){
            Log.e(TAG, "Can't create database", ex);
            // Rethrown so that opening fails outright instead of leaving a database with only some
            // of its tables.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade, oldVersion=" + oldVersion + " newVersion=" + newVersion);
        try
        {
            // apply schema changes individually and sequentially, one version at a time.
            UpgradeDatabaseHelper.upgrade(database, this, oldVersion, newVersion);
            // Tables changed under any cached DAOs, so they are discarded before reorderFavorites
            // asks for a fresh favorite DAO.
            resetDaos();
            if(newVersion == 11){
                reorderFavorites();
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Can't migrate databases, bootstrap database, data will be lost", ex);
            // Any failed step falls back to a full rebuild; steps already committed in earlier
            // transactions are dropped along with the data.
            recreateDatabase();
        }
    }

    @Override
    public void recreateDatabase(){
        try{
            // dropTable logs and continues on failure, so only the create step can throw here.
            dropAllTables();
            resetDaos();
            createAllTables();
        }catch(SQLException ex){
            Log.e(TAG, "Can't drop databases", ex);
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onDatabaseError() {
        try {
            for (Class<?> entityClass : entityClasses) {
                // createTableIfNotExists leaves existing tables and their rows untouched; the
                // first failure stops the loop at that class and is only logged.
                TableUtils.createTableIfNotExists(getConnectionSource(), entityClass);
            }
        } catch (SQLException ex) {
            Log.e(TAG, "onDatabaseError", ex);
        }
        // Runs even when table creation failed, so the next DAO request builds a new DAO.
        resetDaos();
    }

    private void dropAllTables(){

        for(Class<?> entityClass : entityClasses){
            dropTable(entityClass);
        }

    }

    private void dropTable(Class<?> clazz){
        try {
            // The true flag tells ORMLite to ignore errors such as a missing table; any
            // SQLException that still escapes is logged without its stack trace, and the loop goes
            // on.
            TableUtils.dropTable(getConnectionSource(),clazz,true);
        } catch (SQLException e) {
            Log.e(TAG, "Could not drop table: " + clazz.getSimpleName());
        }
    }

    private void createAllTables() throws SQLException {
        for(Class<?> entityClass : entityClasses){
            // Plain createTable throws if the table already exists, so this path expects an empty
            // database: a first open, or one that has just been through dropAllTables.
            TableUtils.createTable(getConnectionSource(),entityClass);
        }
        resetDaos();
    }

    /**
     * Called after every schema change by create, upgrade, recreate and repair, so no caller keeps
     * a DAO built for the old tables.
     */
    private void resetDaos()
    {
        Log.d(TAG, "Resetting daos");
        radioDao = null;
        streamDao = null;
        favoriteDao = null;
        clariceEventDao = null;
        recommendDao = null;
        jobDao = null;
        jobRadioDao = null;

        // Clearing ORMLite's DaoManager cache matters as well, because getDao would otherwise hand
        // back the cached DAO instance instead of building a new one.
        DaoManager.clearCache();
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public ConnectionSource getOrmConnectionSource(){
        // Returns the same source as the inherited getConnectionSource, under the second name the
        // interface declares.
        return super.getConnectionSource();
    }



    /**
     * Builds the DAO on the first call and caches it; if creation throws, the error is logged and
     * null is returned, so callers must handle null. Every DAO getter below follows the same
     * pattern.
     */
    @Override
    public Dao<Radio, Long> getRadioDao() {

        try {
            if(radioDao == null){
                radioDao = getDao(Radio.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getRadioDao", e);
        }

        return radioDao;
    }



    @Override
    public Dao<Stream, Long> getStreamDao() {
        try {
            if(streamDao == null){
                streamDao = getDao(Stream.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getStreamDao", e);
        }
        return streamDao;
    }






    @Override
    public Dao<JobRadio, Long> getJobRadioDao() {
        try {
            if(jobRadioDao == null) {
                jobRadioDao = getDao(JobRadio.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getStreamDao",e);
        }
        return jobRadioDao;
    }

    @Override
    public Dao<Favorite, Long> getFavoriteDao() {
        try {
            if(favoriteDao == null) {
                favoriteDao = getDao(Favorite.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getFavoriteDao",e);
        }
        return favoriteDao;
    }

    @Override
    public Dao<ClariceEvent, Long> getClariceEventDao() {
        try {
            if(clariceEventDao == null){
                clariceEventDao = getDao(ClariceEvent.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getClariceDao",e);
        }
        return clariceEventDao;
    }

    @Override
    public Dao<Recommend, Long> getRecommendDao() {
        try {
            if(recommendDao== null){
                recommendDao = getDao(Recommend.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getRecommendDao", e);
        }
        return recommendDao;
    }

    @Override
    public Dao<Job, Long> getJobDao() {
        try {
            if(jobDao== null){
                jobDao = getDao(Job.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getJobDao", e);
        }
        return jobDao;
    }

    // assigns ascending positions to the favorites, ordered by the date they were added
    public void reorderFavorites(){

        // Goes through the getter, so the DAO is rebuilt if resetDaos has just cleared it.
        Dao<Favorite, Long> favoriteDao = getFavoriteDao();
        QueryBuilder<Favorite,Long> builder = favoriteDao.queryBuilder();
        // The raw column name must match the favorite table's added_date column; true sorts oldest
        // first.
        builder.orderBy("added_date",true);
        try {
            List<Favorite> favoriteList = builder.query();
            // Numbering starts at the list size, not zero: with three favorites, the oldest gets
            // 3, then 4 and 5, so their relative order holds.
            int position = favoriteList.size();
            for(Favorite fav : favoriteList){
                fav.position = position++;
                try {
                    // A failed save is printed and skipped, and the counter has already advanced,
                    // so the remaining favorites are still numbered.
                    favoriteDao.createOrUpdate(fav);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



}
