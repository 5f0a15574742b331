/*
 * Wraps a list of AlgoliaResponse results; getResults returns the field as is, possibly null.
 */
package com.braverex.radioonline2016.api.response;

import java.util.List;

public class AlgoliaMultiResponse {

  private List<AlgoliaResponse> results;

  public AlgoliaMultiResponse() {

  }

  public List<AlgoliaResponse> getResults() {
    return results;
  }
}
