/*
 * Declares the Retrofit calls the app makes to its backend: expert and service listings, search,
 * expert and service applications, orders and meetings, payments, wallet and bank cards,
 * addresses, notices and chat. Retrofit builds the implementation, and each method returns a Call
 * that sends nothing until the caller runs execute or enqueue. Replies are decoded into shared
 * envelopes: ApiResponse around one model, ListResponse around a list, PagedResponse around one
 * page, and the bare ApiResponse2 for a plain status. Fixed paths start with a slash, so they
 * resolve against the host of the Retrofit base URL. Methods marked @Url take the whole address
 * from the caller, and paged methods send the page number as query p.
 */
package app.api;

import api.ApiResponse;
import api.ApiResponse2;
import api.AppInfoResponse;
import api.ListResponse;
import api.PagedResponse;

import notice.OrderNoticeItem;

import comment.ServiceContent;

import model.ExpertDetail;
import model.OrderListItem;

import expert.ExpertInfo;

import feed.FeedItem;

import follow.FollowDetail;
import mentor.detail.model.FollowInfo;
import mentor.detail.model.MentorDetailModel2;
import mentor.detail.model.MentorMeetModel;

import notice.NoticeItem;

import notice.NoticeDetail;

import order.OrderDetail;
import order.MeetOption;
import order.MeetRecord;
import order.OrderUser;

import order.CreateOrderResult;

import model.SearchResult;

import search.SearchTag;

import cn.velvatra.login.model.UserModel;
import cn.velvatra.mentor.models.AgreeMeetModel;
import cn.velvatra.mentor.models.AppraiseModel;
import cn.velvatra.mentor.models.BindIdModel;
import cn.velvatra.mentor.models.IMTeamIDModel;
import cn.velvatra.mentor.models.LunboModel;
import cn.velvatra.mentor.models.MeetAddressModel;
import cn.velvatra.mentor.models.MeetModel;
import cn.velvatra.mentor.models.MentorCommentModel;
import cn.velvatra.mentor.models.MentorDetailModel;
import cn.velvatra.mentor.models.MentorListModel;
import cn.velvatra.mentor.models.MentorRecommendListModel;
import cn.velvatra.mentor.models.MentorServiceDetailModel;
import cn.velvatra.mentor.models.MentorTagModel;
import cn.velvatra.mentor.models.MessageModel;
import cn.velvatra.mentor.models.NoticeNumModel;
import cn.velvatra.mentor.models.OrderPrecallModel;
import cn.velvatra.mentor.models.ServiceOrderBuyModel;
import cn.velvatra.mentor.models.ServiceOrderDetailModel;
import cn.velvatra.mentor.models.ServicePreBuyModel;
import cn.velvatra.mentor.models.ServiceRefuseModel;
import cn.velvatra.mentor.models.WalletModel;
import cn.velvatra.mentor.models.WalletPayModel;
import cn.velvatra.mentor.models.WalletTransactionModel;
import cn.velvatra.taonao.modules.ad.model.AdModel;
import cn.velvatra.taonao.modules.classify.model.ClassifyNode;
import cn.velvatra.taonao.modules.classify.model.ExpertModel;
import cn.velvatra.taonao.modules.classify.model.TagClassify;
import cn.velvatra.taonao.modules.home.model.CompanyModel;
import cn.velvatra.taonao.modules.home.model.HomeItem;
import cn.velvatra.taonao.modules.home.model.LiveItem;
import cn.velvatra.taonao.modules.im.model.ChatDetail;
import cn.velvatra.taonao.modules.im.model.MessageCategory;
import cn.velvatra.taonao.modules.manager.model.AboutMeModel;
import cn.velvatra.taonao.modules.manager.model.AddServiceModel;
import cn.velvatra.taonao.modules.manager.model.ApplyExpertModel;
import cn.velvatra.taonao.modules.manager.model.ExpertAddServiceModel;
import cn.velvatra.taonao.modules.manager.model.ExpertCenterModel;
import cn.velvatra.taonao.modules.manager.model.ExpertViewPointModel;
import cn.velvatra.taonao.modules.manager.model.ManagerServiceModel;
import cn.velvatra.taonao.modules.manager.model.UpLoadServiceImageModel;
import cn.velvatra.taonao.modules.newsubject.SubjectData;
import cn.velvatra.taonao.modules.upgrade.model.UpdateInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * A Call can run only once, so a retry needs clone. Some paths are declared more than once with
 * another verb or reply type: myorders1api, buyapi, yknotice listapi, commdetailapi, and
 * getorderuser in two letter cases. Choosing the method therefore also chooses how that endpoint's
 * body is parsed.
 */
