/*
 * Wraps one updateRadio call in a Callable so RadioRepositoryImpl.storeRadio can run it through
 * radioDao.callBatchTasks; it returns null, the only value a Callable<Void> can return.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.api.model.RadioDTO;

import java.util.concurrent.Callable;

class StoreRadioTask implements Callable<Void> {

   final RadioRepositoryImpl repository;
   final RadioDTO dto;

  StoreRadioTask(RadioRepositoryImpl repository, RadioDTO dto) {
    this.repository = repository;
    this.dto = dto;
  }

  @Override
  public Void call() throws Exception {
    return storeRadio();
  }

  public Void storeRadio() throws Exception {
    repository.updateRadio(dto);
    return null;
  }
}
