/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method maps one
 * endpoint under the healthy/ prefix to an RxJava Observable that emits the decoded HttpResult
 * around a response bean. Retrofit builds the implementation at runtime, so the annotations are
 * the whole contract: the HTTP verb, the relative path, and how each argument becomes a query
 * parameter, request body or multipart part. Most reads are GETs with query parameters. Writes
 * take a RequestBody the caller has already encoded, so the caller, not this interface, sets the
 * wire format of those bodies.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.AcceptListBean;
import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.bean.AppointDoctorListBean;
import com.yf.ymyk.bean.AppointHospitalDeptBean;
import com.yf.ymyk.bean.AppointmentDeptListBean;
import com.yf.ymyk.bean.BindSleepDeviceBean;
import com.yf.ymyk.bean.CartConfirmOrderDetailBean;
import com.yf.ymyk.bean.CartListBean;
import com.yf.ymyk.bean.ChatInfoBean;
import com.yf.ymyk.bean.ConfirmOrderBean;
import com.yf.ymyk.bean.CreateOrderIDBean;
import com.yf.ymyk.bean.DeviceBindBean;
import com.yf.ymyk.bean.DeviceTabBean;
import com.yf.ymyk.bean.DoctorAndLeaderBean;
import com.yf.ymyk.bean.DoctorChatListBean;
import com.yf.ymyk.bean.EcgDetailBean;
import com.yf.ymyk.bean.EcgIndexBean;
import com.yf.ymyk.bean.EcgInfoSaveBean;
import com.yf.ymyk.bean.EcgNormalListBean;
import com.yf.ymyk.bean.ExpertListBean;
import com.yf.ymyk.bean.ExpressCompanyBean;
import com.yf.ymyk.bean.ExpressLogisticsBean;
import com.yf.ymyk.bean.FestivalImageBean;
import com.yf.ymyk.bean.GoodsDetailBean;
import com.yf.ymyk.bean.HaveEvaluateBean;
import com.yf.ymyk.bean.HealthDeviceBean;
import com.yf.ymyk.bean.HealthDeviceTitleBean;
import com.yf.ymyk.bean.HospitalAllListBean;
import com.yf.ymyk.bean.HospitalListBean;
import com.yf.ymyk.bean.IndexBean;
import com.yf.ymyk.bean.InfoInitialBean;
import com.yf.ymyk.bean.InvoiceDetailBean;
import com.yf.ymyk.bean.InvoiceHistoryBean;
import com.yf.ymyk.bean.InvoiceListBean;
import com.yf.ymyk.bean.InvoiceOrderBean;
import com.yf.ymyk.bean.LoginBean;
import com.yf.ymyk.bean.MedicalDeptBean;
import com.yf.ymyk.bean.MedicalGroupInfoBean;
import com.yf.ymyk.bean.MedicalStaffBean;
import com.yf.ymyk.bean.MedicalStaffInfoBean;
import com.yf.ymyk.bean.MessageCenterListBean;
import com.yf.ymyk.bean.MessageCenterTabBean;
import com.yf.ymyk.bean.MessageQuestionListBean;
import com.yf.ymyk.bean.MessageUnReadBean;
import com.yf.ymyk.bean.MonitorAddBean;
import com.yf.ymyk.bean.MonitorDetailBean;
import com.yf.ymyk.bean.MonitorMyBean;
import com.yf.ymyk.bean.MutiImgBean;
import com.yf.ymyk.bean.MyComboDetailBean;
import com.yf.ymyk.bean.MyComboListBean;
import com.yf.ymyk.bean.NewShopHomePageBean;
import com.yf.ymyk.bean.NurseHomeDataBean;
import com.yf.ymyk.bean.NurseHomeLabelBean;
import com.yf.ymyk.bean.NurseListBean;
import com.yf.ymyk.bean.NurseMoreClassifyBean;
import com.yf.ymyk.bean.NursePatientListBean;
import com.yf.ymyk.bean.OrderBean;
import com.yf.ymyk.bean.OrderCreateBean;
import com.yf.ymyk.bean.OrderDetailBean;
import com.yf.ymyk.bean.OrderGoodsDetailBean;
import com.yf.ymyk.bean.OrderNurseBean;
import com.yf.ymyk.bean.OrderPayBean;
import com.yf.ymyk.bean.OrderPushDetailBean;
import com.yf.ymyk.bean.OrderVipDetailBean;
import com.yf.ymyk.bean.PackDetailBean;
import com.yf.ymyk.bean.PatientBindListBean;
import com.yf.ymyk.bean.PatientCalendarBean;
import com.yf.ymyk.bean.PatientHRMaxBean;
import com.yf.ymyk.bean.PatientListChartsBean;
import com.yf.ymyk.bean.PatientListDataBean;
import com.yf.ymyk.bean.PatientListWarningBean;
import com.yf.ymyk.bean.PatientScoreBean;
import com.yf.ymyk.bean.PatientStepBean;
import com.yf.ymyk.bean.PatientUserListBean;
import com.yf.ymyk.bean.PersonalInfoBean;
import com.yf.ymyk.bean.QuickInquiryBean;
import com.yf.ymyk.bean.RecordDetailAllDataBean;
import com.yf.ymyk.bean.RecordDetailTimeBean;
import com.yf.ymyk.bean.RelationListBean;
import com.yf.ymyk.bean.ReturnOrderDetailBean;
import com.yf.ymyk.bean.SPOHomeAllBean;
import com.yf.ymyk.bean.SPOHomeTopBean;
import com.yf.ymyk.bean.SPOMeasureListBean;
import com.yf.ymyk.bean.SendECGBean;
import com.yf.ymyk.bean.ServiceDetailBean;
import com.yf.ymyk.bean.SicknessListBean;
import com.yf.ymyk.bean.SleepDetailBean;
import com.yf.ymyk.bean.SleepIndexBean;
import com.yf.ymyk.bean.TeamDetailInfoBean;
import com.yf.ymyk.bean.TeamListBean;
import com.yf.ymyk.bean.TeamTextBean;
import com.yf.ymyk.bean.TryOrderDetailBean;
import com.yf.ymyk.bean.TryVipDeviceBean;
import com.yf.ymyk.bean.UpImgBean;
import com.yf.ymyk.bean.UpdateBean;
import com.yf.ymyk.bean.VIPOrderDetailBean;
import com.yf.ymyk.bean.VipDetailBean;
import com.yf.ymyk.bean.VipInfoBean;
import com.yf.ymyk.bean.VipSleepDetailBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Obtain an implementation through Retrofit.create with an RxJava 2 call adapter registered;
 * without one, the Observable return types are rejected. Paths have no leading slash, so Retrofit
 * resolves them relative to the base URL's path instead of replacing it. Each Observable is cold:
 * nothing is sent until subscription, and every subscription sends a fresh request. A null value
 * for a query argument, such as the userId of getVipBuyDetail, drops that parameter. A list
 * argument repeats the name, so getCartConfirmDetail with ids 3 and 7 sends
 * shopping_cart_Ids=3&shopping_cart_Ids=7. The JetBrains nullability annotations guide tools and
 * Kotlin callers; Retrofit does not read them.
 */
