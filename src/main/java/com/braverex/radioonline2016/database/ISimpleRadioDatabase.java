/*
 * Declares the database access the app uses: one ORMLite DAO per stored entity type, keyed by Long
 * ids, the ORMLite connection source and the raw SQLite handle. It also declares two recovery
 * calls, one that rebuilds every table and one that only adds missing tables.
 */
package com.braverex.radioonline2016.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.braverex.radioonline2016.database.model.ClariceEvent;
import com.braverex.radioonline2016.database.model.Favorite;
import com.braverex.radioonline2016.database.model.Job;
import com.braverex.radioonline2016.database.model.JobRadio;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Recommend;
import com.braverex.radioonline2016.database.model.Stream;

public interface ISimpleRadioDatabase {

    Dao<Radio, Long> getRadioDao();

    Dao<Stream, Long> getStreamDao();

    Dao<Favorite, Long> getFavoriteDao();

    Dao<ClariceEvent, Long> getClariceEventDao();

    Dao<Recommend, Long> getRecommendDao();

    Dao<Job, Long> getJobDao();

    /**
     * Drops and recreates every entity table, so all stored rows are lost.
     */
    void recreateDatabase();

    ConnectionSource getConnectionSource();

    ConnectionSource getOrmConnectionSource();

    SQLiteDatabase getReadableDatabase();

    Dao<JobRadio, Long> getJobRadioDao();

    /**
     * Called after a query failed: creates the tables that are missing, keeping the stored rows.
     */
    void onDatabaseError();
}