public interface MentorApi {

    // 首页专家列表，智能排序
    @GET("/ykservice/list1Api")
    Call<PagedResponse<ExpertModel>> getServicesByFilter(@Query("tagid") String tagid, @Query("order") String order, @Query("priceid") String priceid, @Query("p") int page);

    // 搜索
    @GET("/ykapi/search")
    Call<PagedResponse<ExpertModel>> searchServices(@Query("q") String keyword, @Query("p") int page);

    // 首页专家推荐列表
    @GET("/ykservice/listApi?isrecommend=2")
    Call<PagedResponse<MentorRecommendListModel>> getRecommendedMentors(@Query("p") int page);

    // 检查版本更新
    @GET("/ykapi/checkdownload")
    Call<ApiResponse<UpdateInfo>> checkUpdate(@Query("channel") String channel, @Query("version") String version);

    // 我的我是专家余额
    @GET("/ykaccount/balanceapi")
    Call<ApiResponse<WalletModel>> getBalance();

    // 我的我是专家交易记录
    @GET("/ykdeal/listapi")
    Call<ListResponse<WalletTransactionModel>> getTransactions();

    // 我的专家中心
    @GET("/yktutor/myhomeApi")
    Call<ApiResponse<ExpertCenterModel>> getExpertHome();

    // 查询专家是否提交审核
    @GET("/yktutor/gapplyApi")
    Call<ApiResponse<ApplyExpertModel>> getExpertApply();

    // 输出关于我信息
    @GET("/yktutor/gprofileApi")
    Call<ApiResponse<AboutMeModel>> getExpertProfile();

    // 关于我申请提交
    @FormUrlEncoded
    @POST("/yktutor/sapplyApi")
    Call<ApiResponse2> applyExpert(@FieldMap Map<String, String> map);

    // 关于我提交图片的接口，针对多图上传
    @FormUrlEncoded
    @POST("/yktutor/simageApi")
    Call<ApiResponse<UpLoadServiceImageModel>> uploadExpertImage(@Field("image") String image);

    // 推荐服务列表
    @GET("/ykservice/recommendApi")
    Call<PagedResponse<cn.velvatra.taonao.modules.home.model.ExpertModel>> getRecommendServices(@Query("p") int page);

    // 查询专家服务申请,如果有则输出详情
    @GET("/ykservice/gapplyApi")
    Call<ApiResponse<ExpertAddServiceModel>> getExpertServiceApply(@Query("id") String id);

    // 输出服务内容申请信息
    @GET("/ykservice/gcontentApi")
    Call<ApiResponse<AboutMeModel>> getServiceContent();

    // 专家设置中添加服务申请提交接口
    @FormUrlEncoded
    @POST("/ykservice/sapplyApi")
    Call<ApiResponse<AddServiceModel>> applyService(@FieldMap Map<String, String> map);

    // 服务管理列表
    @GET("/ykservice/mylistApi")
    Call<ListResponse<ManagerServiceModel>> getMyServices();

    // 上传服务图片的接口，针对多图上传
    @FormUrlEncoded
    @POST("/ykservice/simageApi")
    Call<ApiResponse<UpLoadServiceImageModel>> uploadServiceImage(@Field("image") String image);