public interface HealthApi {
    /**
     * Interface fields are implicitly public static final, so this is one shared reference to the
     * ApiConstants singleton. Initializing this interface's fields initializes ApiConstants and
     * creates INSTANCE. Its members are all static, so reading them through this reference gives
     * the same values as reading them through the class name.
     */
    ApiConstants constants = ApiConstants.INSTANCE;
    /**
     * Compile-time constant with the same value as ApiConstants.successCode. The two are separate
     * declarations that are never linked, so a change to one must be copied to the other. Because
     * javac inlines constant values into the code that reads them, any classes that use them must
     * also be recompiled.
     */
    int successCode = 0;
    /**
     * Kept equal to ApiConstants.tokenFailCode by hand, not by reference. Like successCode, it is
     * an inlined compile-time constant, so a new value reaches other classes only when they are
     * recompiled.
     */
    int tokenFailCode = 1012;

    /**
     * Same literal as ApiConstants.tokenFailMessage. Strings compared with equals match whichever
     * copy is used, as long as both declarations keep identical text.
     */
    @NotNull
    String tokenFailMessage = "token_fail";

    @NotNull
    String appPath = "healthy";

    /**
     * Absolute URL ending in '/'. A relative path without a leading slash can be appended
     * directly, without producing a doubled or missing separator. It has no link to the Retrofit
     * base URL, which is supplied where the interface is instantiated.
     */
    @NotNull
    String ossBaseUrl = "https://app-bucket.example/";

    /**
     * Everything after '#' is a URL fragment, so the server receives only the part before it. Any
     * query parameters appended to this string stay inside the fragment and are read by the page
     * in the browser, not sent in the HTTP request.
     */
    @NotNull
    String shopDetailUrl = "http://203.0.113.10:8010/shop/#/goodsdetail";

    /**
     * 登录
     */
    @NotNull
    @POST("healthy/client/login")
    Observable<HttpResult<LoginBean>> login(@Body @NotNull RequestBody params);

    /**
     * 获取验证码
     */
    @NotNull
    @POST("healthy/client/captcha")
    Observable<HttpResult<Object>> requestCaptcha(@Body @NotNull RequestBody params);

    /**
     * 密钥登录
     */
    @NotNull
    @POST("healthy/client/KeyToLogin")
    Observable<HttpResult<LoginBean>> loginWithKey(@Body @NotNull RequestBody params);

    /**
     * 保存登录信息
     */
    @NotNull
    @POST("healthy/client/login/info/save")
    Observable<HttpResult<InfoInitialBean>> saveLoginInfo(@Body @NotNull RequestBody params);

    /**
     * 绑定医院关系
     */
    @NotNull
    @POST("healthy/client/medical/relation")
    Observable<HttpResult<Object>> bindMedicalRelation(@Body @NotNull RequestBody params);

    /**
     * 获取最新版本信息
     */
    @NotNull
    @GET("healthy/start/ver")
    Observable<HttpResult<UpdateBean>> getAppVersion();

    /**
     * 闪屏页获取活动图片
     */
    @NotNull
    @GET("healthy/start/flash/screen")
    Observable<HttpResult<FestivalImageBean>> getFlashScreen(@Query("name") @NotNull String name);

