package com.caltador.yuecai.utils.retrofitUtils;

import com.test.ahx;
import com.test.aib;
import com.test.ara;
import com.test.ark;
import com.test.arn;
import com.test.arp;
import com.caltador.yuecai.bean.BaseCallBackBean;

import java.util.List;

import rx.Observable;

/**
 * Every endpoint returns the same BaseCallBackBean wrapper, so the compiler cannot tell one
 * response shape from another. Callers must know which payload each path sends back. All methods
 * take one aib argument, except uploadImg, which takes a List of ahx.b. Several methods point at
 * the same path: addexpectedposition and addexpectedposition2, information and send_resume, and
 * advertisuser and advertising_fee. For those, the method name alone does not identify the server
 * call, and changing one path leaves its twin untouched.
 */
public interface Services {

    //获取聊一聊列表接口
    @arn(a = "api/v1/chat/chat_list")
    Observable<BaseCallBackBean> chat_list(@ara aib info);

    //聊天设置
    @arn(a = "api/v1/chat/chatSetting")
    Observable<BaseCallBackBean> chatSetting(@ara aib info);

    //获取对应的key 和 secren
    @arn(a = "api/v1/userconfig/config")
    Observable<BaseCallBackBean> config(@ara aib info);

    //用户配置
    @arn(a = "api/v1/userconfig/userconfig")
    Observable<BaseCallBackBean> userconfig(@ara aib info);

    //登录接口
    @arn(a = "api/v1/login/infos")
    Observable<BaseCallBackBean> infos(@ara aib info);

    //获取行业列表接口
    @arn(a = "api/v1/essentialinformation/industryinfo")
    Observable<BaseCallBackBean> industryinfo(@ara aib info);

    //首页职位列表接口
    @arn(a = "api/v1/homepage/jobname")
    Observable<BaseCallBackBean> jobname(@ara aib info);

    //地区列表接口
    @arn(a = "api/v1/province/cityname")
    Observable<BaseCallBackBean> cityname(@ara aib info);

    //注册接口
    @arn(a = "api/v1/register/register")
    Observable<BaseCallBackBean> register(@ara aib info);

    //点击招聘者头像需要查连接接口
    @arn(a = "api/v1/chat/chatdetails")
    Observable<BaseCallBackBean> recruiterdetails(@ara aib info);

    //获取地址接口
    @arn(a = "api/v1/province/area")
    Observable<BaseCallBackBean> area(@ara aib info);

    //获取短信验证码接口
    @arn(a = "api/v1/sms/sendsms")
    Observable<BaseCallBackBean> sendsms(@ara aib info);

    //用户点开招聘者头像 进入招聘者介绍
    @arn(a = "api/v1/chat/information")
    Observable<BaseCallBackBean> information(@ara aib info);

    //获取消息列表
    @arn(a = "api/v1/chat/instant_communication")
    Observable<BaseCallBackBean> instant_communication(@ara aib info);

    //通知
    @arn(a = "api/v1/greetings/tongzhi")
    Observable<BaseCallBackBean> tongzhi(@ara aib info);

    //删除聊天聊天记录 删除对方
    @arn(a = "api/v1/chat/deleteSomeOne")
    Observable<BaseCallBackBean> deleteSomeOne(@ara aib info);

    /**
     * Part of the chat/...SomeOne group with deleteSomeOne and topSomeOne. The segment is mixed
     * case, and URL paths are case-sensitive, so keep "SomeOne" exactly as written.
     */
    @arn(a = "api/v1/chat/resetSomeOne")
    Observable<BaseCallBackBean> resetSomeOne(@ara aib info);

    //已交谈列表(求职者)
    @arn(a = "api/v1/chat/jobseekercommunicatelist")
    Observable<BaseCallBackBean> talked(@ara aib info);

    //已投简历(求职者)
    @arn(a = "api/v1/joblist/checkedout_list")
    Observable<BaseCallBackBean> checkedout(@ara aib info);

    //聊天记录-问题分类
    @arn(a = "api/v1/evaluate/q_sorts")
    Observable<BaseCallBackBean> q_sorts(@ara aib info);

    //检测是否在线
    @arn(a = "api/v1/setup/calling")
    Observable<BaseCallBackBean> calling(@ara aib info);

    //热门职位搜索接口
    @arn(a = "api/v1/homepage/rjobname")
    Observable<BaseCallBackBean> popular_search(@ara aib info);

    //求职者搜索接口
    @arn(a = "api/v1/elitelist/searchlist")
    Observable<BaseCallBackBean> searchlist(@ara aib info);