    // 修改用户个人信息
    @FormUrlEncoded
    @POST("/ykuser/changeUserInfoApi")
    Call<ApiResponse2> updateUserInfo(@FieldMap Map<String, String> map);

    /**
     * Posts the map as a form-encoded body to the caller's URL. An absolute URL replaces the base
     * URL entirely, and a relative one is resolved against it. The reply is decoded only as
     * ApiResponse2.
     */
    @FormUrlEncoded
    @POST
    Call<ApiResponse2> submitForm(@Url String url, @FieldMap Map<String, String> map);

    // 专家二级分类
    @GET("/yktag/tagTreeApi")
    Call<ListResponse<ClassifyNode>> getTagTree();

    // 我的约见列表
    @FormUrlEncoded
    @POST("/ykorders/myordersapi")
    Call<PagedResponse<MeetModel>> getMyOrders(@FieldMap Map<String, String> map, @Query("p") int page);

    // 关注服务者
    @GET("/ykfollow/addApi")
    Call<ApiResponse<FollowInfo>> followTutor(@Query("tutoruid") String tutoruid);

    // 取消关注
    @GET("/ykfollow/unFollowApi")
    Call<ApiResponse<FollowInfo>> unfollowTutor(@Query("tutoruid") String tutoruid);

    //我的钱包，申请银行卡提现用户端访问的接口
    @FormUrlEncoded
    @POST("/ykmchpay/bankapplyApi")
    Call<ApiResponse2> applyBankWithdraw(@FieldMap Map<String, String> map);

    // 当前登录用户的信息
    @GET("/ykuser/infoApi")
    Call<ApiResponse<UserModel>> getUserInfo();

    // 获取订单专家或游客的信息
    @FormUrlEncoded
    @POST("/ykuser/getorderuserApi")
    Call<ApiResponse<UserModel>> getOrderUserInfo(@Field("orderid") String orderId);

    // 搜索页获取标签
    @GET("/yksearchwd/tagApi")
    Call<ApiResponse<SearchTag>> getSearchTags();

    // 绑定银行卡
    @FormUrlEncoded
    @POST("/ykcard/bindbankapi")
    Call<ApiResponse2> bindBankCard(@FieldMap Map<String, String> map);

    // 我的查询状态
    @FormUrlEncoded
    @POST("/ykorders/myorders1api")
    Call<PagedResponse<MeetRecord>> getOrdersByStatus(@FieldMap Map<String, String> map, @Query("p") int page);

    // 发现，轮播广告列表
    @POST("/yklunbo/findapi")
    Call<PagedResponse<LunboModel>> findLunbo();

    // 我的查询
    @FormUrlEncoded
    @POST("/ykorders/myorders1api")
    Call<PagedResponse<MeetRecord>> getOrdersPage(@FieldMap Map<String, String> map, @Query("p") int page);

    /**
     * Its annotations, parameters and return type match submitForm and postUrlForm, so all three
     * send the same kind of request and callers can swap one for another without changing what
     * goes over the wire.
     */
    @FormUrlEncoded
    @POST
    Call<ApiResponse2> submitFormAt(@Url String url, @FieldMap Map<String, String> map);

    // 专家详情接口
    @GET
    Call<ApiResponse<MentorDetailModel>> fetchMentorDetail(@Url String url);

    /**
     * The expert's detail, parsed as MentorDetailModel2.
     */
    @GET
    Call<ApiResponse<MentorDetailModel2>> fetchExpertDetail(@Url String url);

    /**
     * No parameter besides the URL, so any order or meeting id must already be in the caller's
     * query string. The body is decoded as MentorMeetModel inside ApiResponse.
     */
    @GET
    Call<ApiResponse<MentorMeetModel>> fetchMeetDetail(@Url String url);

    // 我关注的专家列表
    @GET("/yktutor/myfollowApi")
    Call<PagedResponse<ExpertDetail>> getFollowedMentors(@Query("p") int page);