    /**
     * 获取设备类型
     */
    @NotNull
    @GET("healthy/monitors/type")
    Observable<HttpResult<DeviceTabBean>> getDeviceTypes();

    /**
     * 获取医院列表
     */
    @NotNull
    @GET("healthy/medical/hospital/jump/list")
    Observable<HttpResult<HospitalListBean>> getJumpHospitalList();

    /**
     * 获取会员信息
     */
    @NotNull
    @GET("healthy/vip/info")
    Observable<HttpResult<VipInfoBean>> getVipInfo();

    /**
     * 获取首页详情
     */
    @NotNull
    @GET("healthy/index/detail")
    Observable<HttpResult<IndexBean>> getIndexDetail();

    /**
     * 个人信息初始化
     */
    @NotNull
    @GET("healthy/client/info/detail")
    Observable<HttpResult<PersonalInfoBean>> getPersonalInfo();

    /**
     * 个人信息修改
     */
    @NotNull
    @POST("healthy/client/info/modify")
    Observable<HttpResult<Object>> modifyPersonalInfo(@Body @NotNull RequestBody params);

    /**
     * 快速问诊
     */
    @NotNull
    @GET("healthy/medical/quickly/question")
    Observable<HttpResult<QuickInquiryBean>> getQuickInquiry();

    /**
     * 支付订单
     */
    @NotNull
    @POST("healthy/pay/order")
    Observable<HttpResult<OrderPayBean>> payOrder(@Body @NotNull RequestBody params);

    /**
     * 获取社群列表
     */
    @NotNull
    @GET("healthy/medical/group/info/list")
    Observable<HttpResult<TeamListBean>> getTeamList();

    /**
     * 上传用户头像
     */
    @NotNull
    @Multipart
    @POST("healthy/file/avatar")
    Observable<HttpResult<UpImgBean>> uploadAvatar(@Part @NotNull MultipartBody.Part file);

    /**
     * 通过聊天id获取聊天者信息
     */
    @NotNull
    @GET("healthy/client/chat/detail")
    Observable<HttpResult<ChatInfoBean>> getChatInfo(@Query("huanxin_username") @NotNull String imId);

    /**
     * 获取医生和组长信息
     */
    @NotNull
    @GET("healthy/medical/group/leader/info")
    Observable<HttpResult<DoctorAndLeaderBean>> getGroupLeaderInfo(@Query("member_userid") @NotNull String userId);

    /**
     * 获取专家列表
     */
    @NotNull
    @GET("healthy/medical/screen/list")
    Observable<HttpResult<ExpertListBean>> getExpertList();

    /**
     * 保存修改地址或者添加地址
     */
    @NotNull
    @POST("healthy/client/address/save")
    Observable<HttpResult<String>> saveAddress(@Body @NotNull RequestBody params);

    /**
     * 地址删除
     */
    @NotNull
    @POST("healthy/client/address/delete")
    Observable<HttpResult<String>> deleteAddress(@Body @NotNull RequestBody params);

    /**
     * 收货地址列表
     */
    @NotNull
    @GET("healthy/client/address/list")
    Observable<HttpResult<AddressListBean>> getAddressList(@Query("address_type") @NotNull String type);

    /**
     * 获取会员睡眠服务详情
     */
    @NotNull
    @GET("healthy/vip/sleep/service/detail")
    Observable<HttpResult<VipSleepDetailBean>> getVipSleepServiceDetail();

    /**
     * 获取设备列表
     */
    @NotNull
    @GET("healthy/monitors/list")
    Observable<HttpResult<MonitorAddBean>> getMonitorList(@Query("monitors_name") @NotNull String keyword);

    /**
     * 获取设备列表（根据设备类型）
     */
    @NotNull
    @GET("healthy/monitors/list")
    Observable<HttpResult<MonitorAddBean>> getMonitorListByType(@Query("monitors_type") int monitorsType, @Query("monitors_name") @NotNull String keyword);

    /**
     * 绑定设备
     */
    @NotNull
    @POST("healthy/monitors/bind")
    Observable<HttpResult<DeviceBindBean>> bindMonitor(@Body @NotNull RequestBody params);

    /**
     * 获取设备详情
     */
    @NotNull
    @GET("healthy/monitors/info")
    Observable<HttpResult<MonitorDetailBean>> getMonitorDetail(@Query("monitors_ID") @NotNull String monitorID);

    /**
     * 获取患者步数信息
     */
    @NotNull
    @GET("healthy/monitors/patient/steps/info")
    Observable<HttpResult<PatientStepBean>> getPatientStepInfo(@Query("monitors_id") @NotNull String monitorID, @Query("user_ID") @NotNull String userID, @Query("record_date") @NotNull String timeStr, @Query("steps") @NotNull String steps);

    /**
     * 分享绑定
     */
    @NotNull
    @POST("healthy/share/bind")
    Observable<HttpResult<Object>> bindShare(@Body @NotNull RequestBody params);

    /**
     * 获取设备关联列表
     */
    @NotNull
    @GET("healthy/monitors/relation/list")
    Observable<HttpResult<MonitorMyBean>> getMonitorRelationList();

