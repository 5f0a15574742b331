package com.braverex.radioonline2016.api.model;

import java.io.Serializable;

public class StateDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public String slug;

    public String short_name;

    public String full_name;

    public String resource_uri;

    public CountryDTO country;

    /**
     * Gives the short name when set and not equal to cityName, then a non-empty country name after
     * ", ": "TX, United States".
     */
    public String getCompleteName(String cityName) {
        String result = null;
        if (this.short_name != null && !this.short_name.isEmpty() && !this.short_name.equals(cityName)) {
            result = this.short_name;
        }
        if (country != null && this.country.name != null && !this.country.name.isEmpty()) {
            result = ((result != null)?result + ", ":"") + this.country.name;
        }
        // Cuts a leading ", " from the result; null is returned as null.
        return (result != null && result.startsWith(", "))?result.substring(2, result.length()):result;
    }
}