    /**
     * The reply is read as FollowDetail, which is a different model from the FollowInfo that
     * followTutor and unfollowTutor return for the add and remove calls.
     */
    @GET
    Call<ApiResponse<FollowDetail>> fetchFollowDetail(@Url String url);

    // 查询首页是否有轮播广告数据
    @GET("/yklunbo/list2api")
    Call<ListResponse<LunboModel>> getLunboList2();

    /**
     * Returns a whole ListResponse of MeetOption with no p parameter, so any paging or filtering
     * has to be written into the URL by the caller.
     */
    @GET
    Call<ListResponse<MeetOption>> fetchMeetOptions(@Url String url);

    // 在线支付接口
    @FormUrlEncoded
    @POST("/ykpayment/mconfirm")
    Call<ApiResponse<WalletPayModel>> confirmPayment(@FieldMap Map<String, String> map);

    // 专家服务管理》首页专家大分类tab
    @GET("/ykservice/indexTagApi")
    Call<PagedResponse<MentorTagModel>> getIndexTags();

    // 广告列表
    @GET("/yklunbo/list3api")
    Call<ListResponse<AdModel>> getAdList();

    // 专家服务管理》修改获取服务信息
    @GET
    Call<ApiResponse<MentorServiceDetailModel>> fetchServiceDetail(@Url String url);

    // 专家详情接口》评价列表
    @GET
    Call<PagedResponse<MentorCommentModel>> fetchCommentPage(@Url String url, @Query("p") int page);

    /**
     * Retrofit adds p to whatever query the URL already has. For example, URL "x?c=2" with page 3
     * is sent as "x?c=2&p=3".
     */
    @GET
    Call<PagedResponse<FeedItem>> fetchFeedPage(@Url String url, @Query("p") int page);

    /**
     * Whatever the URL, the body is decoded as a SearchResult inside ApiResponse, so the server
     * reply must fit that model.
     */
    @GET
    Call<ApiResponse<SearchResult>> fetchBankList(@Url String url);

    /**
     * Fetches one NoticeDetail wrapped in ApiResponse from a caller-built URL, with no separate id
     * parameter.
     */
    @GET
    Call<ApiResponse<NoticeDetail>> fetchNoticeDetail(@Url String url);

    // 新增收货地址
    @FormUrlEncoded
    @POST("/ykaddress/addApi")
    Call<ApiResponse2> addAddress(@FieldMap Map<String, String> map);

    // 查询首页轮播广告数据是否存在
    @GET("/yklunbo/listapi")
    Call<ListResponse<LunboModel>> getLunboList();

    // 通知
    @GET("/yknotice/listapi")
    Call<PagedResponse<MessageModel>> getMessages(@Query("p") int page);

    // 评价信息接口
    @GET("/ykorders/commlistapi")
    Call<PagedResponse<MentorCommentModel>> getCommentList(@Query("tuid") String tuid, @Query("p") int page);

    /**
     * GET counterpart of the form posts: only the URL is sent, and the reply is the ApiResponse2
     * status envelope with no generic payload type.
     */
    @GET
    Call<ApiResponse2> fetchResult(@Url String url);

    /**
     * Same request shape as fetchMentorList and fetchMentorPage, a URL plus page p; only the
     * element type differs. Here it is ExpertDetail, the type getFollowedMentors also decodes.
     */
    @GET
    Call<PagedResponse<ExpertDetail>> fetchPagedList(@Url String url, @Query("p") int page);

    // 专家列表
    @GET
    Call<PagedResponse<MentorListModel>> fetchMentorList(@Url String url, @Query("p") int page);

    /**
     * Paged expert rows of the category lists from a caller-given URL, page sent as p.
     */
    @GET
    Call<PagedResponse<ExpertInfo>> fetchMentorPage(@Url String url, @Query("p") int page);

