/*
 * Holds the app's endpoint addresses as static string constants. Full URLs with a scheme and host
 * are passed through ServerSetting.at when the class initializes. Bare paths such as "app_login"
 * have no host. Three constants (ALI_PAY_URL, customizedRefundApplyUrl, customizedTicketCheckUrl)
 * join a path to BASEURL, and two (checkPhone, GET_IDENTITY_INFO) join one to mainApi. They use
 * the value ServerSetting.at already returned rather than wrapping the joined string again.
 */
package main;

public class ApiAddress {
    public static final String BASEURL = ServerSetting.at("http://app.transit.example:9008/");
    public static final String BASEURL1 = ServerSetting.at("https://app.transit.example/app-services/");
    /**
     * Unlike its neighbours this field is not final, so any code can reassign it at runtime.
     * Anything appended after the trailing '#' lands in the URL fragment rather than the path.
     */
    public static String BaseH5URL = ServerSetting.at("http://app.transit.example:9008/smarth5/#");
    public static final String ALI_PAY_URL = BASEURL + "ICRecharge/pay!";
    public static final String otherList = ServerSetting.at("http://app.transit.example:9008/hzapp/system/parameter/list");
    /**
     * This is the one entry addressed by a fixed IPv4 address and port 8115 instead of the app
     * host name.
     */
    public static final String studentIp = ServerSetting.at("http://203.0.113.58:8115/hy-pay-api/");
    public static final String alipayNoticeUrl = ServerSetting.at("http://app.transit.example:9008/hzapp/payment/alipay/notify");
    public static final String wxpayNoticeUrl = ServerSetting.at("http://app.transit.example:9008/hzapp/payment/wxpay/payNotify");
    /**
     * These order paths carry neither a host nor the "hzapp/" prefix, so nothing in this class
     * ties them to a particular base address.
     */
    public static final String customizedGenOrder = "payment/payRecord/genOrder";
    public static final String customizedCancelOrder = "payment/payRecord/cancelOrder";
    public static final String supplementaryRecord = ServerSetting.at("http://app.transit.example:9008/hzapp/supplementaryRecord/save");
    /**
     * The whole literal goes through ServerSetting.at at once, whereas ALI_PAY_URL appends its
     * path to an already resolved BASEURL.
     */
    public static final String IC_PAY = ServerSetting.at("http://app.transit.example:9008/hzapp/ICRecharge/pay!");
    /**
     * checkPhone and GET_IDENTITY_INFO are built from this value, so they pick up whatever
     * ServerSetting.at returns for it. It must stay declared above them.
     */
    public static final String mainApi = ServerSetting.at("http://app.transit.example:9008/hzapp/");
    public static final String customizedDemandlist = "customized/customizedDemand/list";
    public static final String customizedLines = "customized/line/mobilePageList";
    public static final String customizedSave = "customized/customizedDemand/save";
    /**
     * This is a plain literal that is not passed through ServerSetting.at, unlike the address
     * constants.
     */
    public static final String netSalt = "YOUR_NET_SALT";