    /**
     * 商城首页
     */
    @NotNull
    @GET("healthy/market/index")
    Observable<HttpResult<NewShopHomePageBean>> getShopHomePage(@Query("goods_name") @NotNull String goodsClass);

    /**
     * 商城购物车列表
     */
    @NotNull
    @GET("healthy/market/shopping/cart/list")
    Observable<HttpResult<CartListBean>> getCartList();

    /**
     * 修改商品数量
     */
    @NotNull
    @POST("healthy/market/shopping/cart/update")
    Observable<HttpResult<String>> updateCartItem(@Body @NotNull RequestBody params);

    /**
     * 移除购物车
     */
    @NotNull
    @POST("healthy/market/shopping/cart/remove")
    Observable<HttpResult<String>> removeCartItem(@Body @NotNull RequestBody params);

    /**
     * 商品详情
     */
    @NotNull
    @GET("healthy/market/goods/detail/new")
    Observable<HttpResult<GoodsDetailBean>> getGoodsDetail(@Query("goods_id") @NotNull String goodsId);

    /**
     * 商品列表
     */
    @NotNull
    @GET("healthy/market/goods/list")
    Observable<HttpResult<HealthDeviceBean>> getGoodsList(@Query("goods_class") @NotNull String goodsClass, @Query("goods_type") @NotNull String goodsType);

    /**
     * 获取订单列表
     */
    @NotNull
    @GET("healthy/order/list/new")
    Observable<HttpResult<OrderBean>> getOrderList(@Query("status") int status, @Query("query") @NotNull String keyword, @Query("type") int orderClass);

    /**
     * 获取商品分类列表
     */
    @NotNull
    @GET("healthy/market/goodstype/list")
    Observable<HttpResult<HealthDeviceTitleBean>> getHealthDeviceTypes(@Query("goods_class") @NotNull String goodsClass);

    /**
     * VIP详情
     */
    @NotNull
    @GET("healthy/vip/buy/detail")
    Observable<HttpResult<VipDetailBean>> getVipBuyDetail(@Query("vip_ID") @NotNull String vipId, @Query("user_ID") @Nullable String userId);

    /**
     * 试用设备列表
     */
    @NotNull
    @GET("healthy/market/try/device/list")
    Observable<HttpResult<TryVipDeviceBean>> getTryDeviceList(@Query("goods_id") @NotNull String goodsId);

    /**
     * 试用商品订单确认详情
     */
    @NotNull
    @GET("healthy/market/confirm/detail")
    Observable<HttpResult<TryOrderDetailBean>> getTryOrderDetail(@Query("goods_id") @NotNull String goodsId, @Query("try_goods_id") @NotNull String tryGoodsId);

    /**
     * 提交试用日期
     */
    @NotNull
    @POST("healthy/order/goods/try/date")
    Observable<HttpResult<String>> submitTryDate(@Body @NotNull RequestBody params);

    /**
     * 确认订单明细
     */
    @NotNull
    @GET("healthy/market/confirm/detail/new")
    Observable<HttpResult<ConfirmOrderBean>> getConfirmOrderDetail(@Query("goods_id") @NotNull String goodsId, @Query("goods_color_id") @NotNull String goodsColorId, @Query("color_name") @NotNull String colorName);

    /**
     * 支付会员订单
     */
    @NotNull
    @POST("healthy/pay/order/vip")
    Observable<HttpResult<OrderPayBean>> payVipOrder(@Body @NotNull RequestBody params);

    /**
     * 支付商品订单（新接口）
     */
    @NotNull
    @POST("healthy/pay/order/goods/new")
    Observable<HttpResult<OrderPayBean>> payGoodsOrder(@Body @NotNull RequestBody params);

    /**
     * 创建订单
     */
    @NotNull
    @POST("healthy/pay/create/order")
    Observable<HttpResult<OrderCreateBean>> createOrder(@Body @NotNull RequestBody params);

    /**
     * 创建会员订单
     */
    @NotNull
    @POST("healthy/pay/create/order/vip")
    Observable<HttpResult<OrderVipDetailBean>> createVipOrder(@Body @NotNull RequestBody params);


    /**
     * 创建商品订单
     */
    @NotNull
    @POST("healthy/pay/create/order/goods")
    Observable<HttpResult<CreateOrderIDBean>> createGoodsOrder(@Body @NotNull RequestBody params);

    /**
     * 创建商品订单（新接口）
     */
    @NotNull
    @POST("healthy/pay/create/order/goods/new")
    Observable<HttpResult<CreateOrderIDBean>> createGoodsOrderNew(@Body @NotNull RequestBody params);

    /**
     * 心电首页
     */
    @NotNull
    @GET("healthy/ecg/index")
    Observable<HttpResult<EcgIndexBean>> getEcgIndex();

    /**
     * 获取心电正常测量结果列表
     */
    @NotNull
    @GET("healthy/ecg/normal/list")
    Observable<HttpResult<EcgNormalListBean>> getEcgNormalList(@Query("current_page") int currentPage, @Query("per_page") int pageSize);

    /**
     * 保存心电信息
     */
    @NotNull
    @POST("healthy/ecg/haoluowei/info/save")
    Observable<HttpResult<EcgInfoSaveBean>> saveEcgInfo(@Body @NotNull RequestBody params);

