/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method maps to one
 * POST path under api/v1, and Retrofit builds the implementation at runtime when a Retrofit
 * instance creates this interface. A caller builds an OkHttp RequestBody, passes it in, and gets
 * back an RxJava 1 Observable of BaseCallBackBean. With Retrofit's RxJava adapter, the request is
 * sent on subscription and sent again on each new subscription. No method keeps state, so the
 * caller decides the order of server actions. Relative paths resolve against the Retrofit
 * instance's base URL, while paths that begin with a slash resolve against the host root.
 */
package com.caltador.yuecai.utils.retrofitUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import com.caltador.yuecai.bean.BaseCallBackBean;

import java.util.List;

import rx.Observable;

/**
 * Every endpoint returns the same BaseCallBackBean wrapper, so the compiler cannot tell one
 * response shape from another. Callers must know which payload each path sends back. All methods
 * take one RequestBody argument, except uploadImg, which takes a List of MultipartBody.Part. Several methods point at
 * the same path: addexpectedposition and addexpectedposition2, information and send_resume, and
 * advertisuser and advertising_fee. For those, the method name alone does not identify the server
 * call, and changing one path leaves its twin untouched.
 */
public interface Services {

    //获取聊一聊列表接口
    @POST("api/v1/chat/chat_list")
    Observable<BaseCallBackBean> chat_list(@Body RequestBody info);

    //聊天设置
    @POST("api/v1/chat/chatSetting")
    Observable<BaseCallBackBean> chatSetting(@Body RequestBody info);

    //获取对应的key 和 secren
    @POST("api/v1/userconfig/config")
    Observable<BaseCallBackBean> config(@Body RequestBody info);

    //用户配置
    @POST("api/v1/userconfig/userconfig")
    Observable<BaseCallBackBean> userconfig(@Body RequestBody info);

    //登录接口
    @POST("api/v1/login/infos")
    Observable<BaseCallBackBean> infos(@Body RequestBody info);

    //获取行业列表接口
    @POST("api/v1/essentialinformation/industryinfo")
    Observable<BaseCallBackBean> industryinfo(@Body RequestBody info);

    //首页职位列表接口
    @POST("api/v1/homepage/jobname")
    Observable<BaseCallBackBean> jobname(@Body RequestBody info);

    //地区列表接口
    @POST("api/v1/province/cityname")
    Observable<BaseCallBackBean> cityname(@Body RequestBody info);

    //注册接口
    @POST("api/v1/register/register")
    Observable<BaseCallBackBean> register(@Body RequestBody info);

    //点击招聘者头像需要查连接接口
    @POST("api/v1/chat/chatdetails")
    Observable<BaseCallBackBean> recruiterdetails(@Body RequestBody info);

    //获取地址接口
    @POST("api/v1/province/area")
    Observable<BaseCallBackBean> area(@Body RequestBody info);

    //获取短信验证码接口
    @POST("api/v1/sms/sendsms")
    Observable<BaseCallBackBean> sendsms(@Body RequestBody info);

    //用户点开招聘者头像 进入招聘者介绍
    @POST("api/v1/chat/information")
    Observable<BaseCallBackBean> information(@Body RequestBody info);

    //获取消息列表
    @POST("api/v1/chat/instant_communication")
    Observable<BaseCallBackBean> instant_communication(@Body RequestBody info);

    //通知
    @POST("api/v1/greetings/tongzhi")
    Observable<BaseCallBackBean> tongzhi(@Body RequestBody info);

    //删除聊天聊天记录 删除对方
    @POST("api/v1/chat/deleteSomeOne")
    Observable<BaseCallBackBean> deleteSomeOne(@Body RequestBody info);

    @POST("api/v1/chat/resetSomeOne")
    Observable<BaseCallBackBean> resetSomeOne(@Body RequestBody info);

    //已交谈列表(求职者)
    @POST("api/v1/chat/jobseekercommunicatelist")
    Observable<BaseCallBackBean> talked(@Body RequestBody info);

    //已投简历(求职者)
    @POST("api/v1/joblist/checkedout_list")
    Observable<BaseCallBackBean> checkedout(@Body RequestBody info);

    //聊天记录-问题分类
    @POST("api/v1/evaluate/q_sorts")
    Observable<BaseCallBackBean> q_sorts(@Body RequestBody info);

    //检测是否在线
    @POST("api/v1/setup/calling")
    Observable<BaseCallBackBean> calling(@Body RequestBody info);

    //热门职位搜索接口
    @POST("api/v1/homepage/rjobname")
    Observable<BaseCallBackBean> popular_search(@Body RequestBody info);

    //求职者搜索接口
    @POST("api/v1/elitelist/searchlist")
    Observable<BaseCallBackBean> searchlist(@Body RequestBody info);

    //求职者置顶聊天
    @POST("api/v1/chat/topSomeOne")
    Observable<BaseCallBackBean> topSomeOne(@Body RequestBody info);

    //附件简历展示
    @POST("api/v1/annexresume/select_resume")
    Observable<BaseCallBackBean> select_resume(@Body RequestBody info);

