/*
 * Retrofit description of the app's server calls: each method POSTs form-encoded fields to a PHP
 * script resolved against the base URL of the Retrofit instance that creates it. Each returns a
 * Call that the caller must execute or enqueue. Some calls decode a list of entity objects and the
 * others a plain String body.
 */
package com.quanolio.filemanagerscrollpix.network;

import com.quanolio.filemanagerscrollpix.entity.ListItems;
import com.quanolio.filemanagerscrollpix.entity.UploadedImages;
import com.quanolio.filemanagerscrollpix.entity.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BannerApi {

    @FormUrlEncoded
    @POST("login_user.php")
    Call<ArrayList<User>> userLogin(@Field("email") String emailId);

    @FormUrlEncoded
    @POST("fetchimages.php")
    Call<ArrayList<UploadedImages>> getPost(@Field("company") String code);

    @FormUrlEncoded
    @POST("fetchList.php")
    Call<ArrayList<ListItems>> getListItems(@Field("email") String email);

    /**
     * The row count is typed as a String body, not a number.
     */
    @FormUrlEncoded
    @POST("count_row.php")
    Call<String> getRowCount(@Field("company") String code);

    @FormUrlEncoded
    @POST("insert_support.php")
    Call<String> createSupport(@Field("email_id") String emailId,
                               @Field("mobile") String mobile,
                               @Field("comment") String comment);

    @FormUrlEncoded
    @POST("delete_uploaded_image.php")
    Call<String> deleteItems(@Field("banner_url") String bannerUrl);

    @FormUrlEncoded
    @POST("delete_phselected.php")
    Call<String> deletePhSeletedItems(@Field("id") String id);

    @FormUrlEncoded
    @POST("fetch_phselected.php")
    Call<ArrayList<UploadedImages>> getPhSelected(@Field("code") String code);

    @FormUrlEncoded
    @POST("validateCode.php")
    Call<String> verifyCode(@Field("code") String code,
                            @Field("password") String password);

    @FormUrlEncoded
    @POST("ph_orders_create.php")
    Call<String> createPhOrder(@Field("img_url") String imgUrl,
                            @Field("code") String code);

}
