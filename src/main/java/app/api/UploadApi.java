package app.api;

import api.BaseResponse;

import cn.velvatra.mentor.models.UpImageModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadApi {

    // 上传图片
    @FormUrlEncoded
    @POST("http://avatar.example/avatar/uploadmobile")
    Call<UpImageModel> uploadMobileImage(@Field("image") String image);

    @GET
    Call<BaseResponse> fetchUrl(@Url String url);

    /**
     * Posts form fields in the map to a caller-given URL.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse> postUrlForm(@Url String url, @FieldMap Map<String, String> map);

}