    /**
     * Homepage list endpoints start here. Each one is a separate server path under homepage/, but
     * all take the same single RequestBody argument. Choosing a list is done by choosing a method, not by
     * a value in the request.
     */
    @POST("api/v1/homepage/it_list")
    Observable<BaseCallBackBean> it_list(@Body RequestBody info);

    //职位版块接口
    @POST("api/v1/homepage/weekendbreaklist")
    Observable<BaseCallBackBean> weekendbreaklist(@Body RequestBody info);

    //1.首页高薪行业 2.热门互联网 3.国企、央企 4.快速提升班 5.不拘一格搜索接口
    @POST("api/v1/homepage/gaoxin_list")
    Observable<BaseCallBackBean> gaoxin_list(@Body RequestBody info);

    /**
     * Posts to homepage/kuaguo_list. Retrofit reads the path from this annotation when the method
     * is first called and caches it, so this string alone defines the endpoint on the client side.
     * Renaming the method changes nothing on the wire, and editing the string changes nothing for
     * callers.
     */
    @POST("api/v1/homepage/kuaguo_list")
    Observable<BaseCallBackBean> kuaguo_list(@Body RequestBody info);

    /**
     * Posts to homepage/neizi_list. The paths in this block are fixed strings with no placeholder.
     * Any paging or filtering values a list needs can only travel inside the RequestBody the
     * caller builds.
     */
    @POST("api/v1/homepage/neizi_list")
    Observable<BaseCallBackBean> neizi_list(@Body RequestBody info);

    /**
     * Posts to homepage/popular_joblist. This is a separate call from popular_search above, which
     * posts to homepage/rjobname. The shared word in their names does not make them the same
     * server call.
     */
    @POST("api/v1/homepage/popular_joblist")
    Observable<BaseCallBackBean> popular_joblist(@Body RequestBody info);

    /**
     * Posts to homepage/highsalary_joblist, which is a different path from homepage/gaoxin_list
     * above. A change to one endpoint's request or response handling does not carry over to the
     * other.
     */
    @POST("api/v1/homepage/highsalary_joblist")
    Observable<BaseCallBackBean> highsalary_joblist(@Body RequestBody info);

    //更多职位
    @POST("api/v1/homepage/morejobs")
    Observable<BaseCallBackBean> morejobs(@Body RequestBody info);

    //行业大类
    @POST("api/v1/homepage/industrybull")
    Observable<BaseCallBackBean> industrybull(@Body RequestBody info);

    //用于展示 认证、雇佣、比例、诚信
    @POST("api/v1/homepage/employmentstar")
    Observable<BaseCallBackBean> employmentstar(@Body RequestBody info);

    //公司首页
    @POST("api/v1/companyhomepage/companyinfo")
    Observable<BaseCallBackBean> companyinfo(@Body RequestBody info);

    //账号登录接口
    @POST("api/v1/login/login")
    Observable<BaseCallBackBean> loginnum(@Body RequestBody info);

    //获取个人信息
    @POST("api/v1/my/select_info")
    Observable<BaseCallBackBean> select_info(@Body RequestBody info);

    //当前状态
    @POST("api/v1/login/currentstate")
    Observable<BaseCallBackBean> currentstate(@Body RequestBody info);

    //更新到期时间
    @POST("api/v1/login/update_expiration_time")
    Observable<BaseCallBackBean> update_expiration_time(@Body RequestBody info);

    /**
     * Posts to chat/show. The Observable is cold: nothing is sent until a subscriber attaches.
     * Unsubscribing before the response arrives cancels the underlying OkHttp call, so a screen
     * that drops its subscription when it closes does not keep this request running.
     */
    @POST("api/v1/chat/show")
    Observable<BaseCallBackBean> show(@Body RequestBody info);

    //上传图片
    @POST("api/v1/uploadfile/upload")
    @Multipart
    Observable<BaseCallBackBean> uploadImg(@Part List<MultipartBody.Part> partsList);

    //获取阿里容器云存储
    @POST("api/v1/file/appupload")
    Observable<BaseCallBackBean> imgUploadToAli(@Body RequestBody info);

    //上传简历文件
    @POST("api/v1/file/appuploadresume")
    Observable<BaseCallBackBean> appuploadresume(@Body RequestBody info);

    //求职者投简历
    @POST("api/v1/joblist/onetouchdelivery")
    Observable<BaseCallBackBean> onetouchdelivery(@Body RequestBody info);

    //添加期望职位
    @POST("api/v1/jobintension/addexpectedposition")
    Observable<BaseCallBackBean> addexpectedposition(@Body RequestBody info);

    //编辑期望职位
    @POST("api/v1/jobintension/addexpectedposition")
    Observable<BaseCallBackBean> addexpectedposition2(@Body RequestBody info);

    //求职状态
    @POST("api/v1/jobintension/job_state")
    Observable<BaseCallBackBean> job_state(@Body RequestBody info);

