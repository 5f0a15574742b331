/*
 * Serializable country record nested under a state; RadioDTO.getCountry and
 * StateDTO.getCompleteName read its name for display.
 */
package com.braverex.radioonline2016.api.model;

import java.io.Serializable;

public class CountryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public String slug;

    public String resource_uri;

    public long region_id;

    public String name;

    public boolean is_state_divided;

    public boolean use_state_in_city_name;

}