    /**
     * 上传心电文件
     */
    @NotNull
    @Multipart
    @POST("healthy/file/upload/ecg")
    Observable<HttpResult<UpImgBean>> uploadEcgFile(@Part @NotNull MultipartBody.Part file);

    /**
     * 获取预约医生列表
     */
    @NotNull
    @GET("healthy/appointment/member/list")
    Observable<HttpResult<AppointDoctorListBean>> getAppointmentDoctorList(@Query("hospital_ID") int hospitalId, @Query("dept_ID") @Nullable Integer deptId, @Query("member_name") @Nullable String memberName);

    /**
     * 获取预约科室列表
     */
    @NotNull
    @GET("healthy/appointment/dept/list")
    Observable<HttpResult<AppointmentDeptListBean>> getAppointmentDepts(@Query("hospital_ID") int hospitalId);

    /**
     * 获取医院科室列表
     */
    @NotNull
    @GET("healthy/appointment/hospital/dept/list")
    Observable<HttpResult<AppointHospitalDeptBean>> getHospitalDepts(@Query("hospital_ID") int hospitalId);

    /**
     * 设备到场
     */
    @NotNull
    @POST("healthy/appointment/device/onsite")
    Observable<HttpResult<Object>> submitDeviceOnsite(@Body @NotNull RequestBody params);

    /**
     * 提交订单评价
     */
    @NotNull
    @POST("healthy/appraise/order/question")
    Observable<HttpResult<String>> submitOrderQuestion(@Body @NotNull RequestBody params);

    /**
     * 更新订单状态
     */
    @NotNull
    @POST("healthy/order/update/status")
    Observable<HttpResult<Object>> updateOrderStatus(@Body @NotNull RequestBody params);

    /**
     * 更新商品订单状态
     */
    @NotNull
    @POST("healthy/order/update/status/goods")
    Observable<HttpResult<Object>> updateGoodsOrderStatus(@Body @NotNull RequestBody params);

    /**
     * 获取订单评价详情
     */
    @NotNull
    @GET("healthy/appraise/order/question/detail")
    Observable<HttpResult<HaveEvaluateBean>> getOrderEvaluation(@Query("order_id") @NotNull String orderId);

    /**
     * 再次预约视频时间
     */
    @NotNull
    @POST("healthy/order/again/video/time")
    Observable<HttpResult<Object>> updateVideoTime(@Body @NotNull RequestBody params);

    /**
     * 获取快递公司信息
     */
    @NotNull
    @GET("healthy/express/detail")
    Observable<HttpResult<ExpressCompanyBean>> getExpressCompany();

    /**
     * 获取快递物流信息
     */
    @NotNull
    @GET("healthy/express/info")
    Observable<HttpResult<ExpressLogisticsBean>> getExpressInfo(@Query("order_ID") @NotNull String orderId);

    /**
     * 提交退货快递信息
     */
    @NotNull
    @POST("healthy/express/return/submit")
    Observable<HttpResult<String>> submitExpressReturn(@Body @NotNull RequestBody params);

    /**
     * 保存设备信息
     */
    @NotNull
    @POST("healthy/monitors/trantion/info/save")
    Observable<HttpResult<Object>> saveMonitorTransInfo(@Body @NotNull RequestBody params);

    /**
     * 保存设备信息
     */
    @NotNull
    @POST("healthy/monitors/jiawo/info/save")
    Observable<HttpResult<Object>> saveJiawoMonitorInfo(@Body @NotNull RequestBody params);

    /**
     * 获取订单明细及相关操作
     */
    @NotNull
    @GET("healthy/order/detail")
    Observable<HttpResult<OrderDetailBean>> getOrderDetail(@Query("order_ID") @NotNull String orderId);

    /**
     * 获取订单问题的回复信息
     */
    @NotNull
    @GET("healthy/message/order/question/list")
    Observable<HttpResult<MessageQuestionListBean>> getOrderQuestionList(@Query("member_userid") @NotNull String userId);

    /**
     * 获取消息类型列表
     */
    @NotNull
    @GET("healthy/message/type/list")
    Observable<HttpResult<MessageCenterTabBean>> getMessageTypeList();

    /**
     * 获取消息列表
     */
    @NotNull
    @GET("healthy/message/list")
    Observable<HttpResult<MessageCenterListBean>> getMessageList(@Query("event_type") int eventType, @Query("current_page") int currentPage, @Query("per_page") int pageSize);

    /**
     * 获取医生聊天列表
     */
    @NotNull
    @GET("healthy/order/chat/list")
    Observable<HttpResult<DoctorChatListBean>> getDoctorChatList(@Query("order_type") int orderType);

    /**
     * 退货订单详情
     */
    @NotNull
    @GET("healthy/order/return/detail")
    Observable<HttpResult<ReturnOrderDetailBean>> getReturnOrderDetail(@Query("order_id") @NotNull String orderId);

    /**
     * 提交退货订单
     */
    @NotNull
    @POST("healthy/order/return/submit")
    Observable<HttpResult<String>> submitReturnOrder(@Body @NotNull RequestBody params);

