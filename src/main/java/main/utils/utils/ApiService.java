/*
 * Retrofit interface for the app's HTTP endpoints. RetrofitUtil builds its implementations, and
 * the caller chooses the session or no-session instance. Each method returns an RxJava Observable
 * that sends the request only when subscribed. GET methods send @Query parameters and form methods
 * send @Field values, and Retrofit omits a parameter whose value is null. @Body methods take a
 * RequestBody the caller has already built. Methods typed String get the raw response text. All
 * others are parsed by Gson into a bean or a BaseResult envelope, so one path such as adver or
 * GOAL_LIST can be declared twice to parse into different types.
 */
package main.utils.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import main.ApiAddress;
import main.other.bean.AdvShowData;
import main.other.bean.BianMin;
import main.other.bean.BusMediaItemBean;
import main.other.bean.BusMediaTitle;
import main.other.bean.InfoListBean;
import main.other.bean.InfoTitleBean;
import main.other.bean.ShengHuo;
import main.other.bean.ShowInfoBean;
import main.other.bean.WenLvListBean;
import main.other.bean.WenLvTitleBean;
import main.sheet.bean.GoalOperateBean;
import main.sheet.bean.Swrllist;
import retrofit2.http.QueryMap;
import main.bean.CustomizedBusIntroduceBean;
import main.login.bean.Login;
import main.login.bean.Register;
import main.sheet.bean.AdvertDown;
import main.sheet.bean.AdvertTop;
import main.sheet.bean.Change;
import main.sheet.bean.Notice;
import main.store.bean.ClassifyBean;
import main.store.bean.GoodsResultBean;
import main.store.bean.HatRecordBean;
import main.store.bean.PointsRecordBean;
import main.store.bean.StoreOrderBean;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口定义（基础地址 ApiAddress.mainApi）。
 */
public interface ApiService {

    //登录：loginType 1 密码（MD5），2 验证码
    @FormUrlEncoded
    @POST(ApiAddress.new_login_url)
    Observable<Login> postLoginUser(@Field("loginType") String loginType, @Field("loginSource") String loginSource,
                                    @Field("account") String account, @Field("password") String password,
                                    @Field("code") String code, @Field("cid") String cid);

    //注册
    @FormUrlEncoded
    @POST(ApiAddress.register)
    Observable<Register> postRegister(@Field("phone") String phone, @Field("password") String password,
                                      @Field("code") String code);

    //修改密码
    @FormUrlEncoded
    @POST(ApiAddress.checkpassword)
    Observable<Change> postChangePassword(@Field("phone") String phone, @Field("password") String password,
                                          @Field("code") String code);

    //忘记密码
    @FormUrlEncoded
    @POST(ApiAddress.FORGET_PASS)
    Observable<Change> postResetPassword(@Field("phone") String phone, @Field("password") String password,
                                         @Field("code") String code);

    //退出登录
    @FormUrlEncoded
    @POST(ApiAddress.logout)
    Observable<Change> postLogout(@Field("account") String account);

    //公交资讯详情（文旅通同用）
    @GET(ApiAddress.INFO_DETAIL)
    Observable<String> getInfoDetail(@Query("id") String id);

    //媒体通来源
    @GET(ApiAddress.MEDIA_SOURCE)
    Observable<String> getMediaSource(@Query("type") String type, @Query("filename") String filename);

    //商城：下单
    @POST("store/order/createOrder")
    Observable<BaseResult<JSONObject>> createOrder(@Body RequestBody body);

    //商城：通知订单状态
    @FormUrlEncoded
    @POST("store/order/notifyOrderStatus")
    Observable<BaseResult<Object>> notifyOrderStatus(@Field("orderId") String orderId);

    //商城：支付回调地址
    @GET("store/order/queryCallbackUrl")
    Observable<BaseResult<JSONObject>> queryCallbackUrl(@Query("payType") String payType);

    //商城：确认收货
    @POST("store/order/receiveGoods")
    Observable<BaseResult<Object>> receiveGoods(@Body RequestBody body);

    //商城：用户积分与绿帽
    @GET("store/points/queryUserPoints")
    Observable<BaseResult<JSONObject>> queryUserPoints(@Query("account") String account);

    //商城：积分兑换绿帽
    @FormUrlEncoded
    @POST("store/points/exchangeIntegral")
    Observable<BaseResult<Object>> reqExchangeIntegral(@Field("account") String account,
                                                       @Field("exchangeNum") String exchangeNum);

    //商城：绿帽兑换积分
    @FormUrlEncoded
    @POST("store/points/exchangeHat")
    Observable<BaseResult<Object>> reqExchangeHat(@Field("account") String account,
                                                  @Field("exchangeNum") String exchangeNum);

    //积分明细
    @GET(ApiAddress.GOAL_LIST)
    Observable<BaseResult<List<PointsRecordBean>>> reqPointsRecordList(@Query("account") String account,
                                                                      @Query("page") int page,
                                                                      @Query("limit") int limit);

    //商城：客服电话
    @GET("store/queryPhone")
    Observable<BaseResult<JSONObject>> queryPhone();

    //商城：绿帽兑换比例
    @GET("store/queryHatRate")
    Observable<BaseResult<JSONObject>> queryHatRate();

