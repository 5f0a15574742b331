/*
 * Search reply exposing its hits as radios through ISearchResponse, with paging counters kept
 * alongside; an error and query can be attached afterwards.
 */
package com.braverex.radioonline2016.api.response;

import com.braverex.radioonline2016.api.model.RadioDTO;

import java.util.List;

public class AlgoliaResponse implements ISearchResponse {

  private int page;
  private int nbPages;
  private int hitsPerPage;
  private String query;
  private int nbHits;
  private int processingTimeMS;
  private List<RadioDTO> hits;
  private transient Throwable error;

  public AlgoliaResponse() {
  }

  @Override public List<RadioDTO> getRadios() {
    return hits;
  }

  @Override public void setError(Throwable error) {
    this.error = error;
  }

  @Override public boolean hasRadios() {
    return hits != null && hits.size() > 0;
  }

  @Override public boolean hasErrors() {
    return error != null;
  }

  /**
   * Always false here, so callers never treat these failures as network errors.
   */
  @Override public boolean isNetworkError() {

    return false;
  }

  @Override public void setQuery(String query) {
    this.query = query;
  }

  @Override public String getQuery() {
    return query;
  }

  @Override public int getResponseLength() {
    return hits != null ? hits.size() : 0;
  }

  /**
   * Offset must lie within 0 to the hits size and hits must be set; adding 10 at offset 20 to 20
   * hits gives 30, with nbHits up by 10.
   */
  public void addHits(List<RadioDTO> morePlaceDTOs, int offset) {
    hits.addAll(offset, morePlaceDTOs);
    this.nbHits += morePlaceDTOs.size();
  }
}
