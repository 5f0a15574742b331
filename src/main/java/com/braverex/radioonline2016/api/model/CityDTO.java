/*
 * Serializable city record. getCompleteName joins the city name with its state's label, so
 * "Austin" with a state giving "TX, United States" becomes "Austin, TX, United States".
 */
package com.braverex.radioonline2016.api.model;

import java.io.Serializable;

public class CityDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public String name;

    public String slug;

    public String resource_uri;

    public StateDTO state;

    public String getCompleteName() {
        String result = "";
        if (name != null && !name.isEmpty()) {
            result += name;
        }
        if (state != null) {
            // The city name is passed in so the state drops its short name when that name equals
            // the city's.
            String stateName = state.getCompleteName(this.name);
            if (stateName != null && !stateName.isEmpty()) {
                result += ", " + stateName;
            }
        }
        // With a null or empty name the result begins with ", ", which is stripped here: a null
        // name with "Peru" gives "Peru".
        return ((result != null && result.startsWith(", "))?result.substring(2, result.length()):result);
    }
}
