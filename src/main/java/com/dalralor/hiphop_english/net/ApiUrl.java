/*
 * Holds the server's base address and the relative endpoint paths as string constants; the class
 * runs no code and keeps no state. Each path has no leading slash, so appending one to DOMAIN,
 * whose trailing slash supplies the separator, forms a full address. Apart from eight paths placed
 * directly under api/v1 and the two group prefixes WORD_BANK and TEAM, each path names a group
 * after api/v1, such as member, subject, student, teacher, dubbing, task, wordbank, team, currency
 * or itembank, then the call. Because every constant is a static final String set from a literal,
 * Java inlines its value into each class that reads it, so a changed path reaches callers only
 * when they are recompiled.
 */
package com.dalralor.hiphop_english.net;

public class ApiUrl {

    /**
     * Scheme, host and port ending in a slash; DOMAIN + LOGIN yields the host, port 8080, then
     * api/v1/login with exactly one slash between them, whereas without the trailing slash the
     * port and path would run together as 8080api/v1/login.
     */
    public static final String DOMAIN = "http://app.example:8080/";


    /**
     * One of the eight paths with no group segment, together with REGISTER, GET_CODE, RESET_PWD,
     * the two bind paths, GET_MEMBER and INSERT_MECHANISM.
     */
    public static final String LOGIN = "api/v1/login";          //登录

    public static final String REGISTER = "api/v1/register";        //注册

    public static final String GET_CODE = "api/v1/getCodeByPhone";   //发送验证码

    /**
     * Sits directly under api/v1, while UPDATE_PWD goes through the member group, so the two
     * password paths reach different endpoints.
     */
    public static final String RESET_PWD = "api/v1/resetPwd";

    /**
     * This path is a prefix of BIND_XI_HA_APP_BY_OPEN_ID's, but the final segments differ, so the
     * server sees two separate endpoints.
     */
    public static final String BIND_XI_HA_APP = "api/v1/bindXiHaApp";

    public static final String BIND_XI_HA_APP_BY_OPEN_ID = "api/v1/bindXiHaAppByOpenId";

    /**
     * Same final segment as GET_MEMBER_BY_PHONE but without the teacher group, so the two
     * constants reach different endpoints and are not interchangeable.
     */
    public static final String GET_MEMBER = "api/v1/getMemberByPhone";  //验证手机号

    public static final String UPDATE_PWD = "api/v1/member/updatePwdByPhone";  //修改用户密码

    public final static String UPDATE_USER_INFO = "api/v1/member/updateInfoById";  //修改用户信息

    public final static String GET_SUBJECT_BY_NAME = "api/v1/subject/getSubjectByName";    //获取首页搜索列表接口

    public final static String GET_SUBJECT_BY_ID = "api/v1/subject/getSubjectById"; //通过专辑ID获取专辑详情

    public final static String GET_SUBJECT_LIST = "api/v1/subject/getSubjectList";  //获取所有专辑列表

    /**
     * Shares the subject group with GET_SUBJECT_LIST; the two paths differ only by HipHop in the
     * last segment, so each reaches its own endpoint.
     */
    public static final String GET_HIPHOP_SUBJECT_LIST = "api/v1/subject/getHipHopSubjectList";

    /**
     * Holds exactly the same path as GET_SUBLIST_BY_SUB_ID, so both names reach one endpoint, yet
     * editing one constant leaves the other unchanged.
     */
    public final static String GET_SUBLIST = "api/v1/subject/getSublistBySubId"; //通过专辑ID获取专辑中音频列表

    public final static String GET_SUBLIST_BY_ID = "api/v1/subject/getSubListById";//通过音频获取音频详情

    public static final String GET_SUBLIST_BY_SUB_ID = "api/v1/subject/getSublistBySubId"; //通过专辑获得专辑中的音频

    public final static String GET_SUBJECT_LIST_BY_CATEGORY_ID = "api/v1/subject/getSubjectListByCateGoryId"; //通过tab

    public final static String COLLECT_SUBJECT = "api/v1/subject/collectSubject";//收藏专辑

    public final static String QUIT_COLLECT_SUBJECT = "api/v1/subject/quitCollectSubject"; //取消收藏

    /**
     * Collecting and uncollecting go through the subject group, while reading and deleting
     * collected items go through the student group, as DELETE_COLLECT_PROJECT also does.
     */
    public final static String GET_COLLECTED_PROJECTS = "api/v1/student/getCollectById";//收藏记录

    public final static String GETSHAREBYUSERID = "api/v1/currency/getShareByUserId";//获取分享链接

    public final static String DELETE_COLLECT_PROJECT = "api/v1/student/deleteCollectById";

    public final static String GET_BANNER_LIST = "api/v1/subject/getBannerList";

