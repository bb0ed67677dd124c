/*
 * Collects, as static String constants, the relative API paths the client sends requests to, along
 * with a few absolute addresses and some shared mutable lists. The two release addresses are read
 * once, at first class initialization, by passing field names and the BuildConfig class name to
 * ReflectUril; static initializers run top to bottom, so HOSTURL is resolved before Websocket_url.
 * No api/v1 path carries a scheme or host, so each must be joined to a host such as HOSTURL,
 * TestHost or CurrentHost before it can be requested. The non-final fields are process-wide state
 * that any class can read or overwrite, so their values depend on whoever last assigned them.
 */
package com.caltador.yuecai.utils.retrofitUtils;

import com.caltador.yuecai.BuildConfig;
import com.caltador.yuecai.utils.ReflectUril;

import java.util.ArrayList;

/**
 * 网络请求地址
 */
public class HttpRequestUrls {

    /**
     * Resolved once during static initialization: ReflectUril receives the field name
     * RELEASE_BASE_API and the fully qualified name of BuildConfig, and whatever String it returns
     * is frozen here. The lookup is by name at run time, so the field name string must match the
     * generated BuildConfig field exactly. Changing this address needs a different build
     * configuration rather than an assignment; CurrentHost is the host field in this class that
     * can change while the app runs.
     */
    public static final String HOSTURL = ReflectUril.getFieldValueByFieldName("RELEASE_BASE_API", BuildConfig.class.getName());
    /**
     * Looked up the same way as HOSTURL, with the field name RELEASE_WEBSOCKER_URL. Reflection
     * matches names character for character, so the BuildConfig field must carry exactly this
     * spelling for the lookup to find it.
     */
    public static final String Websocket_url = ReflectUril.getFieldValueByFieldName("RELEASE_WEBSOCKER_URL", BuildConfig.class.getName());
    /**
     * A literal with scheme and trailing slash, so an api/v1 path can be appended directly:
     * TestHost + login yields the test host followed by api/v1/login/adminlogin with a single
     * slash between them. It does not come from BuildConfig, so it is the same in every build
     * variant.
     */
    public static final String TestHost = "https://api-test.example/";
    /**
     * Not interchangeable with imgUpload below: this path sits under the file module while
     * imgUpload sits under uploadfile, so they address two distinct endpoints and each caller
     * chooses one explicitly.
     */
    public static final String imgUploadToAli = "api/v1/file/appupload"; //图片上传地址阿里
    /**
     * Mutable host holder that starts as an empty string and is not assigned anywhere in this
     * class. Until a caller sets it, CurrentHost + login evaluates to just
     * "api/v1/login/adminlogin", a bare relative path with no host.
     */
    public static String CurrentHost = "";
    public static final String imgUpload = "api/v1/uploadfile/upload"; //图片上传地址
    public static final String userconfig = "api/v1/userconfig/userconfig"; //获取用户配置
    /**
     * Both download lists start empty and are public, static and mutable, so every class shares
     * the same two instances. ArrayList is not synchronized, so adding from one thread while
     * another reads needs outside coordination.
     */
    public static ArrayList<String> arm64v8aDownLoadUrls = new ArrayList<>();
    public static ArrayList<String> armeabiv7DownLoadUrls = new ArrayList<>();
    /**
     * Declared without an initializer, so it holds null until some caller assigns it; calling
     * size() or iterating it before that throws NullPointerException.
     */
    public static ArrayList<String> CurrentSoDownloadTotalUrls;
    /**
     * These four address fields are not final, so any class may replace them at run time. Each
     * base name has a TS twin, and which member of a pair gets read is left to the caller.
     */
    public  static String invalidateUrl = "https://www.invite-loan.example/xindaiyaoqing/CIntoregister/inva.html";
    public  static String invalidateUrlTS = "https://test.invite-loan.example/xindaiyaoqing/CIntoregister/inva.html";
    /**
     * Currently holds the same string as invalidatedUrlTS, so reading either returns the same
     * address until one of them is reassigned.
     */
    public  static String invalidatedUrl = "https://www.baidu.com/";
    public  static String invalidatedUrlTS = "https://www.baidu.com/";
    /**
     * From here on the paths are static final String literals, so Java inlines them as
     * compile-time constants into every class that uses them; changing a value means recompiling
     * those callers as well, not just this class.
     */
    public static final String login = "api/v1/login/adminlogin"; //管理端登录
    public static final String config = "api/v1/userconfig/config"; //app配置接口
    public static final String register = "api/v1/register/register"; //app注册接口
    public static final String wechatauth = "api/v1/wechat/auth"; //微信登录授权
    /**
     * Shares its last segment with checkedout_list further down, but this one lives under joblist
     * and that one under elitelist, so the two constants reach different endpoints.
     */
    public static final String checkedout = "api/v1/joblist/checkedout_list"; //微信登录是否绑定
    public static final String bindphone = "api/v1/wechat/bindphone"; //微信登录绑定
    public static final String getBeansNum = "api/v1/bean/getBeansNum"; //获取余豆数量
    public static final String morejobs="api/v1/homepage/morejobs" ;//更多职位
    public static final String popular_search="api/v1/homepage/rjobname" ;//热门搜索
    public static final String highsalary_joblist="api/v1/homepage/highsalary_joblist" ;//高薪职位列表
    public static final String neizi_list="api/v1/homepage/neizi_list" ;//内部直聘列表数据
    public static final String it_list="api/v1/homepage/it_list" ;//it互联网列表数据
    public static final String kuaguo_list="api/v1/homepage/kuaguo_list" ;//跨国直聘/海外外企列表数据
    public static final String gaoxin_list="api/v1/homepage/gaoxin_list" ;//稿新群体列表数据
    public static final String weekendbreaklist="api/v1/homepage/weekendbreaklist" ;//双休职位列表数据
    public static final String jobname="api/v1/homepage/jobname" ;//行业职位列表数据
    public static final String popular_joblist="api/v1/homepage/popular_joblist" ;//热门职位列表数据
    public static final String rotationcharts="api/v1/rotationchart/rotationcharts" ;//获取首页轮播图
    /**
     * Both this and rotationcharts fetch carousel images according to their comments, yet they
     * resolve to distinct paths in the rotationchart module, this one prefixed pc_; phonerotation
     * near the end is a third path in the same module.
     */
    public static final String indexrotationchart="api/v1/rotationchart/pc_indexrotationchart" ;//获取首页轮播图
    public static final String matchingjob="api/v1/joblist/matchingjob" ;//行业列表数据