    /**
     * Posts to jobintension/jobstate, which differs from job_state just above only by the
     * underscore. The two are separate server paths, and update_jobstate below is a third. Check
     * the exact string when wiring a screen to one of them, because a mix-up still compiles and
     * still returns BaseCallBackBean.
     */
    @POST("api/v1/jobintension/jobstate")
    Observable<BaseCallBackBean> jobstate(@Body RequestBody info);

    //修改求职状态
    @POST("api/v1/jobintension/update_jobstate")
    Observable<BaseCallBackBean> update_jobstate(@Body RequestBody info);

    //发送简历接口
    @POST("api/v1/chat/information")
    Observable<BaseCallBackBean> send_resume(@Body RequestBody info);

    //删除期望职位
    @POST("api/v1/elitelist/del")
    Observable<BaseCallBackBean> del_expectedposition(@Body RequestBody info);

    //获取求职者信息
    @POST("api/v1/myresume/personal_information")
    Observable<BaseCallBackBean> personal_information(@Body RequestBody info);

    //编辑求职者信息
    @POST("api/v1/myresume/update_personalinformation")
    Observable<BaseCallBackBean> update_personalinformation(@Body RequestBody info);

    //添加个人信息
    @POST("api/v1/personalinformation/addperson")
    Observable<BaseCallBackBean> addperson(@Body RequestBody info);

    //编辑期望职位 显示接口
    @POST("api/v1/jobintension/job_list")
    Observable<BaseCallBackBean> job_list(@Body RequestBody info);

    //企业信息
    @POST("api/v1/joblist/enterpriseinformation")
    Observable<BaseCallBackBean> enterpriseinformation(@Body RequestBody info);

    //获取基本信息头部接口
    @POST("api/v1/myresume/essential_information")
    Observable<BaseCallBackBean> essential_information(@Body RequestBody info);

    //工作经验头部接口
    @POST("api/v1/myresume/work_experience")
    Observable<BaseCallBackBean> work_experience(@Body RequestBody info);

    //项目经验头部接口
    @POST("api/v1/myresume/project_experience")
    Observable<BaseCallBackBean> project_experience(@Body RequestBody info);

    //添加社交主页
    @POST("api/v1/myresume/add_socialhomepage")
    Observable<BaseCallBackBean> add_socialhomepage(@Body RequestBody info);

    //查询社交主页
    @POST(" api/v1/myresume/select_socialhomepage")
    Observable<BaseCallBackBean> select_socialhomepage(@Body RequestBody info);

    //招聘者面试列表
    @POST("api/v1/interview/z_list")
    Observable<BaseCallBackBean> interview_recruiterlist(@Body RequestBody info);

    //职位列表
    @POST("api/v1/interview/selectjob")
    Observable<BaseCallBackBean> getjob(@Body RequestBody info);

    //求职者面试列表
    @POST("/api/v1/interview/interview_jobseekerlist")
    Observable<BaseCallBackBean> interview_jobseekerlist(@Body RequestBody info);

    //面试预约
    @POST("api/v1/interview/interview_appointment")
    Observable<BaseCallBackBean> interview_appointment(@Body RequestBody info);

    //微聊-面试详情
    @POST("api/v1/interview/interview_jobseekerdetails")
    Observable<BaseCallBackBean> interview_jobseekerdetails(@Body RequestBody info);
    //招聘者面试详情
    @POST("api/v1/interview/z_details")
    Observable<BaseCallBackBean> interview_recruiterdetails(@Body RequestBody info);

    //邀约未读消息
    @POST("api/v1/chat/recruiter_unreadmessage")
    Observable<BaseCallBackBean> recruiter_unreadmessage(@Body RequestBody info);

    //未读消息
    @POST("api/v1/chat/job_seeker_unreadmessage")
    Observable<BaseCallBackBean> job_seeker_unreadmessage(@Body RequestBody info);

    //求职者意向
    @POST("api/v1/joblist/matchingjob")
    Observable<BaseCallBackBean> matchingjob(@Body RequestBody info);

    //删除简历
    @POST("api/v1/annexresume/del_resume")
    Observable<BaseCallBackBean> del_resume(@Body RequestBody info);

    //上传简历
    @POST("api/v1/annexresume/upload_resume")
    Observable<BaseCallBackBean> upload_resume(@Body RequestBody info);

    //获取简历状态
    @POST("api/v1/setup/get_resume_state")
    Observable<BaseCallBackBean> get_resume_state(@Body RequestBody info);

    //默认语读列表接口
    @POST("api/v1/commonphrases/select_commonphrases")
    Observable<BaseCallBackBean> select_commonphrases(@Body RequestBody info);

    //修改默认语读列表接口
    @POST("api/v1/commonphrases/update_commonphrases")
    Observable<BaseCallBackBean> update_commonphrases(@Body RequestBody info);

    //添加默认语读列表接口
    @POST("api/v1/commonphrases/add_commonphrases")
    Observable<BaseCallBackBean> add_commonphrases(@Body RequestBody info);

    //招聘者全部职位
    @POST("api/v1/chat/recruiter_all_positions")
    Observable<BaseCallBackBean> recruiter_all_positions(@Body RequestBody info);

    //求职者招聘意向--确定
    @POST("api/v1/interview/operationinterview")
    Observable<BaseCallBackBean> operationinterview(@Body RequestBody info);

