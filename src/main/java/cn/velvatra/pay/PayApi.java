/*
 * Declares Retrofit POST calls that fetch payment info or a payment order from a caller-supplied
 * URL.
 */
package cn.velvatra.pay;

import api.BaseResponse;

import paymodel.PayOrderResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PayApi {

    @POST
    Call<BaseResponse> requestPayInfo(@Url String url);

    @POST
    Call<PayOrderResponse> requestPayOrder(@Url String url);
}