    //商城：商品分页（按分类与搜索词）
    @GET("store/goods/list")
    Observable<GoodsResultBean> getGoodsList(@Query("page") int page, @Query("limit") int limit,
                                             @Query("searchKey") String searchKey,
                                             @Query("classify") String classify);

    //商城：商品分类
    @GET("store/goods/classify")
    Observable<BaseResult<List<ClassifyBean>>> getClassifyList();

    //商城：商品详情
    @GET("store/goods/detail")
    Observable<BaseResult<GoodsResultBean.DataBean>> getGoodsDetail(@Query("id") String id);

    //商城：订单列表
    @GET("store/order/list")
    Observable<BaseResult<List<StoreOrderBean>>> getOrderList(@Query("account") String account,
                                                              @Query("page") int page,
                                                              @Query("limit") int limit);

    //商城：绿帽记录
    @GET("store/points/hatRecord")
    Observable<BaseResult<List<HatRecordBean>>> reqHatRecordList(@Query("account") String account,
                                                                @Query("page") int page,
                                                                @Query("limit") int limit);

    //收货地址列表
    @GET("store/address/list")
    Observable<BaseResult<JsonArray>> getDeliveryAddressList(@Query("account") String account);

    //新增收货地址
    @POST("store/address/add")
    Observable<BaseResult<Object>> addAddress(@Body RequestBody body);

    //修改收货地址
    @POST("store/address/update")
    Observable<BaseResult<Object>> updAddress(@Body RequestBody body);

    //首页广告：type 0 顶部轮播，1 广告列表
    @GET(ApiAddress.adver)
    Observable<AdvertTop> getAdvertTop(@Query("type") String type, @Query("limit") String limit,
                                         @Query("name") String name);

    /**
     * Same endpoint and parameters as getAdvertTop, parsed into AdvertDown instead. Only the type
     * value the caller sends (0 for the carousel, 1 for the list) decides which shape the server
     * returns, so it must match the method used. limit goes as text, and a null name is left out
     * of the query.
     */
    @GET(ApiAddress.adver)
    Observable<AdvertDown> getAdvertDown(@Query("type") String type, @Query("limit") String limit,
                                           @Query("name") String name);

    //首页公告
    @GET(ApiAddress.notice_request)
    Observable<Notice> getNotice(@Query("page") String page, @Query("limit") String limit,
                                   @Query("title") String title);

    //补录记录（ApiAddress.supplementaryRecord）
    @FormUrlEncoded
    @POST("supplementaryRecord/save")
    Observable<CustomizedBusIntroduceBean> supplementaryRecord(@FieldMap Map<String, Object> params);

    //公交资讯分组与列表（按分组分页）
    @GET(ApiAddress.INFO_GROUP)
    Observable<InfoTitleBean> getInfoGroup(@QueryMap Map<String, Object> map);

    /**
     * Lists one group's items page by page: typeId is the group, page is an int sent as its
     * decimal text, and limit is a String. The group listing itself comes from getInfoGroup, and
     * one item's detail from getInfoDetail as raw text.
     */
    @GET(ApiAddress.INFO_LIST)
    Observable<InfoListBean> getInfoList(@Query("typeId") String typeId, @Query("page") int page,
                                         @Query("limit") String limit);

    //文旅通分组与列表
    @GET(ApiAddress.WENLV_GROUP)
    Observable<WenLvTitleBean> getWenLvGroup(@QueryMap Map<String, Object> map);

    /**
     * Same parameter shape as getInfoList but a different endpoint, parsed into WenLvListBean. Its
     * details are fetched through getInfoDetail, as the comment there states.
     */
    @GET(ApiAddress.WENLV_LIST)
    Observable<WenLvListBean> getWenLvList(@Query("typeId") String typeId, @Query("page") int page,
                                           @Query("limit") String limit);

    //媒体通分组与列表
    @GET(ApiAddress.MEDIA_GROUP)
    Observable<BusMediaTitle> getMediaGroup(@Query("name") String name);

    /**
     * Takes no page or limit, so one call returns the whole list for that typeId. An item's source
     * is fetched separately through getMediaSource as raw text.
     */
    @GET(ApiAddress.MEDIA_LIST)
    Observable<BusMediaItemBean> getMediaList(@Query("typeId") String typeId);

    //公告
    @GET(ApiAddress.ADV_LIST)
    Observable<AdvShowData> getAdvList(@Query("page") String page, @Query("limit") String limit,
                                       @Query("title") String title);

    //便民服务
    @GET(ApiAddress.bianminfuwu)
    Observable<BianMin> getBianMin(@Query("page") String page, @Query("isFullTxt") String isFullTxt);

    //生活
    @GET(ApiAddress.shenghuo)
    Observable<ShengHuo> getShengHuo(@Query("page") String page, @Query("isFullTxt") String isFullTxt);

    //失物认领
    @GET(ApiAddress.swrllist)
    Observable<Swrllist> getSwrlList(@Query("xlbm") String xlbm);

    //其他（系统参数列表）
    @GET("system/parameter/list")
    Observable<ShowInfoBean> getOtherList(@Query("page") String page, @Query("limit") String limit,
                                          @Query("name") String name);

    //积分明细（积分详情页）
    @GET(ApiAddress.GOAL_LIST)
    Observable<GoalOperateBean> getGoalList(@Query("account") String account, @Query("page") int page,
                                            @Query("limit") int limit);
}