    // 修改收货地址
    @FormUrlEncoded
    @POST("/ykaddress/updateApi")
    Call<ApiResponse2> updateAddress(@FieldMap Map<String, String> map);

    // 预约主题
    @FormUrlEncoded
    @POST("/ykorders/buyapi")
    Call<ApiResponse<ServiceOrderBuyModel>> buyService(@FieldMap Map<String, String> map);

    // 预约时间
    @FormUrlEncoded
    @POST("/ykorders/buyapi")
    Call<ApiResponse<CreateOrderResult>> placeOrder(@FieldMap Map<String, String> map);

    /**
     * Decodes the body straight into AppInfoResponse instead of wrapping a model in ApiResponse,
     * ListResponse or PagedResponse.
     */
    @GET
    Call<AppInfoResponse> fetchAppInfo(@Url String url);

    // 收货地址列表
    @GET("/ykaddress/listApi")
    Call<ListResponse<MeetAddressModel>> getAddressList();

    // 删除收货地址
    @FormUrlEncoded
    @POST("/ykaddress/deleteApi")
    Call<ApiResponse2> deleteAddress(@FieldMap Map<String, String> map);

    // 获取接受拒绝理由
    @GET
    Call<ListResponse<ServiceRefuseModel>> fetchRefuse(@Url String url);

    /**
     * Decodes the same OrderDetail type as getOrderDetail. That method builds its URL from the
     * fixed detail1api path plus query id, while this one takes the whole URL.
     */
    @GET
    Call<ApiResponse<OrderDetail>> fetchOrderInfo(@Url String url);

    /**
     * Caller-given URL; response parsed as OrderListItem.
     */
    @GET
    Call<ApiResponse<OrderListItem>> fetchOrderItem(@Url String url);

    /**
     * Reads a ServiceContent inside ApiResponse from a URL the caller builds, including any id it
     * needs.
     */
    @GET
    Call<ApiResponse<ServiceContent>> fetchContent(@Url String url);

    @GET
    Call<ApiResponse<ServiceOrderDetailModel>> fetchServiceOrderDetail(@Url String url);

    // 接受约见
    @FormUrlEncoded
    @POST("/ykorders/agreemeetapi")
    Call<ApiResponse<AgreeMeetModel>> agreeMeet(@FieldMap Map<String, String> map);

    // 订单详情
    @GET("/ykorders/detail1api")
    Call<ApiResponse<OrderDetail>> getOrderDetail(@Query("id") String orderid);

    // 在线沟通
    @GET("/yknotice/listordersapi")
    Call<PagedResponse<OrderNoticeItem>> getNoticeOrders(@Query("p") int page, @Query("pagenum") int pagenum);

    // 获取订单专家或游客的信息
    @GET("/ykuser/getorderuserapi")
    Call<ApiResponse<OrderUser>> getOrderUser(@Query("uid") String uid, @Query("orderid") String orderId);

    // 评价详情
    @GET("/ykorders/commdetailapi")
    Call<ApiResponse<AppraiseModel>> getCommentDetail(@Query("id") String id, @Query("showtype") String showtype);

    // 写评价接口
    @FormUrlEncoded
    @POST("/ykorders/commentapi")
    Call<ApiResponse2> submitComment(@FieldMap Map<String, String> map);

    // 更换日期
    @FormUrlEncoded
    @POST("/ykorders/chgmeetapi")
    Call<ApiResponse<AgreeMeetModel>> changeMeet(@FieldMap Map<String, String> map);

    // 聊天详情
    @GET("/ykorders/chatdetailapi")
    Call<ApiResponse<ChatDetail>> getChatDetail(@Query("chatuid") String chatuid);

    // 公司信息
    @GET("/ykapi/initInfo")
    Call<ApiResponse<CompanyModel>> getCompanyInfo();

    // 获取专家使用标签的列表
    @GET("/ykservice/queryApi")
    Call<ApiResponse<TagClassify>> queryClassifyByTag(@Query("tagid") String tagid);