    //求职者置顶聊天
    @arn(a = "api/v1/chat/topSomeOne")
    Observable<BaseCallBackBean> topSomeOne(@ara aib info);

    //附件简历展示
    @arn(a = "api/v1/annexresume/select_resume")
    Observable<BaseCallBackBean> select_resume(@ara aib info);

    /**
     * Homepage list endpoints start here. Each one is a separate server path under homepage/, but
     * all take the same single aib argument. Choosing a list is done by choosing a method, not by
     * a value in the request.
     */
    @arn(a = "api/v1/homepage/it_list")
    Observable<BaseCallBackBean> it_list(@ara aib info);

    //职位版块接口
    @arn(a = "api/v1/homepage/weekendbreaklist")
    Observable<BaseCallBackBean> weekendbreaklist(@ara aib info);

    //1.首页高薪行业 2.热门互联网 3.国企、央企 4.快速提升班 5.不拘一格搜索接口
    @arn(a = "api/v1/homepage/gaoxin_list")
    Observable<BaseCallBackBean> gaoxin_list(@ara aib info);

    /**
     * Another homepage list endpoint with its own path. The name is kept exactly as the server
     * spells it, so don't rename the path to match a guess at its meaning.
     */
    @arn(a = "api/v1/homepage/kuaguo_list")
    Observable<BaseCallBackBean> kuaguo_list(@ara aib info);

    @arn(a = "api/v1/homepage/neizi_list")
    Observable<BaseCallBackBean> neizi_list(@ara aib info);

    /**
     * This is homepage/popular_joblist, a different path from popular_search (homepage/rjobname)
     * above. The two names look related, but they do not share a server path.
     */
    @arn(a = "api/v1/homepage/popular_joblist")
    Observable<BaseCallBackBean> popular_joblist(@ara aib info);

    /**
     * This is homepage/highsalary_joblist, a different path from gaoxin_list above. Both reach the
     * homepage controller, but they are not interchangeable.
     */
    @arn(a = "api/v1/homepage/highsalary_joblist")
    Observable<BaseCallBackBean> highsalary_joblist(@ara aib info);

    //更多职位
    @arn(a = "api/v1/homepage/morejobs")
    Observable<BaseCallBackBean> morejobs(@ara aib info);

    //行业大类
    @arn(a = "api/v1/homepage/industrybull")
    Observable<BaseCallBackBean> industrybull(@ara aib info);

    //用于展示 认证、雇佣、比例、诚信
    @arn(a = "api/v1/homepage/employmentstar")
    Observable<BaseCallBackBean> employmentstar(@ara aib info);

    //公司首页
    @arn(a = "api/v1/companyhomepage/companyinfo")
    Observable<BaseCallBackBean> companyinfo(@ara aib info);

    //账号登录接口
    @arn(a = "api/v1/login/login")
    Observable<BaseCallBackBean> loginnum(@ara aib info);

    //获取个人信息
    @arn(a = "api/v1/my/select_info")
    Observable<BaseCallBackBean> select_info(@ara aib info);

    //当前状态
    @arn(a = "api/v1/login/currentstate")
    Observable<BaseCallBackBean> currentstate(@ara aib info);

    //更新到期时间
    @arn(a = "api/v1/login/update_expiration_time")
    Observable<BaseCallBackBean> update_expiration_time(@ara aib info);

    /**
     * The path's last segment is only "show", under chat/. When tracing a server call, search for
     * the full path string, because the method name gives no hint of the chat segment.
     */
    @arn(a = "api/v1/chat/show")
    Observable<BaseCallBackBean> show(@ara aib info);

    //上传图片
    @arn(a = "api/v1/uploadfile/upload")
    @ark
    Observable<BaseCallBackBean> uploadImg(@arp List<ahx.b> partsList);

    //获取阿里容器云存储
    @arn(a = "api/v1/file/appupload")
    Observable<BaseCallBackBean> imgUploadToAli(@ara aib info);

    //上传简历文件
    @arn(a = "api/v1/file/appuploadresume")
    Observable<BaseCallBackBean> appuploadresume(@ara aib info);

    //求职者投简历
    @arn(a = "api/v1/joblist/onetouchdelivery")
    Observable<BaseCallBackBean> onetouchdelivery(@ara aib info);

    //添加期望职位
    @arn(a = "api/v1/jobintension/addexpectedposition")
    Observable<BaseCallBackBean> addexpectedposition(@ara aib info);

    //编辑期望职位
    @arn(a = "api/v1/jobintension/addexpectedposition")
    Observable<BaseCallBackBean> addexpectedposition2(@ara aib info);

