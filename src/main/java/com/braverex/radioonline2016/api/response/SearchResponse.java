/*
 * Search reply whose radio list is the objects field, returned by both getRadios and getHits; the
 * query and error can be set afterwards.
 */
package com.braverex.radioonline2016.api.response;

import com.braverex.radioonline2016.api.model.RadioDTO;

import java.util.List;

import retrofit.RetrofitError;

public class SearchResponse implements ISearchResponse {

  private List<RadioDTO> objects;
  private String query;
  private transient Throwable error;

  public SearchResponse() {
  }

  @Override public List<RadioDTO> getRadios() {
    return objects;
  }

  @Override public boolean hasRadios() {
    return objects != null && objects.size() > 0;
  }

  @Override public boolean hasErrors() {
    return error != null;
  }

  @Override public boolean isNetworkError() {
    // True only for a RetrofitError of kind NETWORK; a null error or any other Throwable gives
    // false, since instanceof fails on null.
    return error instanceof RetrofitError ? (((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK) : false;
  }

  @Override public void setQuery(String query) {
    this.query = query;
  }

  @Override public String getQuery() {
    return query;
  }

  @Override public int getResponseLength() {
    return objects != null ? objects.size() : 0;
  }

  public List<RadioDTO> getHits() {
    return objects;
  }

  @Override public void setError(Throwable error) {
    this.error = error;
  }
}
