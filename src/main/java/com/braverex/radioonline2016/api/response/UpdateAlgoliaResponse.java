/*
 * Wraps the radios list of an update reply; getRadios returns the field as is, possibly null.
 */
package com.braverex.radioonline2016.api.response;

import com.braverex.radioonline2016.api.model.RadioDTO;

import java.util.List;

public class UpdateAlgoliaResponse {

  private List<RadioDTO> results;

  public UpdateAlgoliaResponse() {
  }

  public List<RadioDTO> getRadios() {
    return results;
  }
}
