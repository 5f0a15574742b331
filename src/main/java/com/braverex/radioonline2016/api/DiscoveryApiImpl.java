package com.braverex.radioonline2016.api;

import com.braverex.radioonline2016.api.model.JobDTO;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * The curated jobs of the discovery tab.
 */
public class DiscoveryApiImpl {

    interface Api {
        @GET("/{path}")
        DiscoveryResponse getJobs(@Path(value = "path", encode = false) String path);
    }

    /** The body, {"objects":[job...]}, or the error that came instead. */
    public static class DiscoveryResponse {
        public List<JobDTO> objects;
        private transient Throwable error;

        public boolean hasErrors() {
            return error != null;
        }

        public boolean isNetworkError() {
            return error instanceof RetrofitError && ((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK;
        }
    }

    public static DiscoveryApiImpl get() {
        return new DiscoveryApiImpl();
    }

    /**
     * Never throws: a failed request gives a response that holds the error.
     */
    public DiscoveryResponse getJobs(String serviceUrl) {
        String[] url = ApiEndpoints.split(serviceUrl);
        try {
            return ApiEndpoints.create(url[0], Api.class, null).getJobs(url[1]);
        } catch (RetrofitError e) {
            DiscoveryResponse response = new DiscoveryResponse();
            response.error = e;
            return response;
        }
    }
}