    /**
     * Distinct from login above: login targets login/adminlogin while this targets login/login, so
     * the two names send to different endpoints in the same module.
     */
    public static final String loginnum = "api/v1/login/login"; //登录
    public static final String infos = "api/v1/login/infos"; //登录返回的基本信息
    public static final String jobstate = "api/v1/jobintension/jobstate"; //求职意向职位推荐查看
    public static final String jobseeker_evaluatelist = "api/v1/evaluate/jobseeker_evaluatelist"; //求职者查看默认种类的求职评价
    public static final String jobseekerevaluate = "api/v1/evaluate/jobseekerevaluate"; //求职者上传评论
    public static final String selectjob = "api/v1/joblist/selectjob"; //申请职位前的判断
    public static final String job_details = "api/v1/joblist/job_details"; //职位详情
    public static final String modify_pwd = "api/v1/setup/modify_pwd"; //登录密码的修改
    public static final String update_paw = "api/v1/setup/update_paw"; //支付密码的修改
    public static final String get_resume_state = "api/v1/setup/get_resume_state"; //检测简历的显示状态
    public static final String hideResume = "api/v1/setup/hideResume"; //简历的显示状态显示
    public static final String generateinvitationcode = "api/v1/invitationcode/generateinvitationcode"; //创造邀请码
    public static final String select_invitationcode = "api/v1/invitationcode/select_invitationcode"; //查询邀请码
    public static final String update_jobstate = "api/v1/jobintension/update_jobstate"; //求职状态修改
    public static final String project_experience = "api/v1/myresume/project_experience"; //项目经验填写
    public static final String personalcredit = "api/v1/creditinquiry/personalcredit"; //个人征信报告
    public static final String personal_information = "api/v1/myresume/personal_information"; //个人信息填写
    public static final String work_experience = "api/v1/myresume/work_experience"; //工作经验填写
    public static final String essential_information = "api/v1/myresume/essential_information"; //职位名称（整合了管理端首页的全部行业）
    public static final String update_personalinformation = "api/v1/myresume/update_personalinformation"; //个人信息编辑修改
    public static final String select_educationalexperience = "api/v1/myresume/select_educationalexperience"; //教育经历填写的信息
    public static final String add_educationalexperience = " api/v1/myresume/add_educationalexperience"; //教育经历填写
    /**
     * Not interchangeable with add_educationalexperience on the previous line: that one is under
     * myresume, this one under educationalexperience, so each names a separate endpoint.
     */
    public static final String addeducationalexperience = "api/v1/educationalexperience/addeducationalexperience"; //教育经历添加
    public static final String update_commonphrases = "api/v1/commonphrases/update_commonphrases"; //常用语修改
    public static final String select_commonphrases = "api/v1/commonphrases/select_commonphrases"; //常用语查询
    public static final String add_commonphrases = "api/v1/commonphrases/add_commonphrases"; //常用语添加
    public static final String skip = "api/v1/workexperience/skip"; //忽略工作经验
    public static final String skip_edu = "api/v1/educationalexperience/skip"; //忽略教育经历
    public static final String addworkexperience = "api/v1/workexperience/addworkexperience"; //工作经验
    public static final String select_info = "api/v1/my/select_info"; //投递简历列表
    public static final String del_evaluate = "api/v1/evaluate/del_evaluate"; //删除求职评，求职者删除职位评价
    public static final String searchlist = "api/v1/elitelist/searchlist"; //首页模糊查询
    public static final String job_state = "api/v1/jobintension/job_state"; //行业和职位和薪资信息填写（选择全部的行业招聘职位）
    public static final String addjobintension = "api/v1/jobintension/addjobintension"; //行业和职位和薪资信息添加
    public static final String job_list = "api/v1/jobintension/job_list"; //获取管理端简历的联系电话
    public static final String update_phone = "api/v1/setup/update_phone"; //修改app手机号
    public static final String joblist = "api/v1/joblist/joblist"; //我的职位列表
    public static final String select_work_time = "api/v1/companyhomepage/select_work_time"; //初始工作时间
    public static final String worktime = "api/v1/companyhomepage/worktime"; //编辑公司工作时间
    public static final String businessinformation = "api/v1/companyhomepage/businessinformation"; //营业执照的填写
    public static final String uploadinformation = "api/v1/companyinformation/uploadinformation"; //营业执照的获取
    public static final String addingposts = "api/v1/companyinformation/addingposts"; //营业执照的发布职位
    public static final String select_corporate_welfare = "api/v1/companyhomepage/select_corporate_welfare"; //福利的初始显示
    public static final String del_resume = "api/v1/annexresume/del_resume"; //删除附件简历
    public static final String select_socialhomepage = " api/v1/myresume/select_socialhomepage"; //社交主页信息初始化显示
    public static final String select_goodsname = "api/v1/evaluate/select_goodsname"; //管理端职位评价数据
    public static final String company_personalhomepage = "api/v1/companyinformation/company_personalhomepage"; //管理员企业主页信息的获取
    public static final String cqsearch = "api/v1/creditinquiry/search"; //从新申请征信报告
    public static final String select_badname = "api/v1/evaluate/select_badname"; //企业主页企业招聘待评数据
    public static final String companyinfo = "api/v1/companyhomepage/companyinfo"; //企业信息
    public static final String businesslicense = "api/v1/businesslicense/businesslicense"; //获取企业信息的营业执照信息
    public static final String addsayhello = "api/v1/greetings/addsayhello"; //如何打招呼的文字填写
    public static final String addpublishingposts = "api/v1/companypositionmanagement/addpublishingposts"; //管理端发布新职位
    public static final String select_resume = "api/v1/annexresume/select_resume"; //附件简历查询
    public static final String upload_resume = "api/v1/annexresume/upload_resume"; //客户附件简历上传
    public static final String companyintroduce = "api/v1/companyhomepage/companyintroduce"; //公司简介
    public static final String select_sayhello = "api/v1/greetings/select_sayhello"; //打招呼查询
    public static final String viewcomments = "api/v1/evaluate/viewcomments"; //获取职位评价数据
    public static final String moreposts = "api/v1/joblist/moreposts"; //管理端查看更多发布职位信息
    /**
     * Same final segment as searchlist, but under joblist rather than elitelist, so the two
     * constants address different endpoints.
     */
    public static final String searchlist2 = "  api/v1/joblist/searchlist"; //求职者首页模糊查询
    public static final String positionmanagementlist = "api/v1/companypositionmanagement/positionmanagementlist"; //招聘管理职位列表
    public static final String sendsms = "api/v1/sms/sendsms"; //求职者登录验证码
    public static final String interview_recruiterlist = "api/v1/interview/z_list";//招聘者查询草稿列表
    public static final String interview_recruiterdetails = "api/v1/interview/z_details";//招聘者草稿详情
    public static final String cash_list = "api/v1/Cash/cash_list";//提现查询
    public static final String purchased_packages = "api/v1/pay/purchased_packages";//已购套餐
    /**
     * Unlike most paths here, this one, cash_next, q_list and interview_jobseekerlist begin with a
     * slash. Under standard relative-URL resolution a reference starting with a slash resolves
     * from the host root, replacing any path the base URL carries, while the unslashed paths are
     * resolved below the base path.
     */
    public static final String cash_init = "/api/v1/Cash/cash_init";//初始提现比例(成功)
    public static final String cash_next = "/api/v1/Cash/cash_next";//提现填写
    public static final String apply_cash = "api/v1/Cash/apply_cash";//提现
    public static final String chat_list = "api/v1/chat/chat_list";//回话列表（为空返回空）
    public static final String q_list = "/api/v1/interview/q_list";//提问列表
    public static final String q_details = "api/v1/interview/q_details";//提问详情
    public static final String instant_communication = "api/v1/chat/instant_communication";//即时通信
    /**
     * send_resume further down holds this exact path, so both constants reach one endpoint and a
     * change to that path has to be made in both places.
     */
    public static final String information = "api/v1/chat/information";//发送简历
    public static final String talked = "api/v1/chat/jobseekercommunicatelist";//聊过的职位集合
    public static final String selectcompanyinfo = "api/v1/companyhomepage/selectcompanyinfo";//企业福利编辑（初始化）
    public static final String add_workexperience = "api/v1/myresume/add_workexperience"; //工作经验添加
    public static final String appraise = "api/v1/evaluate/appraise"; //管理端对求职者评价
    public static final String addcomplaint = "api/v1/complaint/addcomplaint"; //求职者添加投诉
    public static final String recruiter_all_positions = "api/v1/chat/recruiter_all_positions"; //我聊过的人（对应的所有职位）
    public static final String complaintlist = "api/v1/complaint/complaintlist"; //获取投诉列表
    public static final String select_projectexperience = "api/v1/myresume/select_projectexperience"; //获取项目经验
    public static final String operationinterview = "api/v1/interview/operationinterview"; //获取面试状态列表
    public static final String complaintdetail = "api/v1/complaint/complaintdetail"; //获取投诉详情
    public static final String interview_jobseekerlist = "/api/v1/interview/interview_jobseekerlist"; //获取招聘者面试列表
    public static final String interview_jobseekerdetails = "api/v1/interview/interview_jobseekerdetails"; //获取求职者面试详情
    public static final String q_sorts = "api/v1/evaluate/q_sorts"; //管理者获取求职者评价列表接口
    public static final String interview_appointment = "api/v1/interview/interview_appointment"; //直接约面
    public static final String sorts_count = "api/v1/evaluate/sorts_count"; //评论状态类型
    public static final String switch_company = "api/v1/setup/switch_company"; //员工加入公司
    public static final String block_company = "api/v1/setup/block_company"; //公司被关闭
    public static final String unblock_company = "api/v1/setup/unblock_company"; //公司解除关闭
    public static final String recruiterevaluatelist = "api/v1/evaluate/recruiterevaluatelist"; //获取管理端评价列表接口
    public static final String deleteSomeOne = "api/v1/chat/deleteSomeOne"; //聊天删除
    public static final String resetSomeOne = "api/v1/chat/resetSomeOne"; //聊天移出
    public static final String show = "api/v1/chat/show"; //求职者主动打印数据
    public static final String recruiter_unreadmessage = "api/v1/chat/recruiter_unreadmessage"; //获取招聘者未读消息
    public static final String job_seeker_unreadmessage = "api/v1/chat/job_seeker_unreadmessage"; //获取求职者未读消息
    public static final String getpayorder = "api/v1/pay/getpayorder"; //创建订单
    public static final String recruiterevaluate = "api/v1/evaluate/recruiterevaluate"; //管理端评论
    public static final String recruiterdetails = "api/v1/chat/chatdetails"; //招聘者消息
    public static final String selectcompanyintroduce = "api/v1/companyhomepage/selectcompanyintroduce"; //初始化数据
    /**
     * Holds the same path as advertisuser below; both constants reach one endpoint, so editing one
     * value without the other would send the two call sites to different places.
     */
    public static final String advertising_fee = "api/v1/advertisement/advertisuser"; //发布招聘封面图
    public static final String invoice_list = "api/v1/invoice/invoice_list"; //开票资料获取
    public static final String applicationinvoice = "api/v1/invoice/applicationinvoice"; //开票资料库申请
    public static final String charge_history = "api/v1/invoice/charge_history"; //充值历史
    public static final String add_info = "api/v1/creditinquiry/add_info";
    public static final String chooseHello = "api/v1/greetings/chooseHello"; //如何打招呼展示
    public static final String add_socialhomepage = "api/v1/myresume/add_socialhomepage"; //社交主页添加
    public static final String jname = "api/v1/evaluate/jname"; //获取行业
    public static final String zname = "api/v1/evaluate/zname"; //获取职位
    public static final String charge_records = "api/v1/invoice/charge_records"; //获取充值记录
    public static final String inappropriatelist = "api/v1/commonphrases/inappropriatelist"; //不当用语
    public static final String inappropriatelanguage = "api/v1/commonphrases/inappropriatelanguage"; //不当用语获取
    public static final String advertisuser = "api/v1/advertisement/advertisuser"; //广告付款
    public static final String enterpriseinformation = "api/v1/joblist/enterpriseinformation"; //企业信息获取
    public static final String charge_history_detail = "api/v1/invoice/charge_history_detail"; //充值获取详情
    public static final String update_companypersonalhomepage = "api/v1/companyinformation/update_companypersonalhomepage"; //企业信息修改
    public static final String checkedout_list = "api/v1/elitelist/checkedout_list";
    public static final String resubmissions = "api/v1/invoice/resubmissions"; //开票资料重新申请
    public static final String setMusic = "api/v1/setup/setMusic";

