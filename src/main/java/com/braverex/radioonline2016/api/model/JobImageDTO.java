/*
 * Holds the URL of a job's image, which Gson reads from the JSON key "517x450".
 */
package com.braverex.radioonline2016.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobImageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("517x450")
    public String big;

}
