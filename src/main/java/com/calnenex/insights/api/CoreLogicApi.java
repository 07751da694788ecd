/*
 * Retrofit 1 interface that maps each method to a REST endpoint. The endpoints cover version
 * checks, registration, contact, blog articles, whitepapers, location lookups and metrics. Methods
 * that return a model type are synchronous: they block the calling thread until Gson has parsed
 * the reply. Methods that take a Callback return void and deliver their result asynchronously. The
 * location lookups return string guids, and these are the same kind of value the metric calls take
 * as locationGuid.
 */
package com.calnenex.insights.api;

import com.calnenex.insights.api.model.BlogData;
import com.calnenex.insights.api.model.ContactUsData;
import com.calnenex.insights.api.model.CountiesAndMetroData;
import com.calnenex.insights.api.model.MetricsDetail;
import com.calnenex.insights.api.model.MetricsSummary;
import com.calnenex.insights.api.model.PostalData;
import com.calnenex.insights.api.model.RegistrationData;
import com.calnenex.insights.api.model.StateData;
import com.calnenex.insights.api.model.Version;
import com.calnenex.insights.api.model.WhitepaperCategoryData;
import com.calnenex.insights.api.model.WhitepaperData;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CoreLogicApi {
    @GET("/version")
    Version getVersion();

    /**
     * Asynchronous: the body is serialised to JSON, and the reply, typed only as Object, reaches
     * cb.
     */
    @POST("/register")
    @Headers("Content-Type: application/json")
    void register(@Body RegistrationData mRegData, Callback<Object> cb);

    @POST("/contact")
    @Headers("Content-Type: application/json")
    void submitContact(@Body ContactUsData contactUsData, Callback<Object> cb);

    /**
     * Three overloads share this path and differ only in which query parameters they send; this
     * one sends none.
     */
    @GET("/blog/article")
    BlogData getBlogData();

    @GET("/blog/article")
    BlogData getBlogData(@Query("limit") int limit);

    /**
     * Adds prev alongside limit, so a limit of 10 and a prev of 42 give ?limit=10&prev=42.
     */
    @GET("/blog/article")
    BlogData getBlogData(@Query("limit") int limit, @Query("prev") int prev);

    @GET("/blog/whitepaper/category")
    WhitepaperCategoryData getWhitepaperCategories();

    @GET("/blog/whitepaper")
    WhitepaperData getWhitepapers(@Query("limit") int limit);

    /**
     * categories travels as one string, and Retrofit 1 leaves a null query value out of the URL.
     */
    @GET("/blog/whitepaper")
    WhitepaperData getWhitepapers(@Query("categories") String categories,
                                  @Query("limit") int limit,
                                  @Query("prev") int prev);


    /**
     * country fills an int path segment and postalCode a string one, so 1 and "12345" give
     * /location/country/1/postal-code/12345.
     */
    @GET("/location/country/{country}/postal-code/{postalCode}")
    PostalData getPostalData(@Path("country") int country,
                             @Path("postalCode") String postalCode);

    @GET("/location/country/{country}/state-province")
    StateData getStateData(@Path("country") int country);

    @GET("/location/state-province/{state}/county-metro")
    CountiesAndMetroData getCountiesAndMetro(@Path("state") int state);

    @GET("/metrics/summary/{locationGuid}")
    MetricsSummary getMetricSummary(@Path("locationGuid") String locationGuid);

    /**
     * Unlike the summary call, this one is asynchronous and hands the parsed MetricsDetail to
     * callback.
     */
    @GET("/metrics/detail/{locationGuid}/{metricid}")
    void getMetricDetail(@Path("locationGuid") String locationGuid,
                         @Path("metricid") int metricId,
                         Callback<MetricsDetail> callback);

}