    /**
     * 支付退货订单
     */
    @NotNull
    @POST("healthy/pay/order/return")
    Observable<HttpResult<Object>> payReturnOrder(@Body @NotNull RequestBody params);

    /**
     * 取消退货订单
     */
    @NotNull
    @POST("healthy/order/return/cancel")
    Observable<HttpResult<String>> cancelReturnOrder(@Body @NotNull RequestBody params);

    /**
     * 心电详情
     */
    @NotNull
    @GET("healthy/ecg/detail")
    Observable<HttpResult<EcgDetailBean>> getEcgDetail(@Query("type") int type, @Query("ecg_data_ID") @Nullable Integer ecgId, @Query("ecg_date") @Nullable String ecgDate);

    /**
     * 上传心电数据
     */
    @NotNull
    @POST
    Observable<HttpResult<SendECGBean>> uploadEcgData(@Url @NotNull String uri, @Body @NotNull RequestBody params);

    /**
     * 疾病列表
     */
    @NotNull
    @GET("healthy/Nursing/sickness/list")
    Observable<HttpResult<SicknessListBean>> getSicknessList();

    /**
     * 护理首页
     */
    @NotNull
    @GET("healthy/Nursing/index")
    Observable<HttpResult<NurseListBean>> getNursingIndex(@Query("type") int type);

    /**
     * 护理详情
     */
    @NotNull
    @GET("healthy/Nursing/detail")
    Observable<HttpResult<ServiceDetailBean>> getNursingDetail(@Query("nursing_id") int nursingId);

    /**
     * 创建护理订单
     */
    @NotNull
    @POST("healthy/pay/create/order/nursing")
    Observable<HttpResult<OrderNurseBean>> createNursingOrder(@Body @NotNull RequestBody params);

    /**
     * 上传多张图片
     */
    @NotNull
    @Multipart
    @POST("healthy/file/upload/image")
    Observable<HttpResult<MutiImgBean>> uploadImages(@Part @NotNull List<MultipartBody.Part> file);

    /**
     * 上传护理图片
     */
    @NotNull
    @Multipart
    @POST("healthy/file/upload/nursing/jyzm")
    Observable<HttpResult<MutiImgBean>> uploadNursingImages(@Part @NotNull List<MultipartBody.Part> file);

    /**
     * 支付护理订单
     */
    @NotNull
    @POST("healthy/pay/order/nursing")
    Observable<HttpResult<OrderPayBean>> payNursingOrder(@Body @NotNull RequestBody params);

    /**
     * 查询护理所有分类的列表
     */
    @NotNull
    @GET("healthy/Nursing/list")
    Observable<HttpResult<NurseMoreClassifyBean>> getNursingList(@Query("query") @NotNull String keyword);

    /**
     * 护理订单首页轮播图
     */
    @NotNull
    @GET("healthy/Nursing/index/banner")
    Observable<HttpResult<NurseHomeDataBean>> getNurseBanner();

    /**
     * 护理标签列表
     */
    @NotNull
    @GET("healthy/Nursing/lable/list")
    Observable<HttpResult<NurseHomeLabelBean>> getNurseLabelList();

    /**
     * 服务详情
     */
    @NotNull
    @GET("healthy/order/patient/service/detail")
    Observable<HttpResult<MyComboDetailBean>> getPatientServiceDetail(@Query("service_id") @NotNull String serviceId);

    /**
     * 患者绑定列表
     */
    @NotNull
    @GET("healthy/monitors/patient/bind/list")
    Observable<HttpResult<PatientBindListBean>> getPatientBindList(@Query("type") @NotNull String type);

    /**
     * 护理耗材包详情
     */
    @NotNull
    @GET("healthy/Nursing/material/pack/detail")
    Observable<HttpResult<PackDetailBean>> getNursingPackDetail(@Query("nursing_id") int nursingId);

    /**
     * 护理订单支付前的患者列表
     */
    @NotNull
    @GET("healthy/Nursing/appointment/patient/list")
    Observable<HttpResult<NursePatientListBean>> getNursePatientList();

    /**
     * 保存护理接单患者信息
     */
    @NotNull
    @POST("healthy/Nursing/submit/patient/detail")
    Observable<HttpResult<String>> submitNursePatientDetail(@Body @NotNull RequestBody params);

    /**
     * 服务列表
     */
    @NotNull
    @GET("healthy/order/patient/service/list")
    Observable<HttpResult<MyComboListBean>> getPatientServiceList(@Query("type") @NotNull String type);

    /**
     * 医院预约挂号
     */
    @NotNull
    @POST("healthy/appointment/hospital/register")
    Observable<HttpResult<Object>> registerHospitalAppointment(@Body @NotNull RequestBody params);

    /**
     * 患者数据
     */
    @NotNull
    @GET("healthy/monitors/patient/data")
    Observable<HttpResult<PatientListDataBean>> getPatientData(@Query("user_ID") @NotNull String userId);

    /**
     * 患者预警数据
     */
    @NotNull
    @GET("healthy/monitors/patient/data/warning")
    Observable<HttpResult<PatientListWarningBean>> getPatientWarningData(@Query("monitors_id") @NotNull String monitorId, @Query("user_ID") @NotNull String userId, @Query("type") @NotNull String type);

