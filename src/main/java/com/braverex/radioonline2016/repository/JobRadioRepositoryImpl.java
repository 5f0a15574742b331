/*
 * Stores and reads JobRadio rows through an ORMLite DAO; each row links a job id to a radio id
 * with a position and label. Storing inserts one row per DTO, reading filters on job_id, and
 * deleting clears the whole table. SQL errors are logged and swallowed, so callers never see an
 * exception.
 */
package com.braverex.radioonline2016.repository;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.braverex.radioonline2016.api.model.JobRadioDTO;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.database.model.JobRadio;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class JobRadioRepositoryImpl implements JobRadioRepository {

    private static final String LOG_TAG = JobRadioRepositoryImpl.class.getCanonicalName();
    private Dao<JobRadio, Long> jobRadioDao;


    @Inject
    public JobRadioRepositoryImpl(ISimpleRadioDatabase simpleRadioDatabase) {
        this.jobRadioDao = simpleRadioDatabase.getJobRadioDao();
    }

    @Override
    public void storeJobRadios(long id, List<JobRadioDTO> jobRadios) {

        // A null or empty list stores nothing. Existing rows for this job stay, so repeated calls
        // add more rows unless deleteAllJobRadios ran first.
        if (jobRadios != null && jobRadios.size() > 0) {


            for (JobRadioDTO jobRadioDTO : jobRadios) {
                storeJobRadio(id, jobRadioDTO);
            }
        }

    }

    private void storeJobRadio(long id, JobRadioDTO jobRadioDTO) {
        // Null entries are skipped; a failed insert is logged and the loop moves on to the next
        // DTO.
        if (jobRadioDTO != null) {
            try {

                JobRadio jobRadio = new JobRadio(id, jobRadioDTO.radio_id, jobRadioDTO.position, jobRadioDTO.label);
                jobRadioDao.create(jobRadio);

            } catch (SQLException e) {
                Log.e(LOG_TAG, "storeJobRadio", e);
            }
        }
    }

    @Override
    public void deleteAllJobRadios() {
        // With no where clause, every row in the table is deleted, not only the rows of one job.
        DeleteBuilder<JobRadio, Long> deleteBuilder = jobRadioDao.deleteBuilder();
        try {
            deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "deleteAllJobRadios", e);
        }
    }

    @Override
    public List<JobRadio> getJobRadios(long id) {
        List<JobRadio> jobRadios = null;
        QueryBuilder<JobRadio, Long> builder = jobRadioDao.queryBuilder();

        try {
            builder.where().eq("job_id", id);
            jobRadios = builder.query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getJobRadios", e);
        }

        return jobRadios;
    }

}
