/*
 * Declares two Retrofit form posts that each send one field, teamid or orderid, and decode
 * OrderByTeamIDModel or AccidByOrderIDModel inside ApiResponse. Nothing is sent until the returned
 * Call runs.
 */
package app.api;

import api.ApiResponse;

import cn.velvatra.mentor.models.AccidByOrderIDModel;
import cn.velvatra.mentor.models.OrderByTeamIDModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {

    @FormUrlEncoded
    @POST("/ykapi/getOrderByTeamID")
    Call<ApiResponse<OrderByTeamIDModel>> getOrderByTeamId(@Field("teamid") String teamid);

    @FormUrlEncoded
    @POST("/ykapi/accidbyorderid")
    Call<ApiResponse<AccidByOrderIDModel>> getAccidByOrderId(@Field("orderid") String orderid);

}