    /**
     * 患者心率最大值
     */
    @NotNull
    @GET("healthy/monitors/patient/hr/max")
    Observable<HttpResult<PatientHRMaxBean>> getPatientHrMax(@Query("monitors_id") @NotNull String monitorId, @Query("user_ID") @NotNull String userId, @Query("record_date") @NotNull String recordDate);

    /**
     * 患者数据图表
     */
    @NotNull
    @GET("healthy/monitors/patient/data/info")
    Observable<HttpResult<PatientListChartsBean>> getPatientChartData(@Query("monitors_id") @NotNull String monitorId, @Query("user_ID") @NotNull String userId, @Query("type") @NotNull String type, @Query("record_date") @NotNull String recordDate, @Query("score") @NotNull String score);

    /**
     * 患者日历查看
     */
    @NotNull
    @GET("healthy/monitors/patient/calendar/click")
    Observable<HttpResult<PatientCalendarBean>> getPatientCalendar(@Query("monitors_id") @NotNull String monitorId, @Query("user_ID") @NotNull String userId, @Query("type") @NotNull String type, @Query("record_date") @NotNull String recordDate);

    /**
     * 患者评分列表
     */
    @NotNull
    @POST("healthy/monitors/patient/score/list")
    Observable<HttpResult<PatientScoreBean>> getPatientScoreList(@Body @NotNull RequestBody params);

    /**
     * 患者紧急呼叫
     */
    @NotNull
    @POST("healthy/client/patient/alarm")
    Observable<HttpResult<String>> postPatientAlarm();

    /**
     * 获取血氧数据
     */
    @NotNull
    @POST("healthy/api/SPO2/AllValues")
    Observable<HttpResult<RecordDetailAllDataBean>> getSpo2AllRecords(@Body @NotNull RequestBody params);

    /**
     * 按时间获取血氧数据
     */
    @NotNull
    @POST("healthy/api/SPO2/ValuesTime")
    Observable<HttpResult<RecordDetailTimeBean>> getSpo2ValuesByTime(@Body @NotNull RequestBody params);

    /**
     * 可开发票的订单列表
     */
    @NotNull
    @GET("healthy/invoice/allow/order/list")
    Observable<HttpResult<InvoiceListBean>> getInvoiceAllowedOrders(@Query("type") @NotNull String orderClass);

    /**
     * 提交发票
     */
    @NotNull
    @POST("healthy/invoice/submit")
    Observable<HttpResult<String>> submitInvoice(@Body @NotNull RequestBody params);

    /**
     * 未读消息标记
     */
    @NotNull
    @GET("healthy/message/flag")
    Observable<HttpResult<MessageUnReadBean>> getUnreadMessageFlag();

    /**
     * 发票详情
     */
    @NotNull
    @GET("healthy/invoice/detail")
    Observable<HttpResult<InvoiceDetailBean>> getInvoiceDetail(@Query("invoice_ID") @NotNull String invoiceId);

    /**
     * 发票及关联订单
     */
    @NotNull
    @GET("healthy/invoice/detail/withorders")
    Observable<HttpResult<InvoiceOrderBean>> getInvoiceOrders(@Query("invoice_ID") @NotNull String invoiceId);

    /**
     * 开票历史
     */
    @NotNull
    @GET("healthy/invoice/list")
    Observable<HttpResult<InvoiceHistoryBean>> getInvoiceHistory();

    /**
     * 医院成员列表
     */
    @NotNull
    @GET("healthy/medical/hospital/member/list")
    Observable<HttpResult<HospitalAllListBean>> getHospitalMemberList(@Query("hospital_ID") @NotNull String hospitalId, @Query("member_name") @NotNull String memberName);

    /**
     * 社群信息
     */
    @NotNull
    @GET("healthy/medical/group/info")
    Observable<HttpResult<MedicalGroupInfoBean>> getMedicalGroupInfo(@Query("group_ID") @NotNull String groupId);

    /**
     * 分享接收列表
     */
    @NotNull
    @GET("healthy/share/accept/list")
    Observable<HttpResult<AcceptListBean>> getShareAcceptList();

    /**
     * 商城订单信息
     */
    @NotNull
    @GET("healthy/order/goods/detail")
    Observable<HttpResult<OrderGoodsDetailBean>> getOrderGoodsDetail(@Query("order_ID") @NotNull String orderId, @Query("version") int flag);

    /**
     * vip服务信息
     */
    @NotNull
    @GET("healthy/order/vip/detail")
    Observable<HttpResult<VIPOrderDetailBean>> getVipOrderDetail(@Query("order_ID") @NotNull String orderId);

    /**
     * 分享关系列表
     */
    @NotNull
    @GET("healthy/share/relation/list")
    Observable<HttpResult<RelationListBean>> getShareRelationList();

    /**
     * 社群商品详情
     */
    @NotNull
    @GET("healthy/market/group/detail/goods/list")
    Observable<HttpResult<TeamDetailInfoBean>> getTeamDetailGoods(@Query("group_id") @NotNull String groupId, @Query("version") int flag);

    /**
     * 社群文字详情
     */
    @NotNull
    @GET("healthy/market/group/detail/goods/TextDetail")
    Observable<HttpResult<TeamTextBean>> getTeamTextDetail(@Query("input") @NotNull String healthGoodsId);