    //求职状态
    @arn(a = "api/v1/jobintension/job_state")
    Observable<BaseCallBackBean> job_state(@ara aib info);

    /**
     * jobstate and job_state above differ only by an underscore, and both are called as separate
     * server paths. Merging them, or "fixing" either spelling, would send requests to the other
     * endpoint.
     */
    @arn(a = "api/v1/jobintension/jobstate")
    Observable<BaseCallBackBean> jobstate(@ara aib info);

    //修改求职状态
    @arn(a = "api/v1/jobintension/update_jobstate")
    Observable<BaseCallBackBean> update_jobstate(@ara aib info);

    //发送简历接口
    @arn(a = "api/v1/chat/information")
    Observable<BaseCallBackBean> send_resume(@ara aib info);

    //删除期望职位
    @arn(a = "api/v1/elitelist/del")
    Observable<BaseCallBackBean> del_expectedposition(@ara aib info);

    //获取求职者信息
    @arn(a = "api/v1/myresume/personal_information")
    Observable<BaseCallBackBean> personal_information(@ara aib info);

    //编辑求职者信息
    @arn(a = "api/v1/myresume/update_personalinformation")
    Observable<BaseCallBackBean> update_personalinformation(@ara aib info);

    //添加个人信息
    @arn(a = "api/v1/personalinformation/addperson")
    Observable<BaseCallBackBean> addperson(@ara aib info);

    //编辑期望职位 显示接口
    @arn(a = "api/v1/jobintension/job_list")
    Observable<BaseCallBackBean> job_list(@ara aib info);

    //企业信息
    @arn(a = "api/v1/joblist/enterpriseinformation")
    Observable<BaseCallBackBean> enterpriseinformation(@ara aib info);

    //获取基本信息头部接口
    @arn(a = "api/v1/myresume/essential_information")
    Observable<BaseCallBackBean> essential_information(@ara aib info);

    //工作经验头部接口
    @arn(a = "api/v1/myresume/work_experience")
    Observable<BaseCallBackBean> work_experience(@ara aib info);

    //项目经验头部接口
    @arn(a = "api/v1/myresume/project_experience")
    Observable<BaseCallBackBean> project_experience(@ara aib info);

    //添加社交主页
    @arn(a = "api/v1/myresume/add_socialhomepage")
    Observable<BaseCallBackBean> add_socialhomepage(@ara aib info);

    //查询社交主页
    @arn(a = " api/v1/myresume/select_socialhomepage")
    Observable<BaseCallBackBean> select_socialhomepage(@ara aib info);

    //招聘者面试列表
    @arn(a = "api/v1/interview/z_list")
    Observable<BaseCallBackBean> interview_recruiterlist(@ara aib info);

    //职位列表
    @arn(a = "api/v1/interview/selectjob")
    Observable<BaseCallBackBean> getjob(@ara aib info);

    //求职者面试列表
    @arn(a = "/api/v1/interview/interview_jobseekerlist")
    Observable<BaseCallBackBean> interview_jobseekerlist(@ara aib info);

    //面试预约
    @arn(a = "api/v1/interview/interview_appointment")
    Observable<BaseCallBackBean> interview_appointment(@ara aib info);

    //微聊-面试详情
    @arn(a = "api/v1/interview/interview_jobseekerdetails")
    Observable<BaseCallBackBean> interview_jobseekerdetails(@ara aib info);
    //招聘者面试详情
    @arn(a = "api/v1/interview/z_details")
    Observable<BaseCallBackBean> interview_recruiterdetails(@ara aib info);

    //邀约未读消息
    @arn(a = "api/v1/chat/recruiter_unreadmessage")
    Observable<BaseCallBackBean> recruiter_unreadmessage(@ara aib info);

    //未读消息
    @arn(a = "api/v1/chat/job_seeker_unreadmessage")
    Observable<BaseCallBackBean> job_seeker_unreadmessage(@ara aib info);

    //求职者意向
    @arn(a = "api/v1/joblist/matchingjob")
    Observable<BaseCallBackBean> matchingjob(@ara aib info);

    //删除简历
    @arn(a = "api/v1/annexresume/del_resume")
    Observable<BaseCallBackBean> del_resume(@ara aib info);

    //上传简历
    @arn(a = "api/v1/annexresume/upload_resume")
    Observable<BaseCallBackBean> upload_resume(@ara aib info);

    //获取简历状态
    @arn(a = "api/v1/setup/get_resume_state")
    Observable<BaseCallBackBean> get_resume_state(@ara aib info);

    //默认语读列表接口
    @arn(a = "api/v1/commonphrases/select_commonphrases")
    Observable<BaseCallBackBean> select_commonphrases(@ara aib info);

