/*
 * Stores and reads radios, their streams, favorites, recommended radios and discovery radios in an
 * SQLite database, using ORMLite DAOs for single rows and raw SQLiteQueryBuilder joins for lists.
 * A radio is written through updateRadio, which replaces its streams and row, either directly or
 * wrapped in callBatchTasks by StoreRadioTask and RadioBackupTask. Favorite changes also rewrite
 * the backup of favorite ids and post an event. Most failures are logged and swallowed: single
 * lookups return null, false or 0, and list queries return null after reporting to the crash
 * reporter and calling database.onDatabaseError.
 */
package com.braverex.radioonline2016.repository;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.braverex.radioonline2016.GoogleBackupApi;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.database.model.DiscoveryRadio;
import com.braverex.radioonline2016.database.model.Favorite;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.database.model.Radio;
import com.braverex.radioonline2016.database.model.Recommend;
import com.braverex.radioonline2016.database.model.Stream;
import com.braverex.radioonline2016.notify.AppRateListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

public class RadioRepositoryImpl implements RadioRepository {

  private static final String TAG = RadioRepositoryImpl.class.getCanonicalName();

  private Dao<Radio, Long> radioDao;
  private Dao<Favorite, Long> favoriteDao;
  private Dao<Recommend, Long> recommendDao;

  @Inject StreamRepository streams;
  @Inject AppRateListener notifier;
  ISimpleRadioDatabase database;

  Context context;

  @Inject public RadioRepositoryImpl(Application application, ISimpleRadioDatabase database) {
    this.database = database;
    // Fills the package-visible streams and notifier fields before the DAOs are fetched and before
    // any method can run; getRadio, updateRadio and updateRadioInfo dereference them.
    SimpleRadioApplication.getAppComponent(application).inject(this);
    this.radioDao = this.database.getRadioDao();
    this.favoriteDao = this.database.getFavoriteDao();
    recommendDao = this.database.getRecommendDao();
    // RadioBackupTask reads this package-visible field for its backup call.
    context = application.getApplicationContext();
  }

  @Override public void storeRadio(RadioDTO dto) {
    try {
      // Runs updateRadio through callBatchTasks so the stream and radio writes are grouped as one
      // batch; any exception is logged here and not rethrown.
      radioDao.callBatchTasks(new StoreRadioTask(this, dto));
    } catch (Exception e) {
      Log.e(TAG, "storeRadioAsync", e);
    }
  }

  @Override public Radio getRadio(long id) {
    Radio radio = null;
    try {
      radio = radioDao.queryForId(id);
      // Null when no row has this id, and then the caller gets null with no stream or favorite
      // data.
      if (radio != null) {
        radio.streams = streams.getStreams(id);
        radio.favorite = isFavorite(id);
      }
    } catch (SQLException e) {
      Log.e(TAG, "getRadio", e);
    }
    return radio;
  }

  private boolean isFavorite(long id) {
    boolean favorite = false;
    try {
      // Favorite rows are keyed by radio id, so the existence of a row for this id is the whole
      // test; a query error reads as not a favorite.
      Favorite favoriteRadio = favoriteDao.queryForId(id);
      if (favoriteRadio != null) {
        favorite = true;
      }
    } catch (SQLException e) {
      Log.e(TAG, "isFavorite", e);
    }
    return favorite;
  }