    /**
     * Declared final static instead of static final; modifier order has no effect in Java, so it
     * behaves exactly like the surrounding constants.
     */
    public final static String add_festivalbenefits = "api/v1/companyhomepage/add_festivalbenefits";

    public static final String recharge_details = "api/v1/pay/recharge_details";//充值详情

    public static final String passive_des = "api/v1/elitelist/passive_des";
    public static final String cleanup = "api/v1/elitelist/cleanup";

    public static final String history_search = "api/v1/elitelist/history_search";
    public static final String block_list = "api/v1/setup/block_list";
    public static final String update_expiration_time = "api/v1/login/update_expiration_time";
    public static final String addcompanyinformation = "api/v1/companyinformation/addcompanyinformation";

    public static final String forget_password = "api/v1/login/forget_password";  // 修改密码
    public static final String getjob = "api/v1/interview/selectjob";  // 约面
    public static final String chatSetting = "api/v1/chat/chatSetting";
    public static final String currentstate = "api/v1/login/currentstate";
    public static final String system_config = "api/v1/login/system_config";
    public static final String closewebsoket = "api/v1/login/closewebsoket";  // 退出登录关闭socket 慎调
    public static final String logout = "api/v1/login/logout";  // 退出登录 慎调
    public static final String news = "api/v1/news/news";