    //修改默认语读列表接口
    @arn(a = "api/v1/commonphrases/update_commonphrases")
    Observable<BaseCallBackBean> update_commonphrases(@ara aib info);

    //添加默认语读列表接口
    @arn(a = "api/v1/commonphrases/add_commonphrases")
    Observable<BaseCallBackBean> add_commonphrases(@ara aib info);

    //招聘者全部职位
    @arn(a = "api/v1/chat/recruiter_all_positions")
    Observable<BaseCallBackBean> recruiter_all_positions(@ara aib info);

    //求职者招聘意向--确定
    @arn(a = "api/v1/interview/operationinterview")
    Observable<BaseCallBackBean> operationinterview(@ara aib info);

    //求职者招聘意向
    @arn(a = " api/v1/chat/seekercommitedlist")
    Observable<BaseCallBackBean> seekercommitedlist(@ara aib info);

    //微信授权登录
    @arn(a = "api/v1/wechat/auth")
    Observable<BaseCallBackBean> wechatauth(@ara aib info);

    //热门公司列表
    @arn(a = "api/v1/PCIndex/hotcompanylist")
    Observable<BaseCallBackBean> hotcompanylist(@ara aib info);

    //修改密码接口
    @arn(a = "api/v1/setup/modify_pwd")
    Observable<BaseCallBackBean> modify_pwd(@ara aib info);

    //切换公司接口
    @arn(a = "api/v1/setup/switch_company")
    Observable<BaseCallBackBean> switch_company(@ara aib info);

    //屏蔽列表接口
    @arn(a = "api/v1/setup/block_list")
    Observable<BaseCallBackBean> block_list(@ara aib info);

    //静音设置
    @arn(a = "api/v1/setup/setMusic")
    Observable<BaseCallBackBean> setMusic(@ara aib info);

    //隐藏简历设置
    @arn(a = "api/v1/setup/hideResume")
    Observable<BaseCallBackBean> hideResume(@ara aib info);

    ///获取系统配置接口
    @arn(a = "api/v1/login/system_config")
    Observable<BaseCallBackBean> system_config(@ara aib info);

    //登录接口
    @arn(a = "api/v1/login/adminlogin")
    Observable<BaseCallBackBean> login(@ara aib info);

    //退出登录接口
    @arn(a = "api/v1/login/logout")
    Observable<BaseCallBackBean> logout(@ara aib info);

    //关闭长连接
    @arn(a = "api/v1/login/closewebsoket")
    Observable<BaseCallBackBean> closewebsoket(@ara aib info);

    //提交反馈
    @arn(a = "api/v1/complaint/addcomplaint")
    Observable<BaseCallBackBean> addcomplaint(@ara aib info);

    /**
     * This path starts with "/", unlike most entries here. The Cash segment is capitalised, and
     * since URL paths are case-sensitive, lowering it would target a different path.
     */
    @arn(a = "/api/v1/Cash/cash_init")
    Observable<BaseCallBackBean> cash_init(@ara aib info);

    //申请提现
    @arn(a = "api/v1/Cash/apply_cash")
    Observable<BaseCallBackBean> apply_cash(@ara aib info);

    /**
     * Same capitalised Cash segment as cash_init and apply_cash. This one has no leading slash,
     * unlike cash_init and cash_next, so the Cash group mixes both forms.
     */
    @arn(a = "api/v1/Cash/cash_list")
    Observable<BaseCallBackBean> cash_list(@ara aib info);

    /**
     * Leading "/" and capitalised Cash segment, like cash_init. Keep both as written when editing
     * this group.
     */
    @arn(a = "/api/v1/Cash/cash_next")
    Observable<BaseCallBackBean> cash_next(@ara aib info);

    //充值记录
    @arn(a = "api/v1/invoice/charge_records")
    Observable<BaseCallBackBean> charge_records(@ara aib info);

    //消费记录
    @arn(a = "api/v1/invoice/charge_history")
    Observable<BaseCallBackBean> charge_history(@ara aib info);

    //消费详情
    @arn(a = "api/v1/invoice/charge_history_detail")
    Observable<BaseCallBackBean> charge_history_detail(@ara aib info);

    //商品价格
    @arn(a = "api/v1/pay/prices")
    Observable<BaseCallBackBean> prices(@ara aib info);

    //提交订单接口
    @arn(a = "api/v1/pay/getpayorder")
    Observable<BaseCallBackBean> getpayorder(@ara aib info);

    //App支付接口
    @arn(a = "api/v1/pay/payorder_app")
    Observable<BaseCallBackBean> payorder_app(@ara aib info);

