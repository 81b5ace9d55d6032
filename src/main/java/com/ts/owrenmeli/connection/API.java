package com.ts.owrenmeli.connection;

import com.ts.owrenmeli.connection.callbacks.CallbackComment;
import com.ts.owrenmeli.connection.callbacks.CallbackDetailsPost;
import com.ts.owrenmeli.connection.callbacks.CallbackInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The JSON API of the site: relative to AppConstants.apiBaseUrl.
 */
public interface API {

    @GET("get_post/")
    Call<CallbackDetailsPost> getPostDetailsById(@Query("id") long id);

    @GET("info/")
    Call<CallbackInfo> getInfo();

    @FormUrlEncoded
    @POST("respond/submit_comment/")
    Call<CallbackComment> sendComment(@Field("post_id") long postId, @Field("name") String name,
                                      @Field("email") String email, @Field("content") String content);

}