  @Override public List<Radio> getFavorites() {
    List<Radio> radios = null;

    SQLiteQueryBuilder query = new SQLiteQueryBuilder();
    query.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s", "radio", "favorite", "radio",
            "_id", "favorite", "radio_id"));

    try {
      // Sorted by position descending, so the favorite with the highest position comes first,
      // which is where updateRadioInfo places new favorites.
      Cursor cursor = query.query(database.getReadableDatabase(), null, null, null, null, null, "position DESC");
      radios = readRadios(cursor, true);
      cursor.close();
    } catch (Exception e) {
      com.crashes.reporting.CrashReporter.logException(e);
      database.onDatabaseError();
    }

    return radios;
  }

  private List<Radio> readRadios(Cursor cursor, boolean favorite) {
    List<Radio> radios = new ArrayList<>();
    while (cursor.moveToNext()) {
      Radio radio = new Radio();
      radio.id = cursor.getLong(cursor.getColumnIndex("_id"));
      radio.name = cursor.getString(cursor.getColumnIndex("name"));
      radio.band = cursor.getString(cursor.getColumnIndex("band"));
      radio.city = cursor.getString(cursor.getColumnIndex("city"));
      radio.state = cursor.getString(cursor.getColumnIndex("state"));
      radio.country = cursor.getString(cursor.getColumnIndex("country"));
      radio.logoMedium = cursor.getString(cursor.getColumnIndex("logo_medium"));
      radio.logoSmall = cursor.getString(cursor.getColumnIndex("logo_small"));
      radio.genre1 = cursor.getString(cursor.getColumnIndex("genre1"));
      radio.genre2 = cursor.getString(cursor.getColumnIndex("genre2"));
      radio.position = cursor.getInt(cursor.getColumnIndex("position"));
      // Every row gets the flag passed by the caller, not a value read from the cursor.
      radio.favorite = favorite;
      radios.add(radio);
    }
    return radios;
  }

  /**
   * Stays null when getFavorites failed, so callers can tell a failure from an empty favorite set.
   */
  @Override public HashSet<Long> getFavoriteRadioIds() {
    HashSet<Long> ids = null;
    List<Radio> radios = getFavorites();
    if (radios != null) {
      ids = new HashSet<>();
      for (Radio r : radios) {
        ids.add(r.id);
      }
    }
    return ids;
  }

  /**
   * Synchronized: the backup is the favorites read back after the write, so two changes at once
   * (the install referrer's restore, the onboarding radios' job) could each store a set without
   * the other's radio.
   */
  @Override public synchronized void updateRadioInfo(IRadioInfo radio, boolean favourite) {
    try {
      if (favourite) {
        // A new favorite goes one above the current maximum: with positions 1, 2, 3 stored it gets
        // 4 and is listed first by getFavorites; with none stored it gets 1.
        radio.setPosition(getLastFavoritePosition() + 1);
        storeFavoriteRadio(radio);
      } else {
        // Deleting an id that has no favorite row leaves the table unchanged.
        favoriteDao.deleteById(radio.getRadioId());
      }

      boolean exists = radioDao.idExists(radio.getRadioId());

      // A radio missing from the radio table is stored, with its streams, only when it is a
      // RadioDTO, since RadioBackupTask casts to that type; any other IRadioInfo gets only its
      // favorite row.
      if (!exists && radio instanceof RadioDTO) {
        try {
          radioDao.callBatchTasks(new RadioBackupTask(this, radio));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Runs after both the favorite change and any radio insert, so the backup reflects the
      // stored set; a null from getFavoriteRadioIds is passed on as it is.
      GoogleBackupApi.storeFavoriteRadios(context, getFavoriteRadioIds());
      EventBus.getDefault().post(100);
    } catch (SQLException e) {
      Log.e(TAG, "setRadioFavorte", e);
    }

    // Outside the try, so an added favorite is recorded with the notifier even if a database step
    // above failed.
    if (favourite) {
      notifier.recordFavoriteRadio();
    }
  }

  private void storeFavoriteRadio(IRadioInfo ir) {
    try {
      Favorite fav = new Favorite();
      fav.radioId = ir.getRadioId();
      fav.addedDate = new Date().getTime();
      fav.position = ir.getPosition();
      // Because the id is the radio id, createOrUpdate replaces an existing row for that radio,
      // resetting its addedDate and position.
      favoriteDao.createOrUpdate(fav);
    } catch (SQLException e) {
      Log.e(TAG, "storeFavoriteRadio", e);
    }
  }

  @Override public long countFavorites() {
    long count = 0;
    try {
      QueryBuilder<Favorite, Long> query = favoriteDao.queryBuilder();
      // An error yields 0, the same result as an empty table.
      count = query.countOf();
    } catch (SQLException e) {
      Log.e(TAG, "getFavourites", e);
    }
    return count;
  }

  @Override public void storeRadios(List<RadioDTO> radios) {
    if (radios != null) {
      for (RadioDTO r : radios) {
        // Each radio is written in its own batch call, so a failure on one is logged and the rest
        // are still stored.
        storeRadio(r);
      }
    }
  }

  @Override
  public void updateRadio(RadioDTO dto) {
      if (dto != null) {
          try {
              // Old streams are deleted before the new list is stored, so the radio ends up with
              // exactly the DTO's streams and not a merge of old and new.
              streams.deleteStreams(dto.id);
              streams.storeStreams(dto.id, dto.streams);
              Radio radio = Radio.createRadio(dto);
              radioDao.createOrUpdate(radio);
          } catch (SQLException e) {
              Log.e(TAG, "storeRadio", e);
          }
      }
  }

  @Override public Radio getRadioByUrl(String url) {
    // Null when no stored stream has this URL, or when that stream's radio row is missing.
    Stream s = streams.getStreamByUrl(url);
    if (s != null) {
      return getRadio(s.radioId);
    }
    return null;
  }

  public int getLastFavoritePosition() {
    int position = 0;
    QueryBuilder<Favorite, Long> query = favoriteDao.queryBuilder();
    // Descending order makes the first result the highest position; with no favorites or on an
    // error the method returns 0.
    query.orderBy("position", false);
    try {
      Favorite fav = query.queryForFirst();
      if (fav != null) {
        position = fav.position;
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return position;
  }

  @Override public void saveFavoriteOrder(List<Radio> radios) {
    if (radios != null) {
      int total = radios.size();
      for (Radio r : radios) {
        // Positions count down from the list size: for radios A, B, C the values are 3, 2, 1, so
        // getFavorites, sorting descending, returns them in the given order. Each Radio passed in
        // is modified and its favorite row rewritten.
        r.setPosition(total);
        storeFavoriteRadio(r);
        total--;
      }
    }
  }

  @Override public List<Radio> getRecommendedRadios() {
    List<Radio> radios = null;

    SQLiteQueryBuilder query = new SQLiteQueryBuilder();
    query.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s", "radio", "recommend", "radio",
        "_id", "recommend", "radio_id"));

    try {
      // Ascending added_date returns recommendations in the order replaceRecommendedRadios stored
      // them.
      Cursor cursor = query.query(database.getReadableDatabase(), null, null, null, null, null, "added_date ASC");
      radios = readRadios(cursor, true);
      cursor.close();
    } catch (Exception e) {
      com.crashes.reporting.CrashReporter.logException(e);
      database.onDatabaseError();
    }

    return radios;
  }

  @Override public void replaceRecommendedRadios(List<RadioDTO> radios) {
    if (radios != null) {
      // A null list keeps the current recommendations, while an empty list clears them all.
      deleteAllRecommended();

      for (RadioDTO dto : radios) {
        // The radio row and streams are written before the recommend row, so the join in
        // getRecommendedRadios finds the radio.
        updateRadio(dto);
        storeRecommendedRadio(dto);
      }
    }
  }

  @Override public List<DiscoveryRadio> getDiscoveryRadios(long jobId) {
    List<DiscoveryRadio> radios = null;

    SQLiteQueryBuilder query = new SQLiteQueryBuilder();
    query.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s", "radio", "job_radio",
        "radio", "_id", "job_radio", "radio_id"));
    // jobId is a long, so the appended condition is always a numeric literal.
    query.appendWhere("job_id = " + jobId);

    try {
      Cursor cursor = query.query(database.getReadableDatabase(), null, null, null, null, null, "position ASC");
      radios = readDiscoveryRadios(cursor, true);
      cursor.close();
    } catch (Exception e) {
      com.crashes.reporting.CrashReporter.logException(e);
      database.onDatabaseError();
    }

    return radios;
  }

  private List<DiscoveryRadio> readDiscoveryRadios(Cursor cursor, boolean favorite) {
    List<DiscoveryRadio> radios = new ArrayList<>();
    while (cursor.moveToNext()) {
      DiscoveryRadio radio = new DiscoveryRadio();
      radio.id = cursor.getLong(cursor.getColumnIndex("_id"));
      radio.name = cursor.getString(cursor.getColumnIndex("name"));
      radio.band = cursor.getString(cursor.getColumnIndex("band"));
      radio.city = cursor.getString(cursor.getColumnIndex("city"));
      radio.state = cursor.getString(cursor.getColumnIndex("state"));
      radio.country = cursor.getString(cursor.getColumnIndex("country"));
      radio.logoMedium = cursor.getString(cursor.getColumnIndex("logo_medium"));
      radio.logoSmall = cursor.getString(cursor.getColumnIndex("logo_small"));
      radio.genre1 = cursor.getString(cursor.getColumnIndex("genre1"));
      radio.genre2 = cursor.getString(cursor.getColumnIndex("genre2"));
      // The description comes from the field_a column; position is not read for discovery radios.
      radio.description = cursor.getString(cursor.getColumnIndex("field_a"));
      radio.favorite = favorite;
      radios.add(radio);
    }
    return radios;
  }

  private void deleteAllRecommended() {
    try {
      DeleteBuilder<Recommend, Long> query = recommendDao.deleteBuilder();
      // The builder has no where clause, so every recommend row is removed; n is the number
      // deleted.
      int n = query.delete();
      Log.d(TAG, "deleteAllRecommend delete n: " + n);
    } catch (SQLException e) {
      Log.e(TAG, "deleteAllRecommend", e);
    }
  }

  /**
   * addedDate is the sort key for getRecommendedRadios. createOrUpdate keeps one row per radio id.
   */
  private void storeRecommendedRadio(IRadioInfo radio) {
    try {
      Recommend recommend = new Recommend();
      recommend.radioId = radio.getRadioId();
      recommend.addedDate = new Date().getTime();
      recommend.position = radio.getPosition();
      recommendDao.createOrUpdate(recommend);
    } catch (SQLException e) {
      Log.e(TAG, "storeRecommendedRadio", e);
    }
  }
}