    //求职者招聘意向
    @POST(" api/v1/chat/seekercommitedlist")
    Observable<BaseCallBackBean> seekercommitedlist(@Body RequestBody info);

    //微信授权登录
    @POST("api/v1/wechat/auth")
    Observable<BaseCallBackBean> wechatauth(@Body RequestBody info);

    //热门公司列表
    @POST("api/v1/PCIndex/hotcompanylist")
    Observable<BaseCallBackBean> hotcompanylist(@Body RequestBody info);

    //修改密码接口
    @POST("api/v1/setup/modify_pwd")
    Observable<BaseCallBackBean> modify_pwd(@Body RequestBody info);

    //切换公司接口
    @POST("api/v1/setup/switch_company")
    Observable<BaseCallBackBean> switch_company(@Body RequestBody info);

    //屏蔽列表接口
    @POST("api/v1/setup/block_list")
    Observable<BaseCallBackBean> block_list(@Body RequestBody info);

    //静音设置
    @POST("api/v1/setup/setMusic")
    Observable<BaseCallBackBean> setMusic(@Body RequestBody info);

    //隐藏简历设置
    @POST("api/v1/setup/hideResume")
    Observable<BaseCallBackBean> hideResume(@Body RequestBody info);

    ///获取系统配置接口
    @POST("api/v1/login/system_config")
    Observable<BaseCallBackBean> system_config(@Body RequestBody info);

    //登录接口
    @POST("api/v1/login/adminlogin")
    Observable<BaseCallBackBean> login(@Body RequestBody info);

    //退出登录接口
    @POST("api/v1/login/logout")
    Observable<BaseCallBackBean> logout(@Body RequestBody info);

    //关闭长连接
    @POST("api/v1/login/closewebsoket")
    Observable<BaseCallBackBean> closewebsoket(@Body RequestBody info);

    //提交反馈
    @POST("api/v1/complaint/addcomplaint")
    Observable<BaseCallBackBean> addcomplaint(@Body RequestBody info);

    /**
     * The leading slash makes Retrofit resolve this path against the root of the base URL's host,
     * not against the base URL's own path. If the base URL has a path of its own, such as app/,
     * this call goes to api/v1/Cash/cash_init at the host root. In that case apply_cash below goes
     * to app/api/v1/Cash/apply_cash instead.
     */
    @POST("/api/v1/Cash/cash_init")
    Observable<BaseCallBackBean> cash_init(@Body RequestBody info);

    //申请提现
    @POST("api/v1/Cash/apply_cash")
    Observable<BaseCallBackBean> apply_cash(@Body RequestBody info);

    /**
     * This path is relative, so it follows the base URL's path just as apply_cash does. In this
     * Cash group only cash_init and cash_next start with a slash. Moving the base URL under a
     * sub-path would split the group: this call and apply_cash would follow it, while the other
     * two would stay at the host root.
     */
    @POST("api/v1/Cash/cash_list")
    Observable<BaseCallBackBean> cash_list(@Body RequestBody info);

    /**
     * Shares the leading slash of cash_init, so both resolve from the host root. Removing the
     * slash here, or adding one to its neighbours, changes the URL reached only when the base URL
     * carries a path. With a base URL that ends at the host, both forms produce the same request
     * line.
     */
    @POST("/api/v1/Cash/cash_next")
    Observable<BaseCallBackBean> cash_next(@Body RequestBody info);

    //充值记录
    @POST("api/v1/invoice/charge_records")
    Observable<BaseCallBackBean> charge_records(@Body RequestBody info);

    //消费记录
    @POST("api/v1/invoice/charge_history")
    Observable<BaseCallBackBean> charge_history(@Body RequestBody info);

    //消费详情
    @POST("api/v1/invoice/charge_history_detail")
    Observable<BaseCallBackBean> charge_history_detail(@Body RequestBody info);

    //商品价格
    @POST("api/v1/pay/prices")
    Observable<BaseCallBackBean> prices(@Body RequestBody info);

    //提交订单接口
    @POST("api/v1/pay/getpayorder")
    Observable<BaseCallBackBean> getpayorder(@Body RequestBody info);

    //App支付接口
    @POST("api/v1/pay/payorder_app")
    Observable<BaseCallBackBean> payorder_app(@Body RequestBody info);

    //已购套餐
    @POST("api/v1/pay/purchased_packages")
    Observable<BaseCallBackBean> purchased_packages(@Body RequestBody info);

    //充值详情
    @POST("api/v1/pay/recharge_details")
    Observable<BaseCallBackBean> recharge_details(@Body RequestBody info);

    //获取豆子数量
    @POST("api/v1/bean/getBeansNum")
    Observable<BaseCallBackBean> getBeansNum(@Body RequestBody info);

    //意见和关于本软件
    @POST("api/v1/about/about")
    Observable<BaseCallBackBean> about(@Body RequestBody info);

    //发票申请
    @POST("api/v1/invoice/applicationinvoice")
    Observable<BaseCallBackBean> applicationinvoice(@Body RequestBody info);

