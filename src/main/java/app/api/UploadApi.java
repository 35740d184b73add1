/*
 * Declares Retrofit calls for image upload and login whose replies are decoded as standalone
 * types, not the ApiResponse envelopes. The upload posts one image field to a fixed absolute
 * address, which overrides the base URL. Every other call takes its full URL from the caller and
 * sends either a form body or, for the two GET calls, a query map.
 */
package app.api;

import api.BaseResponse;

import cn.velvatra.login.model.OAuthLoginResult;
import cn.velvatra.login.model.PasswordLoginResult;
import cn.velvatra.login.model.WeiXinAccessTokenResult;
import cn.velvatra.login.model.WeiXinLoginResult;
import cn.velvatra.mentor.models.UpImageModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UploadApi {

    // 上传图片
    @FormUrlEncoded
    @POST("http://avatar.example/avatar/uploadmobile")
    Call<UpImageModel> uploadMobileImage(@Field("image") String image);

    /**
     * Plain GET decoded as BaseResponse; any parameters must already be part of the URL.
     */
    @GET
    Call<BaseResponse> fetchUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Call<BaseResponse> postUrlForm(@Url String url, @FieldMap Map<String, String> map);

    // 密码登录 (passport)
    @FormUrlEncoded
    @POST
    Call<PasswordLoginResult> postPasswordLogin(@Url String url, @FieldMap Map<String, String> map);

    // 第三方登录 (passport)
    @FormUrlEncoded
    @POST
    Call<OAuthLoginResult> postOAuthLogin(@Url String url, @FieldMap Map<String, String> map);

    // 微信授权码换取access_token (passport)
    @GET
    Call<WeiXinLoginResult> fetchWeixinLogin(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Each map entry is added as a query parameter on the caller's URL. Nothing goes in a body.
     */
    @GET
    Call<WeiXinAccessTokenResult> fetchWeixinAccessToken(@Url String url, @QueryMap Map<String, String> map);
}