    /**
     * ICR请求地址
     */
    public static final String ICRVerification = ServerSetting.at("http://app.transit.example:8002");
    //登录
    public static final String new_login_url = "app_login";
    //忘记密码
    public static final String FORGET_PASS = "app_reset_password";
    //修改密码
    public static final String checkpassword = "app_change_password";
    //退出登录
    public static final String logout = "appCancellation";
    //注册信息录入
    public static final String register = "mobile_phone/save";
    //校验手机号
    public static final String checkPhone = mainApi + "checkPhone";
    //注册用户信息
    public static final String register_user = "system/appUser/save";
    //图片上传
    public static final String swrlimage = "upload/file_upload";
    //升级
    public static final String upversion = "system/appversions/list";
    //推送
    public static final String notice_request = "push/notificationNotice/notificationGeneral";
    //节假日类型
    public static final String GET_ICON_TYPE = "holiday/queryHolidayType";
    //公交资讯
    public static final String INFO_GROUP = "push/transitConsultType/findByObject";
    /**
     * The list and detail paths share the "push/transitConsult" prefix, while the group path above
     * uses the separate "transitConsultType" resource.
     */
    public static final String INFO_LIST = "push/transitConsult/findByObject";
    public static final String INFO_DETAIL = "push/transitConsult/readingVolume";
    //媒体通
    public static final String MEDIA_GROUP = "push/announcementType/findByObject";
    public static final String MEDIA_LIST = "push/announcement/findByObject";
    /**
     * This holds the same path string as ADV_LIST, but the two are separate constants, so editing
     * one leaves the other unchanged.
     */
    public static final String MEDIA_SOURCE = "push/announcement/advertisingInvestment";
    //文旅通
    public static final String WENLV_GROUP = "push/culturalTravelType/findByObject";
    public static final String WENLV_LIST = "push/culturalTravel/findByObject";
    public static final String WENLV_DETAIL = "push/culturalTravel/readingVolume";
    //便民服务
    public static final String bianminfuwu = "push/serviceManagement/queryDTOByMap";
    //掌上投诉
    public static final String complaints = "push/complaintSuggestions/insert";
    //掌上投诉列表
    public static final String complaintslist = "push/complaintSuggestions/list";
    //掌上投诉反馈
    public static final String complaintsfk = "push/complaintSuggestions/editor";
    //生活
    public static final String shenghuo = "push/life/app_list";
    //协议页面基础地址
    public static final String basexieyi = ServerSetting.at("http://203.0.113.10:98/");
    //失物认领列表
    public static final String swrllist = "push/claim/list?page=1&limit=1000";
    //农信网点
    public static final String nxwd = "push/agriculturalCreditNetwork/list";
    //市民卡网点
    public static final String smk = "push/citizenCardOutlet/list";
    //启动页广告
    public static final String advertisement = "push/advertisingContent/getLaunchPagePicture";
    //广告
    public static final String adver = "push/advertisingContent/queryDTOByName";
    //线路收藏
    public static final String COLLECT_ADD = "joinCollection/joinCollection";
    /**
     * Cancel, check and list use the "lineCollection" prefix, whereas COLLECT_ADD above uses
     * "joinCollection". A base-path change must be applied to each of them separately.
     */
    public static final String COLLECT_CANCEL = "lineCollection/cancelCollection";
    public static final String COLLECT_CHECK = "lineCollection/checkCollection";
    public static final String COLLECT_LIST = "lineCollection/selectByAccount";
    //实体卡消费记录查询
    public static final String STUDENT_CONSUMPTION = "icxfb/queryEntityCardUsedRec";
    //获取身份信息
    public static final String GET_IDENTITY_INFO = mainApi + "system/appUser/getIdentityInfo";
    //签到详情
    public static final String USER_SIGN = "pointsDetails/getCheckInDetails";
    //积分明细
    public static final String GOAL_LIST = "pointsDetails/list";
    //获取线路列表
    public static final String SelectList = "customized/line/selectList";
    //获取官方推送
    public static final String customizedQueryDTOByMaprl = mainApi + "push/notificationNotice/crux_data";
    //获取公告推送
    public static final String ADV_LIST = "push/announcement/advertisingInvestment";
    //定制客运列表
    public static final String customizedTicketList = "customized/ticket//mobilePageList";
    //定制客运详情
    public static final String customizedTicketDetail = "customized/ticket/view/page/mobile";
    //线路详情
    public static final String LineDetail = "customized/line/view/page/mobile";
    //获取下一班车到站时间
    public static final String GET_NEXT_BUS_TIME = "line/queryLineNextBusTime";
    //站点二维码使用
    public static final String USE_STATION_QRCODE = ServerSetting.at("https://app.transit.example/app-services/sys/QRCode/useStationQrCode");
    //云卡签名验证
    public static final String CLOUD_CARD = ServerSetting.at("https://app.transit.example:6508/checkSigna");
    /**
     * This is a bare literal, declared next to CLOUD_CARD but not passed through ServerSetting.at.
     */
    public static final String CLOUD_CARD_TOKEN = "YOUR_CLOUD_CARD_TOKEN";

    //车票申请退款地址
    public static final String customizedRefundApplyUrl = BASEURL + "hzapp/customized/ticket/refundApply";
    /**
     * This appends "hzapp/" to BASEURL by hand rather than using mainApi. It therefore follows
     * BASEURL's resolved value and ignores any difference ServerSetting.at gives mainApi.
     */
    public static final String customizedTicketCheckUrl =BASEURL +  "hzapp/customized/ticket/check";
    //卡片验证
    public static final String CARD_CONFIRM = "VerifyCard";
    //查询附近站点及线路
    public static final String NEARBY_STATION = "line/queryNearbyStationWithLine";
    //微站服务地址
    public static final String USE_MICRO_STATION = "other/microStation/useMicroStation";
}
