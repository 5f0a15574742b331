/*
 * Radio whose description can be set directly, replacing the generated band-and-location text, and
 * whose tablet text splits that description into lines.
 */
package com.braverex.radioonline2016.database.model;

/**
 * Model for discover new radios.
 */
public class DiscoveryRadio extends Radio {

    public String description;

    @Override
    public String getDescription() {
        return description != null ? description : super.getDescription();
    }

    @Override
    public String getTabletDescription() {
        String description = getDescription();
        if (description != null) {
            // For example, "FM · Lima, Peru" becomes three lines: "FM", "Lima", "Peru".
            return description.replace(" \u00B7 ", "\n").replace(", ", "\n");
        }
        return description;
    }
}