    /**
     * 患者用户列表
     */
    @NotNull
    @GET("healthy/monitors/patient/list")
    Observable<HttpResult<PatientUserListBean>> getPatientUserList();

    /**
     * 绑定睡眠设备
     */
    @NotNull
    @POST("healthy/sleep/sleepthing/relation")
    Observable<HttpResult<BindSleepDeviceBean>> bindSleepDevice(@Body @NotNull RequestBody params);

    /**
     * 购物车已选择的商品明细
     */
    @NotNull
    @GET("healthy/market/shopping/cart/confirm/detail")
    Observable<HttpResult<CartConfirmOrderDetailBean>> getCartConfirmDetail(@Query("shopping_cart_Ids") @NotNull List<Integer> ids);

    /**
     * 科室列表
     */
    @NotNull
    @GET("healthy/medical/dept/list")
    Observable<HttpResult<MedicalDeptBean>> getMedicalDeptList();

    /**
     * 睡眠首页
     */
    @NotNull
    @GET("healthy/sleep/index")
    Observable<HttpResult<SleepIndexBean>> getSleepIndex();

    /**
     * 睡眠详情
     */
    @NotNull
    @GET("healthy/sleep/detail")
    Observable<HttpResult<SleepDetailBean>> getSleepDetail(@Query("sleep_date") @NotNull String sleepDate);

    /**
     * 问诊订单信息
     */
    @NotNull
    @GET("healthy/order/consult/info")
    Observable<HttpResult<OrderPushDetailBean>> getConsultOrderInfo(@Query("order_ID") int orderId);

    /**
     * 医护人员列表
     */
    @NotNull
    @GET("healthy/medical/staff/list")
    Observable<HttpResult<MedicalStaffBean>> getMedicalStaffList(@Query("dept_ID") int deptId, @Query("queries") @NotNull String keyword, @Query("title_id") @NotNull ArrayList<Integer> titleIds, @Query("sort_type") @NotNull String sortType);

    /**
     * 医护人员详情
     */
    @NotNull
    @GET("healthy/medical/staff/info")
    Observable<HttpResult<MedicalStaffInfoBean>> getMedicalStaffInfo(@Query("user_ID") @NotNull String userId);

    /**
     * 获取血氧套餐信息
     */
    @NotNull
    @GET("healthy/api/SPO2/GetPack")
    Observable<HttpResult<SPOHomeAllBean>> getSpo2Pack();

    /**
     * 获取血氧首页配置信息
     */
    @NotNull
    @POST("healthy/api/SPO2/list")
    Observable<HttpResult<SPOHomeTopBean>> getSpo2HomeTop(@Body @NotNull RequestBody params);

    /**
     * 获取血氧测量数据列表
     */
    @NotNull
    @POST("healthy/api/SPO2/ValuesList")
    Observable<HttpResult<List<SPOMeasureListBean>>> getSpo2ValuesList(@Body @NotNull RequestBody params);

    /**
     * 保存血氧测量数据
     */
    @NotNull
    @POST("healthy/api/SPO2/AddValues")
    Observable<HttpResult<String>> addSpo2Values(@Body @NotNull RequestBody params);

    /**
     * A class nested in an interface is implicitly public and static, so it can be used as
     * HealthApi.ApiConstants without any HealthApi instance. It repeats the interface's constant
     * values and adds the INSTANCE singleton that the constants field refers to. Being final, it
     * cannot be subclassed. Its values are independent copies, so each one has to be changed in
     * both places to stay consistent.
     */
    final class ApiConstants {
        /**
         * Reading this from another class does not initialize ApiConstants: as a compile-time
         * constant it is inlined at the reading site, and only INSTANCE needs the class to be
         * initialized.
         */
        public static final int successCode = 0;
        /**
         * Must match HealthApi.tokenFailCode. Both are inlined where used, so callers built
         * against an older value keep it until they are recompiled.
         */
        public static final int tokenFailCode = 1012;
        /**
         * Same text as HealthApi.tokenFailMessage; either copy can be compared against with
         * equals.
         */
        @NotNull
        public static final String tokenFailMessage = "token_fail";
        /**
         * Mirrors HealthApi.appPath. Like that field, it does not feed the endpoint annotations,
         * whose paths repeat the segment literally.
         */
        @NotNull
        public static final String appPath = "healthy";
        /**
         * Mirrors HealthApi.ossBaseUrl, including the trailing slash that makes appending a
         * relative path straightforward.
         */
        @NotNull
        public static final String ossBaseUrl = "https://app-bucket.example/";
        /**
         * Mirrors HealthApi.shopDetailUrl. Anything added after the '#' travels only as a fragment
         * and is not part of the request sent to the server.
         */
        @NotNull
        public static final String shopDetailUrl = "http://203.0.113.10:8010/shop/#/goodsdetail";
        /**
         * Created once during class initialization of ApiConstants, which the JVM runs at most
         * once and under its own lock, so every reader sees this same object. Reading only the
         * constant fields above does not trigger that initialization.
         */
        public static final ApiConstants INSTANCE = new ApiConstants();
    }

}