    /**
     * Returns SubjectData inside ApiResponse. No page parameter is declared, so paging, if any,
     * lives in the URL.
     */
    @GET
    Call<ApiResponse<SubjectData>> fetchNewSubjects(@Url String url);

    // 绑定设备
    @FormUrlEncoded
    @POST("/ykapi/pushbind")
    Call<ApiResponse<BindIdModel>> bindPush(@FieldMap Map<String, String> map);

    // 获取notice的类型
    @GET("/yknotice/categoryapi")
    Call<ListResponse<MessageCategory>> getMessageCategories();

    // 获取通知数量
    @GET("/yknotice/getnumapi")
    Call<ApiResponse<NoticeNumModel>> getNoticeCount();

    /**
     * The whole list of ExpertViewPointModel comes back in one ListResponse for the given URL,
     * with no page parameter.
     */
    @GET
    Call<ListResponse<ExpertViewPointModel>> fetchViewPoints(@Url String url);

    // 获取评价信息
    @FormUrlEncoded
    @POST("/ykorders/commdetailapi")
    Call<ApiResponse<AppraiseModel>> getAppraiseDetail(@FieldMap Map<String, String> map);

    /**
     * The payload is ApiResponse2 nested inside ApiResponse, the same nesting confirmNotice uses
     * for its fixed path, so the caller unwraps two envelopes to reach the inner status.
     */
    @GET
    Call<ApiResponse<ApiResponse2>> fetchNoticeConfirm(@Url String url);

    /**
     * Identical in request shape to submitForm and submitFormAt: the form map is posted to the
     * caller's URL and read back as ApiResponse2.
     */
    @FormUrlEncoded
    @POST
    Call<ApiResponse2> postUrlForm(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Sends no form: it is a plain GET with only the URL. The reply is decoded as ApiResponse2
     * nested in ApiResponse, the same as fetchNoticeConfirm and fetchNoticeStatus.
     */
    @GET
    Call<ApiResponse<ApiResponse2>> getUrlForm(@Url String url);

    // 创建群聊
    @FormUrlEncoded
    @POST("/ykapi/createTeam")
    Call<ApiResponse<IMTeamIDModel>> createImTeam(@Field("orderid") String orderid);

    /**
     * Same signature and reply type as fetchNoticeConfirm and getUrlForm, so the three differ only
     * in the URL the caller passes.
     */
    @GET
    Call<ApiResponse<ApiResponse2>> fetchNoticeStatus(@Url String url);

    /**
     * Shares its reply type with getPreBuyInfo. That method builds the address from the fixed
     * prebuyApi path and query id, while this one takes the whole URL.
     */
    @GET
    Call<ApiResponse<ServicePreBuyModel>> fetchPreBuy(@Url String url);

    /**
     * Reads an OrderPrecallModel inside ApiResponse from a caller-given URL; every parameter must
     * already be in that URL.
     */
    @GET
    Call<ApiResponse<OrderPrecallModel>> fetchPrecall(@Url String url);

    // 预约介绍支付
    @GET("/ykservice/prebuyApi")
    Call<ApiResponse<ServicePreBuyModel>> getPreBuyInfo(@Query("id") String id);

    // 获取投资首页数据
    @GET("/ykzt/indexlistapi")
    Call<PagedResponse<HomeItem>> getHomeList();

    // 获取直播分类列表
    @GET("/ykapi/listlive")
    Call<PagedResponse<LiveItem>> getLiveList();

    // 按分类获取通知列表
    @GET("/yknotice/listapi")
    Call<PagedResponse<NoticeItem>> getNoticesByCategory(@Query("c") int c, @Query("p") int page, @Query("pagenum") int pagenum);

    // 确认消息
    @GET("/ykorders/noticeconfirmapi")
    Call<ApiResponse<ApiResponse2>> confirmNotice(@Query("id") String id);


}
