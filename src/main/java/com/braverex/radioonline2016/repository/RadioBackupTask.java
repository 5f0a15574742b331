/*
 * Stores a radio received as a RadioDTO and then backs up the current set of favorite radio ids
 * through GoogleBackupApi, run as a Callable inside radioDao.callBatchTasks from updateRadioInfo.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.GoogleBackupApi;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.database.model.IRadioInfo;

import java.util.concurrent.Callable;

class RadioBackupTask implements Callable<Void> {

   final RadioRepositoryImpl repository;
   final IRadioInfo info;

  RadioBackupTask(RadioRepositoryImpl repository, IRadioInfo radio) {
    this.repository = repository;
    this.info = radio;
  }

  @Override
  public Void call() throws Exception {
    return storeRadioAndBackup();
  }

  public Void storeRadioAndBackup() throws Exception {
    // The cast holds because updateRadioInfo creates this task only after checking that the radio
    // is a RadioDTO.
    repository.updateRadio((RadioDTO) info);
    // getFavoriteRadioIds returns null if reading favorites failed.
    GoogleBackupApi.storeFavoriteRadios(repository.context, repository.getFavoriteRadioIds());
    return null;
  }
}