    //重新提交发票
    @POST("api/v1/invoice/resubmissions")
    Observable<BaseCallBackBean> resubmissions(@Body RequestBody info);

    //给招聘者评价
    @POST("api/v1/evaluate/jobseekerevaluate")
    Observable<BaseCallBackBean> jobseekerevaluate(@Body RequestBody info);

    //给求职者评价
    @POST("api/v1/evaluate/recruiterevaluate")
    Observable<BaseCallBackBean> recruiterevaluate(@Body RequestBody info);

    //不匹配职位名称
    @POST("api/v1/elitelist/passive_des")
    Observable<BaseCallBackBean> passive_des(@Body RequestBody info);

    //教育信息增加
    @POST("api/v1/educationalexperience/addeducationalexperience")
    Observable<BaseCallBackBean> addeducationalexperience(@Body RequestBody info);

    //简历中添加教育经历
    @POST(" api/v1/myresume/add_educationalexperience")
    Observable<BaseCallBackBean> add_educationalexperience(@Body RequestBody info);

    //教育信息列表
    @POST("api/v1/myresume/select_educationalexperience")
    Observable<BaseCallBackBean> select_educationalexperience(@Body RequestBody info);

    //职位管理界面接口
    @POST("api/v1/companypositionmanagement/positionmanagementlist")
    Observable<BaseCallBackBean> positionmanagementlist(@Body RequestBody info);

    //暂停发布
    @POST("api/v1/companypositionmanagement/closjob")
    Observable<BaseCallBackBean> closjob(@Body RequestBody info);

    //开启职位
    @POST("api/v1/companypositionmanagement/openjob")
    Observable<BaseCallBackBean> openjob(@Body RequestBody info);

    //发布职位
    @POST("api/v1/companypositionmanagement/addpublishingposts")
    Observable<BaseCallBackBean> addpublishingposts(@Body RequestBody info);

    //查询公司信息
    @POST("api/v1/companyhomepage/selectcompanyinfo")
    Observable<BaseCallBackBean> selectcompanyinfo(@Body RequestBody info);

    //公司介绍页面接口
    @POST("api/v1/companyhomepage/companyintroduce")
    Observable<BaseCallBackBean> companyintroduce(@Body RequestBody info);

    //招聘信息 保存按钮接口
    @POST("api/v1/companyinformation/addcompanyinformation")
    Observable<BaseCallBackBean> addcompanyinformation(@Body RequestBody info);

    //招聘信息 列表接口
    @POST("api/v1/companyinformation/company_personalhomepage")
    Observable<BaseCallBackBean> company_personalhomepage(@Body RequestBody info);

    /**
     * Posts to companyinformation/update_companypersonalhomepage, which is paired by name with
     * company_personalhomepage above. Both take an opaque RequestBody, so the caller must encode
     * every field the update needs. This interface checks neither field names nor field types.
     */
    @POST("api/v1/companyinformation/update_companypersonalhomepage")
    Observable<BaseCallBackBean> update_companypersonalhomepage(@Body RequestBody info);

    /**
     * Posts to companyinformation/individual_company, in the same group as auditstatus and
     * addcompanyinformation. Unless the call adapter was given a default scheduler, the request
     * runs on whichever thread subscribes. A subscription made on the main thread therefore needs
     * subscribeOn to move the network work off it.
     */
    @POST("api/v1/companyinformation/individual_company")
    Observable<BaseCallBackBean> individual_company(@Body RequestBody info);

    //添加职位
    @POST("api/v1/companyinformation/addingposts")
    Observable<BaseCallBackBean> araddingpostsea(@Body RequestBody info);

    //审核状态
    @POST("api/v1/companyinformation/auditstatus")
    Observable<BaseCallBackBean> auditstatus(@Body RequestBody info);

    //添加求职意向
    @POST("api/v1/jobintension/addjobintension")
    Observable<BaseCallBackBean> addjobintension(@Body RequestBody info);

    //查询公司福利
    @POST("api/v1/companyhomepage/selectwelfare")
    Observable<BaseCallBackBean> selectwelfare(@Body RequestBody info);

    //全屏广告
    @POST("api/v1/advertisement/full_screen")
    Observable<BaseCallBackBean> full_screen(@Body RequestBody info);

    //手机端轮播图
    @POST("api/v1/rotationchart/phonerotation")
    Observable<BaseCallBackBean> phonerotation(@Body RequestBody info);

    //首页轮播图
    @POST("api/v1/rotationchart/pc_indexrotationchart")
    Observable<BaseCallBackBean> indexrotationchart(@Body RequestBody info);

    //招聘者发布职位信息详情
    @POST("api/v1/companypositionmanagement/companyjobdes")
    Observable<BaseCallBackBean> companyjobdes(@Body RequestBody info);

    //职位列表接口
    @POST("api/v1/joblist/joblist")
    Observable<BaseCallBackBean> joblist(@Body RequestBody info);

    //职位筛选接口
    @POST("api/v1/joblist/job_screen")
    Observable<BaseCallBackBean> job_screen(@Body RequestBody info);