    public static final String payorder_app = "api/v1/pay/payorder_app";

    public static final String send_resume = "api/v1/chat/information";

    /**
     * From here to the end the constants are in ascending order by name, which makes a path easier
     * to find but has no effect on behavior; keep new entries in that order.
     */
    public static final String about = "api/v1/about/about";
    public static final String addbadappraisename = "api/v1/evaluate/addbadappraisename";
    public static final String addexpectedposition = "api/v1/jobintension/addexpectedposition";
    /**
     * Identical value to addexpectedposition on the previous line, so the two names are
     * interchangeable and reach the same endpoint.
     */
    public static final String addexpectedposition2 = "api/v1/jobintension/addexpectedposition";
    public static final String addgoodsappraisename = "api/v1/evaluate/addgoodsappraisename";
    public static final String addperson = "api/v1/personalinformation/addperson";
    public static final String addrecord = "api/v1/creditinquiry/addrecord";
    public static final String addwelfare = "api/v1/companyhomepage/addwelfare";
    public static final String appuploadresume = "api/v1/file/appuploadresume";
    public static final String area = "api/v1/province/area";
    public static final String auditstatus = "api/v1/companyinformation/auditstatus";
    public static final String calling = "api/v1/setup/calling";
    public static final String cancels = "api/v1/interview/cancels";
    public static final String cityname = "api/v1/province/cityname";
    public static final String closjob = "api/v1/companypositionmanagement/closjob";
    public static final String companyjobdes = "api/v1/companypositionmanagement/companyjobdes";
    /**
     * Sends to elitelist/del, not to the jobintension module that addexpectedposition uses.
     */
    public static final String del_expectedposition = "api/v1/elitelist/del";
    public static final String delivery_download_resume = "api/v1/elitelist/delivery_download_resume";
    public static final String download_resume = "api/v1/elitelist/download_resume";
    public static final String elite_details = "api/v1/elitelist/elite_details";
    public static final String elite_list = "api/v1/elitelist/elite_list";
    public static final String elite_screen = "api/v1/elitelist/elite_screen";
    public static final String employmentstar = "api/v1/homepage/employmentstar";
    public static final String full_screen = "api/v1/advertisement/full_screen";
    public static final String hotcompanylist = "api/v1/PCIndex/hotcompanylist";
    public static final String individual_company = "api/v1/companyinformation/individual_company";
    public static final String industrybull = "api/v1/homepage/industrybull";
    public static final String industryinfo = "api/v1/essentialinformation/industryinfo";
    public static final String job_screen = "api/v1/joblist/job_screen";
    public static final String lookover = "api/v1/evaluate/lookover";
    public static final String onetouchdelivery = "api/v1/joblist/onetouchdelivery";
    public static final String openjob = "api/v1/companypositionmanagement/openjob";
    public static final String otherWays = "api/v1/complaint/otherWays";
    /**
     * Same last segment as closjob above, but under joblist instead of companypositionmanagement,
     * and p_openjob likewise differs from openjob; the p_ prefix is the only thing in the Java
     * names separating the two pairs.
     */
    public static final String p_closjob = "api/v1/joblist/closjob";
    public static final String p_openjob = "api/v1/joblist/openjob";
    public static final String phonerotation = "api/v1/rotationchart/phonerotation";
    public static final String prices = "api/v1/pay/prices";
    public static final String queryrecord = "api/v1/creditinquiry/queryrecord";
    public static final String refresh = "api/v1/elitelist/refresh";
    /**
     * refresh on the previous line is under elitelist and this one under joblist; both paths end
     * in refresh, so the _job suffix in the name is what tells them apart.
     */
    public static final String refresh_job = "api/v1/joblist/refresh";
    public static final String replyIt = "api/v1/complaint/replyIt";
    public static final String see_details = "api/v1/creditinquiry/see_details";
    public static final String seekercommitedlist = " api/v1/chat/seekercommitedlist";
    public static final String selectwelfare = "api/v1/companyhomepage/selectwelfare";
    public static final String tongzhi = "api/v1/greetings/tongzhi";
    public static final String topSomeOne = "api/v1/chat/topSomeOne";
    /**
     * Belongs with wechatauth and bindphone near the top, all three under the wechat module.
     */
    public static final String unbind = "api/v1/wechat/unbind";
    public static final String zselectinfo = "api/v1/evaluate/zselectinfo";
}
