/*
 * Builds the search-index client and the bodies it sends. get() returns the client cached for the
 * "/algolia" path on ApiEndpoints' base. search takes an index name and a form-encoded params
 * string. getAlgoliaPost turns a radio list into the body that updateRadios sends.
 */
package com.braverex.radioonline2016.api;

import com.braverex.radioonline2016.api.response.AlgoliaResponse;
import com.braverex.radioonline2016.api.response.UpdateAlgoliaResponse;
import com.braverex.radioonline2016.database.model.IRadioInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The search index (Algolia REST v1).
 */
public class AlgoliaApiImpl {

    public interface Api {
        /** params is {"params": "query=...&hitsPerPage=N"}. */
        @POST("/1/indexes/{index}/query")
        AlgoliaResponse search(@Path("index") String index, @Body Map<String, String> params);

        /**
         * Each request in the body names its own index, so the path holds no index name.
         */
        @POST("/1/indexes/*/objects")
        UpdateAlgoliaResponse updateRadios(@Body Map<String, List<Map<String, String>>> body);
    }

    public static Api get() {
        return ApiEndpoints.create("/algolia", Api.class, null);
    }

    /**
     * The body that asks index for these radios: {"requests":[{"indexName":..,"objectID":"12"}..]}.
     */
    public static Map<String, List<Map<String, String>>> getAlgoliaPost(List<? extends IRadioInfo> radios, String index) {
        // There is one request per radio, in list order, and every request carries the same index.
        // Ids become decimal strings, so 12 gives "12". An empty list gives {"requests":[]}.
        List<Map<String, String>> requests = new ArrayList<>();
        for (IRadioInfo radio : radios) {
            Map<String, String> request = new HashMap<>();
            request.put("indexName", index);
            request.put("objectID", String.valueOf(radio.getRadioId()));
            requests.add(request);
        }
        Map<String, List<Map<String, String>>> body = new HashMap<>();
        body.put("requests", requests);
        return body;
    }
}
