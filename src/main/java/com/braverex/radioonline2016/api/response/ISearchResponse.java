/*
 * Common view of search replies: the radios found, the query that produced them, and any attached
 * error.
 */
package com.braverex.radioonline2016.api.response;

import com.braverex.radioonline2016.api.model.RadioDTO;

import java.util.List;

public interface ISearchResponse {
  List<RadioDTO> getRadios();

  void setError(Throwable error);

  boolean hasRadios();

  boolean hasErrors();

  boolean isNetworkError();

  void setQuery(String query);

  String getQuery();

  int getResponseLength();
}