    /**
     * Posts to joblist/moreposts. This is separate from homepage/morejobs above, even though both
     * names speak of more listings; each is its own server call under a different group.
     */
    @POST("api/v1/joblist/moreposts")
    Observable<BaseCallBackBean> moreposts(@Body RequestBody info);

    /**
     * Posts to joblist/selectjob. The method getjob posts to interview/selectjob, so two paths end
     * in selectjob and differ only by their group. This one is named selectjob; the interview one
     * is not.
     */
    @POST("api/v1/joblist/selectjob")
    Observable<BaseCallBackBean> selectjob(@Body RequestBody info);

    //职位搜索接口
    @POST("  api/v1/joblist/searchlist")
    Observable<BaseCallBackBean> searchlist2(@Body RequestBody info);

    //已投递列表
    @POST("api/v1/elitelist/checkedout_list")
    Observable<BaseCallBackBean> checkedout_list(@Body RequestBody info);

    //发布成功的职位信息详情
    @POST("api/v1/joblist/job_details")
    Observable<BaseCallBackBean> job_details(@Body RequestBody info);

    //部分职位暂停
    @POST("api/v1/joblist/closjob")
    Observable<BaseCallBackBean> p_closjob(@Body RequestBody info);

    //部分职位开启
    @POST("api/v1/joblist/openjob")
    Observable<BaseCallBackBean> p_openjob(@Body RequestBody info);

    //刷新职位接口
    @POST("api/v1/joblist/refresh")
    Observable<BaseCallBackBean> refresh_job(@Body RequestBody info);

    //添加差评名称
    @POST("api/v1/evaluate/addbadappraisename")
    Observable<BaseCallBackBean> addbadappraisename(@Body RequestBody info);

    //立即评价
    @POST("api/v1/evaluate/appraise")
    Observable<BaseCallBackBean> appraise(@Body RequestBody info);

    //评价列表接口
    @POST("api/v1/evaluate/recruiterevaluatelist")
    Observable<BaseCallBackBean> recruiterevaluatelist(@Body RequestBody info);
    //求职者评价列表接口
    @POST("api/v1/evaluate/jobseeker_evaluatelist")
    Observable<BaseCallBackBean> jobseeker_evaluatelist(@Body RequestBody info);

    //轮播图
    @POST("api/v1/rotationchart/rotationcharts")
    Observable<BaseCallBackBean> rotationcharts(@Body RequestBody info);

    //自定义评价对象
    @POST("api/v1/evaluate/zname")
    Observable<BaseCallBackBean> zname(@Body RequestBody info);

    //自定义评价对象
    @POST("api/v1/evaluate/zselectinfo")
    Observable<BaseCallBackBean> zselectinfo(@Body RequestBody info);

    //查看评价
    @POST("api/v1/evaluate/lookover")
    Observable<BaseCallBackBean> lookover(@Body RequestBody info);

    //评价详情
    @POST("api/v1/evaluate/viewcomments")
    Observable<BaseCallBackBean> viewcomments(@Body RequestBody info);

    /**
     * Posts to companyhomepage/worktime. select_work_time further down posts to
     * companyhomepage/select_work_time, a separate path in the same group, so changes to one do
     * not reach the other.
     */
    @POST("api/v1/companyhomepage/worktime")
    Observable<BaseCallBackBean> worktime(@Body RequestBody info);

    //手机绑定
    @POST("api/v1/wechat/bindphone")
    Observable<BaseCallBackBean> bindphone(@Body RequestBody info);

    //广告接口
    @POST("api/v1/advertisement/advertisuser")
    Observable<BaseCallBackBean> advertisuser(@Body RequestBody info);

    //公司认证 上传营业执照
    @POST("api/v1/businesslicense/businesslicense")
    Observable<BaseCallBackBean> businesslicense(@Body RequestBody info);

    //添加打招呼语
    @POST("api/v1/greetings/addsayhello")
    Observable<BaseCallBackBean> addsayhello(@Body RequestBody info);

    //查询打招呼语
    @POST("api/v1/greetings/select_sayhello")
    Observable<BaseCallBackBean> select_sayhello(@Body RequestBody info);

    //选择打招呼语
    @POST("api/v1/greetings/chooseHello")
    Observable<BaseCallBackBean> chooseHello(@Body RequestBody info);

    //屏蔽公司
    @POST("api/v1/setup/block_company")
    Observable<BaseCallBackBean> block_company(@Body RequestBody info);

    //取消屏蔽公司
    @POST("api/v1/setup/unblock_company")
    Observable<BaseCallBackBean> unblock_company(@Body RequestBody info);

    //微信解除绑定
    @POST("api/v1/wechat/unbind")
    Observable<BaseCallBackBean> unbind(@Body RequestBody info);

    //系统申诉列表
    @POST("api/v1/complaint/complaintlist")
    Observable<BaseCallBackBean> complaintlist(@Body RequestBody info);

    //申诉详情
    @POST("api/v1/complaint/complaintdetail")
    Observable<BaseCallBackBean> complaintdetail(@Body RequestBody info);