    //已购套餐
    @arn(a = "api/v1/pay/purchased_packages")
    Observable<BaseCallBackBean> purchased_packages(@ara aib info);

    //充值详情
    @arn(a = "api/v1/pay/recharge_details")
    Observable<BaseCallBackBean> recharge_details(@ara aib info);

    //获取豆子数量
    @arn(a = "api/v1/bean/getBeansNum")
    Observable<BaseCallBackBean> getBeansNum(@ara aib info);

    //意见和关于本软件
    @arn(a = "api/v1/about/about")
    Observable<BaseCallBackBean> about(@ara aib info);

    //发票申请
    @arn(a = "api/v1/invoice/applicationinvoice")
    Observable<BaseCallBackBean> applicationinvoice(@ara aib info);

    //重新提交发票
    @arn(a = "api/v1/invoice/resubmissions")
    Observable<BaseCallBackBean> resubmissions(@ara aib info);

    //给招聘者评价
    @arn(a = "api/v1/evaluate/jobseekerevaluate")
    Observable<BaseCallBackBean> jobseekerevaluate(@ara aib info);

    //给求职者评价
    @arn(a = "api/v1/evaluate/recruiterevaluate")
    Observable<BaseCallBackBean> recruiterevaluate(@ara aib info);

    //不匹配职位名称
    @arn(a = "api/v1/elitelist/passive_des")
    Observable<BaseCallBackBean> passive_des(@ara aib info);

    //教育信息增加
    @arn(a = "api/v1/educationalexperience/addeducationalexperience")
    Observable<BaseCallBackBean> addeducationalexperience(@ara aib info);

    //简历中添加教育经历
    @arn(a = " api/v1/myresume/add_educationalexperience")
    Observable<BaseCallBackBean> add_educationalexperience(@ara aib info);

    //教育信息列表
    @arn(a = "api/v1/myresume/select_educationalexperience")
    Observable<BaseCallBackBean> select_educationalexperience(@ara aib info);

    //职位管理界面接口
    @arn(a = "api/v1/companypositionmanagement/positionmanagementlist")
    Observable<BaseCallBackBean> positionmanagementlist(@ara aib info);

    //暂停发布
    @arn(a = "api/v1/companypositionmanagement/closjob")
    Observable<BaseCallBackBean> closjob(@ara aib info);

    //开启职位
    @arn(a = "api/v1/companypositionmanagement/openjob")
    Observable<BaseCallBackBean> openjob(@ara aib info);

    //发布职位
    @arn(a = "api/v1/companypositionmanagement/addpublishingposts")
    Observable<BaseCallBackBean> addpublishingposts(@ara aib info);

    //查询公司信息
    @arn(a = "api/v1/companyhomepage/selectcompanyinfo")
    Observable<BaseCallBackBean> selectcompanyinfo(@ara aib info);

    //公司介绍页面接口
    @arn(a = "api/v1/companyhomepage/companyintroduce")
    Observable<BaseCallBackBean> companyintroduce(@ara aib info);

    //招聘信息 保存按钮接口
    @arn(a = "api/v1/companyinformation/addcompanyinformation")
    Observable<BaseCallBackBean> addcompanyinformation(@ara aib info);

    //招聘信息 列表接口
    @arn(a = "api/v1/companyinformation/company_personalhomepage")
    Observable<BaseCallBackBean> company_personalhomepage(@ara aib info);

    /**
     * This is the update counterpart of company_personalhomepage above. The two paths differ only
     * by the "update_" prefix and the missing underscore after "company", so copy the string
     * exactly.
     */
    @arn(a = "api/v1/companyinformation/update_companypersonalhomepage")
    Observable<BaseCallBackBean> update_companypersonalhomepage(@ara aib info);

    /**
     * This is a separate companyinformation path from company_personalhomepage and
     * update_companypersonalhomepage. Despite the overlap in naming, it shares no path with either
     * of them.
     */
    @arn(a = "api/v1/companyinformation/individual_company")
    Observable<BaseCallBackBean> individual_company(@ara aib info);

    //添加职位
    @arn(a = "api/v1/companyinformation/addingposts")
    Observable<BaseCallBackBean> araddingpostsea(@ara aib info);

    //审核状态
    @arn(a = "api/v1/companyinformation/auditstatus")
    Observable<BaseCallBackBean> auditstatus(@ara aib info);

    //添加求职意向
    @arn(a = "api/v1/jobintension/addjobintension")
    Observable<BaseCallBackBean> addjobintension(@ara aib info);

    //查询公司福利
    @arn(a = "api/v1/companyhomepage/selectwelfare")
    Observable<BaseCallBackBean> selectwelfare(@ara aib info);