    public final static String SHARE_SUBJECT = "api/v1/subject/shareSubjectById"; //分享专辑

    public static final String GET_SUBJECT_LIST_BY_PUSH = "api/v1/subject/getSubjectListByPush"; //获取模拟推送

    public static final String GET_CATEGORY_LIST = "api/v1/subject/getCategoryList";    //获取分类

    public final static String GET_SUBJECT_AUTHORIIZE_LIST = "api/v1/teacher/getSubjectAuthorizeListByStudentId";    //获取老师已授权的专辑列表

    public static final String GETDISCOUNTPRICE = "api/v1/subject/getDisCountPrice"; //获取基础服务费

    public static final String ADD_AUTHORIZE = "api/v1/teacher/insertAuthorizeById";

    /**
     * This path differs by one letter from GETSHOPBYUSER's, so the two constants name different
     * endpoints in the student group.
     */
    public static final String GET_SHOP = "api/v1/student/getShipByUser";//能量商城

    public static final String GET_SHOP_DETAIL = "api/v1/student/getShopDetailById";//获取能量商城订单详情

    public static final String ORDER_STATUS = "api/v1/currency/getOrderStatus";//获取订单状态

    public static final String PUBLISH_DUBBING = "api/v1/dubbing/insertDubbing";//发布配音

    public static final String GET_DUBBING_CLS = "api/v1/dubbing/getDubbingClass";

    public static final String GET_DUBBING_LIST = "api/v1/dubbing/getDubbingList";//词汇配音列表

    public static final String GET_DUBBING_DETAIL = "api/v1/dubbing/getDubbingDetail";//配音详情(词汇）

    /**
     * Shares the dubbing group and the getDubbingDetail stem with GET_DUBBING_DETAIL; only the
     * ByWork suffix tells the two endpoints apart.
     */
    public static final String GET_DUBBING_DETAIL_BY_WORK = "api/v1/dubbing/getDubbingDetailByWork";


    public static final String GET_AUTHORIZE_BY_ID = "api/v1/teacher/getAuthorizeById";//获取授权详情

    public static final String INVITATE_TEACHER = "api/v1/member/InvitationTeacherByPhone";//邀请老师

    public static final String GET_MEMBER_DETAIL = "api/v1/member/getMemberDetailById";//通过ID获取用户的详情信息

    public static final String GET_MEMBER_BY_PHONE = "api/v1/teacher/getMemberByPhone";//通过老师手机号查询用户信息

    public static final String GET_AUTHORIZE_LIST_BY_ID = "api/v1/teacher/getAuthorizeListById";

    public static final String GET_AUTHORIZE_LIST_BY_STU_ID = "api/v1/teacher/getAuthorizeListByStudentId";

    public static final String GET_MECHANISM_BY_ID = "api/v1/teacher/getMechanismById";

    /**
     * Creating sits directly under api/v1, while GET_MECHANISM_BY_ID and
     * GET_MECHANISM_DETAIL_BY_ID read through the teacher group.
     */
    public static final String INSERT_MECHANISM = "api/v1/insertMechanism";

    public static final String GET_TASK_TP_LIST = "api/v1/task/getTaskTpList"; //通过老师ID 获取教学任务列表

    public static final String GET_TASK_TP_DETAIL = "api/v1/task/getTaskTpDetailById";

    /**
     * This path reads getTaskTplDetailById, distinct from GET_TASK_TP_DETAIL's
     * getTaskTpDetailById, so the two constants reach different endpoints; GET_TASK_TP1LIST and
     * GET_TASK_TP_LIST differ the same way.
     */
    public static final String GET_TASK_TP1DETAIL = "api/v1/task/getTaskTplDetailById";

    public static final String GET_TASK_TP1LIST = "api/v1/task/getTaskTplList";

    public static final String GET_MEMBER_BY_MID =  "api/v1/teacher/getMemberByMId";//获取机构加入信息

    public static final String GET_MECHANISM_DETAIL_BY_ID = "api/v1/teacher/getMechanismDetailById";

    public static final String GET_TASK_STUDENT_LIST_BY_STU_ID = "api/v1/task/getTaskStudentListByStudentId"; //获取学生任务列表

    public static final String GET_TASK_DETAIL_ID = "api/v1/task/getTaskDetailById"; //获取任务详情

    public static final String GET_DUBBING_BY_USERID = "api/v1/dubbing/getDubbingByUserId";//获取视频对配过的信息

    public static final String GET_PUSH_DUBBING = "api/v1/dubbing/getPushDubbing";

    public static final String UPDATE_ADMIN = "api/v1/member/updateAdminLevelById";//修改用户权限

    public final static String SHARE_DUBBING = "api/v1/dubbing/shareDubbingById";//分享配音