    //问题反馈回复
    @POST("api/v1/complaint/replyIt")
    Observable<BaseCallBackBean> replyIt(@Body RequestBody info);

    /**
     * Posts to complaint/otherWays, alongside addcomplaint, complaintlist, complaintdetail and
     * replyIt in the complaint group. The element type is BaseCallBackBean, not a Response or
     * Result wrapper. Because of that, a failed connection or a non-2xx status reaches the
     * subscriber through onError, with no BaseCallBackBean emitted.
     */
    @POST("api/v1/complaint/otherWays")
    Observable<BaseCallBackBean> otherWays(@Body RequestBody info);

    //查询邀请码
    @POST("api/v1/invitationcode/select_invitationcode")
    Observable<BaseCallBackBean> select_invitationcode(@Body RequestBody info);

    //不文明语句列表
    @POST("api/v1/commonphrases/inappropriatelist")
    Observable<BaseCallBackBean> inappropriatelist(@Body RequestBody info);

    //不规文明语句
    @POST("api/v1/commonphrases/inappropriatelanguage")
    Observable<BaseCallBackBean> inappropriatelanguage(@Body RequestBody info);

    //工商信息
    @POST("api/v1/companyhomepage/businessinformation")
    Observable<BaseCallBackBean> businessinformation(@Body RequestBody info);

    //发票列表
    @POST("api/v1/invoice/invoice_list")
    Observable<BaseCallBackBean> invoice_list(@Body RequestBody info);

    //查询个人授权
    @POST("api/v1/creditinquiry/personalcredit")
    Observable<BaseCallBackBean> personalcredit(@Body RequestBody info);

    //个征信查询记录
    @POST("api/v1/creditinquiry/queryrecord")
    Observable<BaseCallBackBean> queryrecord(@Body RequestBody info);

    //添加查询记录
    @POST("api/v1/creditinquiry/addrecord")
    Observable<BaseCallBackBean> addrecord(@Body RequestBody info);

    //征信详情
    @POST("api/v1/creditinquiry/see_details")
    Observable<BaseCallBackBean> see_details(@Body RequestBody info);

    //添加征信
    @POST("api/v1/creditinquiry/add_info")
    Observable<BaseCallBackBean> add_info(@Body RequestBody info);

    //征信查询
    @POST("api/v1/creditinquiry/search")
    Observable<BaseCallBackBean> cqsearch(@Body RequestBody info);

    //生成邀请码
    @POST("api/v1/invitationcode/generateinvitationcode")
    Observable<BaseCallBackBean> generateinvitationcode(@Body RequestBody info);

    //广告费
    @POST("api/v1/advertisement/advertisuser")
    Observable<BaseCallBackBean> advertising_fee(@Body RequestBody info);

    //添加工作经历
    @POST("api/v1/workexperience/addworkexperience")
    Observable<BaseCallBackBean> addworkexperience(@Body RequestBody info);

    //简历中添加工作经历
    @POST("api/v1/myresume/add_workexperience")
    Observable<BaseCallBackBean> add_workexperience(@Body RequestBody info);

    //跳过工作经历
    @POST("api/v1/workexperience/skip")
    Observable<BaseCallBackBean> skip(@Body RequestBody info);

    //面试邀约列表
    @POST("/api/v1/interview/q_list")
    Observable<BaseCallBackBean> q_list(@Body RequestBody info);

    //面试邀约详情
    @POST("api/v1/interview/q_details")
    Observable<BaseCallBackBean> q_details(@Body RequestBody info);

    //添加公司福利
    @POST("api/v1/companyhomepage/addwelfare")
    Observable<BaseCallBackBean> addwelfare(@Body RequestBody info);

    //添加节日福利
    @POST("api/v1/companyhomepage/add_festivalbenefits")
    Observable<BaseCallBackBean> add_festivalbenefits(@Body RequestBody info);

    //取消面试
    @POST("api/v1/interview/cancels")
    Observable<BaseCallBackBean> cancels(@Body RequestBody info);

    //查看下载简历
    @POST("api/v1/elitelist/download_resume")
    Observable<BaseCallBackBean> download_resume(@Body RequestBody info);

    //投递后查看下载简历
    @POST("api/v1/elitelist/delivery_download_resume")
    Observable<BaseCallBackBean> delivery_download_resume(@Body RequestBody info);

    //招聘者发布信息 保存按钮接口
    @POST("api/v1/companyinformation/uploadinformation")
    Observable<BaseCallBackBean> uploadinformation(@Body RequestBody info);

    //项目经验列表
    @POST("api/v1/myresume/select_projectexperience")
    Observable<BaseCallBackBean> select_projectexperience(@Body RequestBody info);

    //精英人才列表
    @POST("api/v1/elitelist/elite_list")
    Observable<BaseCallBackBean> elite_list(@Body RequestBody info);

    //精英人才筛选接口
    @POST("api/v1/elitelist/elite_screen")
    Observable<BaseCallBackBean> elite_screen(@Body RequestBody info);