    //全屏广告
    @arn(a = "api/v1/advertisement/full_screen")
    Observable<BaseCallBackBean> full_screen(@ara aib info);

    //手机端轮播图
    @arn(a = "api/v1/rotationchart/phonerotation")
    Observable<BaseCallBackBean> phonerotation(@ara aib info);

    //首页轮播图
    @arn(a = "api/v1/rotationchart/pc_indexrotationchart")
    Observable<BaseCallBackBean> indexrotationchart(@ara aib info);

    //招聘者发布职位信息详情
    @arn(a = "api/v1/companypositionmanagement/companyjobdes")
    Observable<BaseCallBackBean> companyjobdes(@ara aib info);

    //职位列表接口
    @arn(a = "api/v1/joblist/joblist")
    Observable<BaseCallBackBean> joblist(@ara aib info);

    //职位筛选接口
    @arn(a = "api/v1/joblist/job_screen")
    Observable<BaseCallBackBean> job_screen(@ara aib info);

    /**
     * This is joblist/moreposts, a different controller from homepage/morejobs above. The two
     * names read alike, but they reach different server paths.
     */
    @arn(a = "api/v1/joblist/moreposts")
    Observable<BaseCallBackBean> moreposts(@ara aib info);

    /**
     * The final segment matches getjob's interview/selectjob, but this one is under joblist/. The
     * two are distinct endpoints, and the Java names do not reveal the overlap.
     */
    @arn(a = "api/v1/joblist/selectjob")
    Observable<BaseCallBackBean> selectjob(@ara aib info);

    //职位搜索接口
    @arn(a = "  api/v1/joblist/searchlist")
    Observable<BaseCallBackBean> searchlist2(@ara aib info);

    //已投递列表
    @arn(a = "api/v1/elitelist/checkedout_list")
    Observable<BaseCallBackBean> checkedout_list(@ara aib info);

    //发布成功的职位信息详情
    @arn(a = "api/v1/joblist/job_details")
    Observable<BaseCallBackBean> job_details(@ara aib info);

    //部分职位暂停
    @arn(a = "api/v1/joblist/closjob")
    Observable<BaseCallBackBean> p_closjob(@ara aib info);

    //部分职位开启
    @arn(a = "api/v1/joblist/openjob")
    Observable<BaseCallBackBean> p_openjob(@ara aib info);

    //刷新职位接口
    @arn(a = "api/v1/joblist/refresh")
    Observable<BaseCallBackBean> refresh_job(@ara aib info);

    //添加差评名称
    @arn(a = "api/v1/evaluate/addbadappraisename")
    Observable<BaseCallBackBean> addbadappraisename(@ara aib info);

    //立即评价
    @arn(a = "api/v1/evaluate/appraise")
    Observable<BaseCallBackBean> appraise(@ara aib info);

    //评价列表接口
    @arn(a = "api/v1/evaluate/recruiterevaluatelist")
    Observable<BaseCallBackBean> recruiterevaluatelist(@ara aib info);
    //求职者评价列表接口
    @arn(a = "api/v1/evaluate/jobseeker_evaluatelist")
    Observable<BaseCallBackBean> jobseeker_evaluatelist(@ara aib info);

    //轮播图
    @arn(a = "api/v1/rotationchart/rotationcharts")
    Observable<BaseCallBackBean> rotationcharts(@ara aib info);

    //自定义评价对象
    @arn(a = "api/v1/evaluate/zname")
    Observable<BaseCallBackBean> zname(@ara aib info);

    //自定义评价对象
    @arn(a = "api/v1/evaluate/zselectinfo")
    Observable<BaseCallBackBean> zselectinfo(@ara aib info);

    //查看评价
    @arn(a = "api/v1/evaluate/lookover")
    Observable<BaseCallBackBean> lookover(@ara aib info);

    //评价详情
    @arn(a = "api/v1/evaluate/viewcomments")
    Observable<BaseCallBackBean> viewcomments(@ara aib info);

    /**
     * This is companyhomepage/worktime, a separate path from companyhomepage/select_work_time
     * further down. Both are in the same controller, so check the full string when wiring a screen
     * to one of them.
     */
    @arn(a = "api/v1/companyhomepage/worktime")
    Observable<BaseCallBackBean> worktime(@ara aib info);

    //手机绑定
    @arn(a = "api/v1/wechat/bindphone")
    Observable<BaseCallBackBean> bindphone(@ara aib info);

    //广告接口
    @arn(a = "api/v1/advertisement/advertisuser")
    Observable<BaseCallBackBean> advertisuser(@ara aib info);

