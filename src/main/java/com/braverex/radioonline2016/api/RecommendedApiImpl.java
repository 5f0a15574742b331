package com.braverex.radioonline2016.api;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.config.FeatureConfig;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * The recommended radios, at FeatureConfig's recommended-tab service URL.
 */
public class RecommendedApiImpl {

    interface Api {
        @GET("/{path}")
        RecommendationsResponse getRecommendations(@Path(value = "path", encode = false) String path);
    }

    /** The body, {"objects":[radio...]}; also posted as the event that the radios are stored. */
    public static class RecommendationsResponse {
        public List<RadioDTO> objects;
    }

    public static RecommendedApiImpl get() {
        return new RecommendedApiImpl();
    }

    public RecommendationsResponse getRecommendations() {
        String[] url = ApiEndpoints.split(new FeatureConfig(SimpleRadioApplication.getInstance()).getRecommendedTabServiceUrl());
        return ApiEndpoints.create(url[0], Api.class, null).getRecommendations(url[1]);
    }
}
