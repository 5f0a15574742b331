package com.braverex.radioonline2016.api.job;

/**
 * Values handed to Params. Most jobs here use MID, and SendClariceJob uses LOW.
 */
interface Priority {
  int HIGH = 1000;
  //use for standard requests like streema requests
  int MID = 500;
  int LOW = 0;
}