    //公司认证 上传营业执照
    @arn(a = "api/v1/businesslicense/businesslicense")
    Observable<BaseCallBackBean> businesslicense(@ara aib info);

    //添加打招呼语
    @arn(a = "api/v1/greetings/addsayhello")
    Observable<BaseCallBackBean> addsayhello(@ara aib info);

    //查询打招呼语
    @arn(a = "api/v1/greetings/select_sayhello")
    Observable<BaseCallBackBean> select_sayhello(@ara aib info);

    //选择打招呼语
    @arn(a = "api/v1/greetings/chooseHello")
    Observable<BaseCallBackBean> chooseHello(@ara aib info);

    //屏蔽公司
    @arn(a = "api/v1/setup/block_company")
    Observable<BaseCallBackBean> block_company(@ara aib info);

    //取消屏蔽公司
    @arn(a = "api/v1/setup/unblock_company")
    Observable<BaseCallBackBean> unblock_company(@ara aib info);

    //微信解除绑定
    @arn(a = "api/v1/wechat/unbind")
    Observable<BaseCallBackBean> unbind(@ara aib info);

    //系统申诉列表
    @arn(a = "api/v1/complaint/complaintlist")
    Observable<BaseCallBackBean> complaintlist(@ara aib info);

    //申诉详情
    @arn(a = "api/v1/complaint/complaintdetail")
    Observable<BaseCallBackBean> complaintdetail(@ara aib info);

    //问题反馈回复
    @arn(a = "api/v1/complaint/replyIt")
    Observable<BaseCallBackBean> replyIt(@ara aib info);

    /**
     * The camelCase segment "otherWays" must keep its capital W, because URL paths are
     * case-sensitive. It sits in the complaint/ group with replyIt, which is also mixed case.
     */
    @arn(a = "api/v1/complaint/otherWays")
    Observable<BaseCallBackBean> otherWays(@ara aib info);

    //查询邀请码
    @arn(a = "api/v1/invitationcode/select_invitationcode")
    Observable<BaseCallBackBean> select_invitationcode(@ara aib info);

    //不文明语句列表
    @arn(a = "api/v1/commonphrases/inappropriatelist")
    Observable<BaseCallBackBean> inappropriatelist(@ara aib info);

    //不规文明语句
    @arn(a = "api/v1/commonphrases/inappropriatelanguage")
    Observable<BaseCallBackBean> inappropriatelanguage(@ara aib info);

    //工商信息
    @arn(a = "api/v1/companyhomepage/businessinformation")
    Observable<BaseCallBackBean> businessinformation(@ara aib info);

    //发票列表
    @arn(a = "api/v1/invoice/invoice_list")
    Observable<BaseCallBackBean> invoice_list(@ara aib info);

    //查询个人授权
    @arn(a = "api/v1/creditinquiry/personalcredit")
    Observable<BaseCallBackBean> personalcredit(@ara aib info);

    //个征信查询记录
    @arn(a = "api/v1/creditinquiry/queryrecord")
    Observable<BaseCallBackBean> queryrecord(@ara aib info);

    //添加查询记录
    @arn(a = "api/v1/creditinquiry/addrecord")
    Observable<BaseCallBackBean> addrecord(@ara aib info);

    //征信详情
    @arn(a = "api/v1/creditinquiry/see_details")
    Observable<BaseCallBackBean> see_details(@ara aib info);

    //添加征信
    @arn(a = "api/v1/creditinquiry/add_info")
    Observable<BaseCallBackBean> add_info(@ara aib info);

    //征信查询
    @arn(a = "api/v1/creditinquiry/search")
    Observable<BaseCallBackBean> cqsearch(@ara aib info);

    //生成邀请码
    @arn(a = "api/v1/invitationcode/generateinvitationcode")
    Observable<BaseCallBackBean> generateinvitationcode(@ara aib info);

    //广告费
    @arn(a = "api/v1/advertisement/advertisuser")
    Observable<BaseCallBackBean> advertising_fee(@ara aib info);

    //添加工作经历
    @arn(a = "api/v1/workexperience/addworkexperience")
    Observable<BaseCallBackBean> addworkexperience(@ara aib info);

    //简历中添加工作经历
    @arn(a = "api/v1/myresume/add_workexperience")
    Observable<BaseCallBackBean> add_workexperience(@ara aib info);

    //跳过工作经历
    @arn(a = "api/v1/workexperience/skip")
    Observable<BaseCallBackBean> skip(@ara aib info);

    //面试邀约列表
    @arn(a = "/api/v1/interview/q_list")
    Observable<BaseCallBackBean> q_list(@ara aib info);