    public static final String SHARE = "api/v1/currency/shareApp"; //分享app

    /**
     * Same path as GETSHAREBYUSERID, so both constants reach one endpoint in the currency group.
     */
    public static final String SHARE_BY_USER_ID = "api/v1/currency/getShareByUserId"; //获取用户分享信息

    public final static String PRAISE = "api/v1/dubbing/insertPraise"; //点赞

    public static final String GET_MY_WORD_BANK = "api/v1/wordbank/getMyWordBankById"; //获取我的词库

    public static final String GET_REVIEW_WORD_BANK_LIST = "api/v1/wordbank/getReviewWordBankListById";

    public static final String ADD_MY_WORD_BANK_BY_ID  = "api/v1/wordbank/insertMyWordBankById";

    /**
     * This path ends in ByWordId and ADD_MY_WORD_BANK_BY_ID's in ById; both are separate insert
     * endpoints in the wordbank group.
     */
    public static final String ADD_MY_WORD_BANK_BY_WORK_ID = "api/v1/wordbank/insertMyWordBankByWordId";

    public static final String GET_WORD_BANK_DETAIL = "api/v1/wordbank/getWordBankDetail"; //单词详情

    public static final String GET_WORD_CLASS = "api/v1/wordbank/getWordClass";//获取列表

    /**
     * Updates through the team group; ADD_TEAM and the team read paths share the api/v1/team/
     * prefix that TEAM holds.
     */
    public static final String UPDATE_TEAM = "api/v1/team/updateTeamById";

    public final static String GET_PRICE = "api/v1/student/getPriceById"; //能量明细

    public static final String GET_PRICE_DETAIL = "api/v1/student/getPriceLogById";

    public final static String GET_WORK_BANK_BY_NUM = "api/v1/wordbank/getWordBankByNum";

    public final static String SUGGESTION = "api/v1/currency/insertSuggestion";//意见反馈

    public final static String GET_VERSION = "api/v1/currency/getVersionInfo";

    /**
     * Messages and notices each have an insert path and a matching read path, GET_TEAM_MSG and
     * GET_TEAM_NOTICE, all in the team group.
     */
    public static final String PUBLISH_CLS_MSG = "api/v1/team/insertTeamMessage";//发表班级留言

    public static final String GET_TEAM_MSG = "api/v1/team/getTeamMessageById";

    public static final String PUBLISH_CLS_NOTICE = "api/v1/team/insertTeamNotice";//发表班级公告

    public static final String GET_TEAM_NOTICE = "api/v1/team/getTeamNoticeById";

    /**
     * Write side of the study plan; GET_STUDY_PLAN reads it back through the same wordbank group
     * with getStudyPlanById.
     */
    public static final String UPDATE_STUDY = "api/v1/wordbank/updateStudyPlanById";

    public static final String GET_STUDY_PLAN = "api/v1/wordbank/getStudyPlanById"; //获取学习计划

    public static final String MODIFY_NAME = "api/v1/member/updateRemarkById";  //修改学生备注
    public final static String DELETE_MEMBER = "api/v1/member/deleteMemberById";    //删除学生

    public final static String GETSHOPBYUSER = "api/v1/student/getShopByUser";//购买课程

    public final static String GETORDERBYID = "api/v1/student/getOrderById";    //获取交易详情

    public static final String GET_PRICE_SHOP_LIST = "api/v1/student/getPriceShopList"; //兑换列表

    public static final String GET_EXCHANGE = "api/v1/student/getExchangeById";

    public final static String GAME_RANK = "api/v1/currency/getGameRank";  //游戏排名

    public static final String GET_TASK = "api/v1/currency/getTaskByUserId"; //新手任务

    /**
     * This path inserts a system message through the team group, while SYS_MSG, FIRST_SYS_MSG and
     * SYS_UPDATE_STATUS read and update system messages through the currency group.
     */
    public final static String GET_JOIN_CLS ="api/v1/team/insertSystemMessageById";

    public final static String CHECK_BIND_QQ_WX = "api/v1/member/selectWXQQBindById"; //检测qq wx绑定

    public final static String SYS_MSG =  "api/v1/currency/getSystemMessage";

    public final static String FIRST_SYS_MSG = "api/v1/currency/getFirstSystemMessage";

    public final static String SYS_UPDATE_STATUS = "api/v1/currency/updateStatusById";

    public static final String ADD_TEAM = "api/v1/team/insertTeam";//新增班级

    public static final String SHARE_TEEAM = "api/v1/team/shareTeamById";//分享班级

    /**
     * Each share path lives in the group of what it shares: subject for SHARE_SUBJECT, dubbing for
     * SHARE_DUBBING, team for SHARE_TEEAM and task here.
     */
    public static final String SHARETASKBYID = "api/v1/task/shareTaskById";

