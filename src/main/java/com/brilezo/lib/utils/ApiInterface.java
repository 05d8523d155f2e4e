/*
 * Retrofit routes of the more-apps server: a GET of the app list filtered by category and account,
 * answered as an ApplicationList, and a form-encoded POST that reports an install with app name,
 * icon, package and account, answered as an AppCount.
 */
package com.brilezo.lib.utils;

import com.brilezo.lib.models.AppCount;
import com.brilezo.lib.models.ApplicationList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("apps")
    Call<ApplicationList> getAppListByCatId(@Query("category") String category, @Query("account") String account);

    /**
     * icon is the app's launcher icon as Base64 text.
     */
    @FormUrlEncoded
    @POST("install-count")
    Call<AppCount> postApplicationCount(@Field("appName") String appName, @Field("icon") String icon,
                                        @Field("packageName") String packageName, @Field("account") String account);
}