    //面试邀约详情
    @arn(a = "api/v1/interview/q_details")
    Observable<BaseCallBackBean> q_details(@ara aib info);

    //添加公司福利
    @arn(a = "api/v1/companyhomepage/addwelfare")
    Observable<BaseCallBackBean> addwelfare(@ara aib info);

    //添加节日福利
    @arn(a = "api/v1/companyhomepage/add_festivalbenefits")
    Observable<BaseCallBackBean> add_festivalbenefits(@ara aib info);

    //取消面试
    @arn(a = "api/v1/interview/cancels")
    Observable<BaseCallBackBean> cancels(@ara aib info);

    //查看下载简历
    @arn(a = "api/v1/elitelist/download_resume")
    Observable<BaseCallBackBean> download_resume(@ara aib info);

    //投递后查看下载简历
    @arn(a = "api/v1/elitelist/delivery_download_resume")
    Observable<BaseCallBackBean> delivery_download_resume(@ara aib info);

    //招聘者发布信息 保存按钮接口
    @arn(a = "api/v1/companyinformation/uploadinformation")
    Observable<BaseCallBackBean> uploadinformation(@ara aib info);

    //项目经验列表
    @arn(a = "api/v1/myresume/select_projectexperience")
    Observable<BaseCallBackBean> select_projectexperience(@ara aib info);

    //精英人才列表
    @arn(a = "api/v1/elitelist/elite_list")
    Observable<BaseCallBackBean> elite_list(@ara aib info);

    //精英人才筛选接口
    @arn(a = "api/v1/elitelist/elite_screen")
    Observable<BaseCallBackBean> elite_screen(@ara aib info);

    /**
     * Part of the elitelist/ group, beside refresh and elite_screen. The plain method name refresh
     * belongs to elitelist/refresh, while refresh_job is joblist/refresh, so the shorter name is
     * not the general one.
     */
    @arn(a = "api/v1/elitelist/cleanup")
    Observable<BaseCallBackBean> cleanup(@ara aib info);

    //精英人才刷新接口
    @arn(a = "api/v1/elitelist/refresh")
    Observable<BaseCallBackBean> refresh(@ara aib info);

    //精英人才详情接口
    @arn(a = "api/v1/elitelist/elite_details")
    Observable<BaseCallBackBean> elite_details(@ara aib info);

    //搜索历史
    @arn(a = "api/v1/elitelist/history_search")
    Observable<BaseCallBackBean> history_search(@ara aib info);

    //查询公司介绍
    @arn(a = "api/v1/companyhomepage/selectcompanyintroduce")
    Observable<BaseCallBackBean> selectcompanyintroduce(@ara aib info);

    //查询工作时间
    @arn(a = "api/v1/companyhomepage/select_work_time")
    Observable<BaseCallBackBean> select_work_time(@ara aib info);

    //跳过教育经历
    @arn(a = "api/v1/educationalexperience/skip")
    Observable<BaseCallBackBean> skip_edu(@ara aib info);

    //查询公司福利
    @arn(a = "api/v1/companyhomepage/select_corporate_welfare")
    Observable<BaseCallBackBean> select_corporate_welfare(@ara aib info);

    //删除评价对象
    @arn(a = "api/v1/evaluate/del_evaluate")
    Observable<BaseCallBackBean> del_evaluate(@ara aib info);

    //评价名称
    @arn(a = "api/v1/evaluate/select_badname")
    Observable<BaseCallBackBean> select_badname(@ara aib info);

    //添加好评名称
    @arn(a = "api/v1/evaluate/addgoodsappraisename")
    Observable<BaseCallBackBean> addgoodsappraisename(@ara aib info);

    //好评名称
    @arn(a = "api/v1/evaluate/select_goodsname")
    Observable<BaseCallBackBean> select_goodsname(@ara aib info);

    //评价名称
    @arn(a = "api/v1/evaluate/jname")
    Observable<BaseCallBackBean> jname(@ara aib info);

    //评价统计
    @arn(a = "api/v1/evaluate/sorts_count")
    Observable<BaseCallBackBean> sorts_count(@ara aib info);

    //修改手机号码接口
    @arn(a = "api/v1/setup/update_phone")
    Observable<BaseCallBackBean> update_phone(@ara aib info);

    //更改密码接口
    @arn(a = "api/v1/setup/update_paw")
    Observable<BaseCallBackBean> update_paw(@ara aib info);

    //忘记密码接口
    @arn(a = "api/v1/login/forget_password")
    Observable<BaseCallBackBean> forget_password(@ara aib info);

}
