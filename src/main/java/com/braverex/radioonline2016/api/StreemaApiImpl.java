package com.braverex.radioonline2016.api;

import com.braverex.radioonline2016.api.model.RadioDTO;
import com.braverex.radioonline2016.api.response.ISearchResponse;
import com.braverex.radioonline2016.api.response.SearchResponse;

import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * The radio directory: radios by id ("12;34") or by slug.
 */
public class StreemaApiImpl {

    interface Api {
        @GET("/radio/set/{ids}/")
        SearchResponse updateRadios(@Path(value = "ids", encode = false) String ids);

        @GET("/radio/slug/{slug}/")
        RadioDTO searchBySlug(@Path("slug") String slug);
    }

    private final Api api;

    private StreemaApiImpl(Api api) {
        this.api = api;
    }

    public static StreemaApiImpl get() {
        return new StreemaApiImpl(ApiEndpoints.create("/streema/api/v1", Api.class, null));
    }

    /**
     * Never null: a failed request gives a response that holds the error and no radios.
     */
    public ISearchResponse updateRadios(String ids) {
        SearchResponse response;
        try {
            response = api.updateRadios(ids);
        } catch (RetrofitError e) {
            response = new SearchResponse();
            response.setError(e);
        }
        response.setQuery(ids);
        return response;
    }

    /**
     * Null when no radio has this slug; other failures are thrown.
     */
    public RadioDTO searchBySlug(String slug) {
        try {
            return api.searchBySlug(slug);
        } catch (RetrofitError e) {
            if (e.getResponse() != null && e.getResponse().getStatus() == 404) {
                return null;
            }
            throw e;
        }
    }
}