    /**
     * Posts to elitelist/cleanup. The elitelist prefix is shared by many methods whose names do
     * not contain it, such as searchlist, checkedout_list, del_expectedposition, passive_des and
     * the part-time paths below. Search by path prefix, not by method name, to find every endpoint
     * in this group.
     */
    @POST("api/v1/elitelist/cleanup")
    Observable<BaseCallBackBean> cleanup(@Body RequestBody info);

    //精英人才刷新接口
    @POST("api/v1/elitelist/refresh")
    Observable<BaseCallBackBean> refresh(@Body RequestBody info);

    //精英人才详情接口
    @POST("api/v1/elitelist/elite_details")
    Observable<BaseCallBackBean> elite_details(@Body RequestBody info);

    //搜索历史
    @POST("api/v1/elitelist/history_search")
    Observable<BaseCallBackBean> history_search(@Body RequestBody info);

    //查询公司介绍
    @POST("api/v1/companyhomepage/selectcompanyintroduce")
    Observable<BaseCallBackBean> selectcompanyintroduce(@Body RequestBody info);

    //查询工作时间
    @POST("api/v1/companyhomepage/select_work_time")
    Observable<BaseCallBackBean> select_work_time(@Body RequestBody info);

    //跳过教育经历
    @POST("api/v1/educationalexperience/skip")
    Observable<BaseCallBackBean> skip_edu(@Body RequestBody info);

    //查询公司福利
    @POST("api/v1/companyhomepage/select_corporate_welfare")
    Observable<BaseCallBackBean> select_corporate_welfare(@Body RequestBody info);

    //删除评价对象
    @POST("api/v1/evaluate/del_evaluate")
    Observable<BaseCallBackBean> del_evaluate(@Body RequestBody info);

    //评价名称
    @POST("api/v1/evaluate/select_badname")
    Observable<BaseCallBackBean> select_badname(@Body RequestBody info);

    //添加好评名称
    @POST("api/v1/evaluate/addgoodsappraisename")
    Observable<BaseCallBackBean> addgoodsappraisename(@Body RequestBody info);

    //好评名称
    @POST("api/v1/evaluate/select_goodsname")
    Observable<BaseCallBackBean> select_goodsname(@Body RequestBody info);

    //评价名称
    @POST("api/v1/evaluate/jname")
    Observable<BaseCallBackBean> jname(@Body RequestBody info);

    //评价统计
    @POST("api/v1/evaluate/sorts_count")
    Observable<BaseCallBackBean> sorts_count(@Body RequestBody info);

    //修改手机号码接口
    @POST("api/v1/setup/update_phone")
    Observable<BaseCallBackBean> update_phone(@Body RequestBody info);

    //更改密码接口
    @POST("api/v1/setup/update_paw")
    Observable<BaseCallBackBean> update_paw(@Body RequestBody info);

    //忘记密码接口
    @POST("api/v1/login/forget_password")
    Observable<BaseCallBackBean> forget_password(@Body RequestBody info);

    //以下为兼职页面调用的接口
    @POST("api/v1/companypositionmanagement/closeposition")
    Observable<BaseCallBackBean> closeposition(@Body RequestBody info);

    /**
     * Posts to companypositionmanagement/deletejob, next to closeposition here and to closjob and
     * openjob earlier in the same group. The joblist group also has closjob and openjob paths,
     * reached through p_closjob and p_openjob, so the same verbs exist under two prefixes.
     */
    @POST("api/v1/companypositionmanagement/deletejob")
    Observable<BaseCallBackBean> deletejob(@Body RequestBody info);

    /**
     * Posts to elitelist/part_timedesc. part_timejoblist below is also under elitelist, while
     * partjob_list and parttimedetails sit under joblist. The spellings differ (part_time,
     * partjob, parttime), so each path must be copied exactly as written.
     */
    @POST("api/v1/elitelist/part_timedesc")
    Observable<BaseCallBackBean> part_timedesc(@Body RequestBody info);

    /**
     * Posts to elitelist/part_timejoblist. Each call returns a fresh Observable. Keeping one
     * Observable and subscribing twice sends two POSTs with the same RequestBody; that works for a
     * body made with RequestBody.create from a string or byte array, since OkHttp can write those
     * more than once.
     */
    @POST("api/v1/elitelist/part_timejoblist")
    Observable<BaseCallBackBean> part_timejoblist(@Body RequestBody info);

    /**
     * Posts to joblist/partjob_list. It sits in the joblist group next to joblist, job_screen and
     * job_details, not under elitelist with the two part-time paths just above.
     */
    @POST("api/v1/joblist/partjob_list")
    Observable<BaseCallBackBean> partjob_list(@Body RequestBody info);

    @POST("api/v1/joblist/parttimedetails")
    Observable<BaseCallBackBean> parttimedetails(@Body RequestBody info);

    /**
     * Posts to seeinfo/jseephone. It and zseephone below differ only in the first letter of the
     * last path segment, and they are two separate server calls.
     */
    @POST("api/v1/seeinfo/jseephone")
    Observable<BaseCallBackBean> jseephone(@Body RequestBody info);

    @POST("api/v1/seeinfo/zseephone")
    Observable<BaseCallBackBean> zseephone(@Body RequestBody info);

}