    public final static String GET_CLASS = "api/v1/student/getTeamById";//获取所在班级

    /**
     * Unlike most constants this is only a group prefix ending in a slash; appending a call name
     * such as getWordClass rebuilds GET_WORD_CLASS's path.
     */
    public static final String WORD_BANK = "api/v1/wordbank/"; //模拟词库

    /**
     * Group prefix like WORD_BANK; TEAM plus getTeamList equals GET_TEAM_LIST's value.
     */
    public static final String TEAM = "api/v1/team/"; //班级

    public final static String GET_TEST_TEACHING_MATERIAL = "api/v1/itembank/getTestTeachingMaterialById";//获取教材

    public final static String GET_TEST_STAGE = "api/v1/itembank/getTestStage"; //获取教材版本

    public final static String COMMIT_QUESTION = "api/v1/itembank/insertMyQuestionByUserId";//我的提问上传

    public final static String GET_COMMIT_HISTORY = "api/v1/itembank/getMyQuestionByUserId";//获取提交历史


    /*---------------------------------------------------云班----------------------------------------------*/
    /*获取云班列表*/
    public static final String GET_TEAM_LIST = "api/v1/team/getTeamList";

    /*根据名字获取云班*/
    public static final String GET_TEAM_BY_NAME = "api/v1/team/getTramByName";
    /*添加学生到班级*/
    public static final String ADD_STU_TO_CLS = "api/v1/team/insertTeamStudent";

    /*微信支付获取误操作的安全*/
    public static final String GET_WX_SAFE_ORDER = "api/v1/currency/getWXSafeOrder";

    /**
     * Ends in ById rather than the ByStudentId of GET_TASK_STUDENT_LIST_BY_STU_ID, so it is a
     * separate endpoint in the task group.
     */
    public static final String GET_TASK_STU_LIST_BY_ID = "api/v1/task/getTaskStudentListById";

    /**
     * Detail counterpart of GET_TASK_STU_LIST_BY_ID; GET_TASK_DETAIL_ID drops Student from the
     * segment and reaches a different endpoint.
     */
    public static final String GET_TASK_STU_DETAIL_BY_ID = "api/v1/task/getTaskStudentDetailById";
    /*获取班级详情*/
    public static final String GET_TEAM_DETAIL = "api/v1/team/getTeamDetailById";

    /*支付宝支付获取误操作的安全*/
    public static final String SAFE_ORDER = "api/v1/currency/getSafeOrder";

    /**
     * A separate currency path from ORDER_STATUS, just as GET_WX_SAFE_ORDER has its own path
     * beside SAFE_ORDER.
     */
    public static final String GET_WX_ORDER_STATUS = "api/v1/currency/getWXOrderStatus";

    public static final String GET_TASK_LIST_BY_ID= "api/v1/task/getTaskListById";
    /*根据账号获取名字*/
    public static final String GET_MEMBER_BY_NAME = "api/v1/team/getMemberByName";
    /*根据名字获取班级*/
    public static final String GET_TEAM_BY_NAME1 = "api/v1/team/getTeamByName";
    /*获取班级*/
    public static final String GET_TEAM_LIST_BY_TEACHER_ID = "api/v1/team/getTeamListByTeacherId";
/*-------------------------------------------------------------------------------------------------------*/
    /*获取班级任务*/
    public static final String GET_TEAM_TASK = "api/v1/team/getTeamTaskById";
    /*删除班级学生*/
    public static final String DEL_TEAM_STU = "api/v1/team/deleteTeamStudentById";
    /*删除班级公告*/
    public static final String DEL_TEAM_NOTICE = "api/v1/team/deleteTeamNoticeById";
    /*获取班级指定学生*/
    public static final String GET_TEEAM_STU = "api/v1/team/getTeamStudentById";

    /**
     * Extends the getTaskListById segment of GET_TASK_LIST_BY_ID with YearAnd, giving a separate
     * endpoint in the task group.
     */
    public static final String GET_TASK_LIST_BY_YEAR_AND_ID = "api/v1/task/getTaskListByYearAndId";
    /*获取学生任务列表*/
    public static final String GET_TASK_LIST_BY_NAME_OR_TITLE = "api/v1/task/getTaskListByNameOrTitle";
    /*提交任务*/
    public static final String COMMIT_TASK = "api/v1/task/insertTaskStudent";
    /*发布任务*/
    public static final String PUBLISH_TASK = "api/v1/task/insertTaskById";

    /**
     * Read path in the itembank group, alongside the teaching-material, stage and question paths.
     */
    public static final String GET_MONOPOLY_BY_ID = "api/v1/itembank/getMonopolyById";

}
