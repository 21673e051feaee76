/*
 * Declares to Retrofit every backend request the app makes, with one annotated method per request;
 * every method is a POST to a relative path under api/v1 and returns a Call. Retrofit builds the
 * implementation at runtime from these annotations. A caller fills a parameter map and invokes a
 * method to get a Call, then runs it synchronously or enqueues it. The reply body is converted
 * into the declared data class by the converter registered on the Retrofit instance. Most methods
 * send form-encoded fields, five send a query map with a raw body, and three use multipart for
 * uploads. Several paths are bound more than once with different result types, so one server reply
 * can be parsed into whichever model a screen expects.
 */
package com.dalralor.hiphop_english.net;

import com.dalralor.hiphop_english.data.CheckBindData;
import com.dalralor.hiphop_english.data.CheckBindData1;
import com.dalralor.hiphop_english.data.ClsShareData;
import com.dalralor.hiphop_english.data.CodeData;
import com.dalralor.hiphop_english.data.CommitHistoryData;
import com.dalralor.hiphop_english.data.HipHopAuthorData;
import com.dalralor.hiphop_english.data.HipHopData;
import com.dalralor.hiphop_english.data.HipHopDetailData;
import com.dalralor.hiphop_english.data.HipHopDetailListData;
import com.dalralor.hiphop_english.data.HipHopItemData;
import com.dalralor.hiphop_english.data.IgoreData;
import com.dalralor.hiphop_english.data.MechanismData;
import com.dalralor.hiphop_english.data.NoticeData;
import com.dalralor.hiphop_english.data.PublishData;
import com.dalralor.hiphop_english.data.QuestionCommitData;
import com.dalralor.hiphop_english.data.ReadingComprehensionData;
import com.dalralor.hiphop_english.data.ResetData;
import com.dalralor.hiphop_english.data.ResultData;
import com.dalralor.hiphop_english.data.ShareAppData;
import com.dalralor.hiphop_english.data.SingleQData;
import com.dalralor.hiphop_english.data.SmartQStuLevelData;
import com.dalralor.hiphop_english.data.SmartQStuProjectData;
import com.dalralor.hiphop_english.data.StudentCateGoryResultData;
import com.dalralor.hiphop_english.data.VersionData;
import com.dalralor.hiphop_english.data.student.DisCountPriceResult;
import com.dalralor.hiphop_english.data.student.ShareSubjectResultData;
import com.dalralor.hiphop_english.data.student.ShareWordResultData;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryTagData;
import com.dalralor.hiphop_english.data.student.StudenDubbingClassData;
import com.dalralor.hiphop_english.data.student.StudenDubbingDetailData;
import com.dalralor.hiphop_english.data.student.StudenDubbingMatterData;
import com.dalralor.hiphop_english.data.student.StudenMyDubbingResultData;
import com.dalralor.hiphop_english.data.student.StudenPushDubbingData;
import com.dalralor.hiphop_english.data.student.StudenStudyPlanData;
import com.dalralor.hiphop_english.data.student.StudenWordSearchData;
import com.dalralor.hiphop_english.data.student.StudentBannerData;
import com.dalralor.hiphop_english.data.student.StudentClassData;
import com.dalralor.hiphop_english.data.student.StudentClassDetailData;
import com.dalralor.hiphop_english.data.student.StudentClassHomeworkData;
import com.dalralor.hiphop_english.data.student.StudentClassMemberData;
import com.dalralor.hiphop_english.data.student.StudentClassMessageData;
import com.dalralor.hiphop_english.data.student.StudentCollectData;
import com.dalralor.hiphop_english.data.student.StudentCourseSectionData;
import com.dalralor.hiphop_english.data.student.StudentCreditsExchangeData;
import com.dalralor.hiphop_english.data.student.StudentDubbingDetailData;
import com.dalralor.hiphop_english.data.student.StudentFirstNoticeData;
import com.dalralor.hiphop_english.data.student.StudentHomeWorkNoticeData;
import com.dalralor.hiphop_english.data.student.StudentHomeworkDetailData;
import com.dalralor.hiphop_english.data.student.StudentInsertMyWordBankResult;
import com.dalralor.hiphop_english.data.student.StudentMyHomeworkData;
import com.dalralor.hiphop_english.data.student.StudentNoticeData;
import com.dalralor.hiphop_english.data.student.StudentOrderData;
import com.dalralor.hiphop_english.data.student.StudentPriceData;
import com.dalralor.hiphop_english.data.student.StudentPriceLogData;
import com.dalralor.hiphop_english.data.student.StudentProductData;
import com.dalralor.hiphop_english.data.student.StudentReviewWordData;
import com.dalralor.hiphop_english.data.student.StudentShopDetailData;
import com.dalralor.hiphop_english.data.student.StudentStartStudyWordData;
import com.dalralor.hiphop_english.data.student.StudentSubjectDetailData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.data.student.StudentWordClassData;
import com.dalralor.hiphop_english.data.student.StudentWrongTopicRecordData;
import com.dalralor.hiphop_english.data.student.StudentinsertMyWordResult;
import com.dalralor.hiphop_english.data.student.ThirdBindResultData;
import com.dalralor.hiphop_english.data.student.ThirdLoginResultData;
import com.dalralor.hiphop_english.data.student.UserLoginResultData;
import com.dalralor.hiphop_english.data.student.WeiXinResultData;
import com.dalralor.hiphop_english.data.student.ZhifubaoResultData;
import com.dalralor.hiphop_english.data.teacher.AddClsData;
import com.dalralor.hiphop_english.data.teacher.AddModuleData;
import com.dalralor.hiphop_english.data.teacher.AddStuData;
import com.dalralor.hiphop_english.data.teacher.AllClsData;
import com.dalralor.hiphop_english.data.teacher.AuthorDetailData;
import com.dalralor.hiphop_english.data.teacher.AuthorListData;
import com.dalralor.hiphop_english.data.teacher.ChangeMemData;
import com.dalralor.hiphop_english.data.teacher.ClsAnnounceData;
import com.dalralor.hiphop_english.data.teacher.ClsCommentData;
import com.dalralor.hiphop_english.data.teacher.ClsMemberData;
import com.dalralor.hiphop_english.data.teacher.ClsWorkData;
import com.dalralor.hiphop_english.data.teacher.DelData;
import com.dalralor.hiphop_english.data.teacher.DelStuData;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.data.teacher.InviteData;
import com.dalralor.hiphop_english.data.teacher.ModifyClsNameData;
import com.dalralor.hiphop_english.data.teacher.ModifyInfoData;
import com.dalralor.hiphop_english.data.teacher.ModifyNameData;
import com.dalralor.hiphop_english.data.teacher.MyClsData;
import com.dalralor.hiphop_english.data.teacher.MyClsDetailData;
import com.dalralor.hiphop_english.data.teacher.PublishClsAnnounceData;
import com.dalralor.hiphop_english.data.teacher.PublishWorkData;
import com.dalralor.hiphop_english.data.teacher.SearchInfoData;
import com.dalralor.hiphop_english.data.teacher.SendMsgData;
import com.dalralor.hiphop_english.data.teacher.SmartResultData;
import com.dalralor.hiphop_english.data.teacher.SmartWorkResultData;
import com.dalralor.hiphop_english.data.teacher.StuAuthorModuleData;
import com.dalralor.hiphop_english.data.teacher.StuTaskDetialListData;
import com.dalralor.hiphop_english.data.teacher.TecListData;
import com.dalralor.hiphop_english.data.teacher.TecRData;
import com.dalralor.hiphop_english.data.teacher.WorkModuleData;
import com.dalralor.hiphop_english.data.teacher.WorkModuleDetailData;
import com.dalralor.hiphop_english.data.teacher.WorkResultContentData;
import com.dalralor.hiphop_english.data.teacher.WorkResultDetailData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit requires the base URL to end with a slash, and because no path here starts with one,
 * each path is appended after the base URL's own path instead of replacing it. A Call runs only
 * once; to retry, clone it or invoke the method again. In the Multipart methods, each PartMap
 * entry becomes a named part carrying the RequestBody as given, and the MultipartBody.Part
 * argument carries its own name, filename and media type. The caller must build those parts
 * itself.
 */
public interface IApiService {


    //"注册"接口
    @POST("api/v1/register")
    @FormUrlEncoded
    Call<StudentSubmitResultData> register(@FieldMap Map<String, Object> params);

    //"登录"接口
    @POST("api/v1/login")
    @FormUrlEncoded
    Call<UserLoginResultData> login(@FieldMap Map<String, Object> params);

    /**
     * Like every FormUrlEncoded method here, each map entry becomes one form field, with the value
     * turned into text by the converter's string conversion (toString by default). A null key or
     * null value in the map makes Retrofit reject the request with an IllegalArgumentException.
     */
    @POST("api/v1/subject/getBannerList")
    @FormUrlEncoded
    Call<StudentBannerData> getBannerList(@FieldMap Map<String, Object> params);


    //"发送验证码"接口
    @POST("api/v1/getCodeByPhone")
    @FormUrlEncoded
    Call<CodeData> getCodeData(@FieldMap Map<String, Object> params);

    /**
     * Binds the same path as getCodeData; only the target type differs, so the identical reply is
     * decoded as the generic StudentSubmitResultData instead of CodeData.
     */
    @POST("api/v1/getCodeByPhone")
    @FormUrlEncoded
    Call<StudentSubmitResultData> getCodeByPhone(@FieldMap Map<String, Object> params);

    //"检查是否注册过"接口
    @POST("api/v1/getMemberByPhone")
    @FormUrlEncoded
    Call<StudentSubmitResultData> getMemberByPhone(@FieldMap Map<String, Object> params);

    //"类别搜索"接口
    @POST("api/v1/subject/getCategoryList")
    @FormUrlEncoded
    Call<StudenCourseCategoryTagData> getCategoryList(@FieldMap Map<String, Object> params);

    //"类别搜索"接口
    @POST("api/v1/subject/getSubjectByName")
    @FormUrlEncoded
    Call<StudenCourseCategoryData> getSubjectByName(@FieldMap Map<String, Object> params);

    /**
     * Yields the same StudenCourseCategoryData type as getSubjectByName but from a separate path,
     * so one list adapter can display either result. The map is passed through unchanged, so the
     * required fields are set entirely by the caller.
     */
    @POST("api/v1/subject/getSubjectListByPush")
    @FormUrlEncoded
    Call<StudenCourseCategoryData> getSubjectListByPush(@FieldMap Map<String, Object> params);

//    "重置密码"接口
    @POST("api/v1/resetPwd")
    @FormUrlEncoded
    Call<StudentSubmitResultData> resetPwd(@FieldMap Map<String, Object> params);

//    "重置密码"接口
    @POST("api/v1/resetPwd")
    @FormUrlEncoded
    Call<ResetData> getResetData(@FieldMap Map<String, Object> params);

//    "获取订阅内容下所有章节标题"接口
    @POST("api/v1/subject/getSublistBySubId")
    @FormUrlEncoded
    Call<StudentCourseSectionData> getSublistBySubId(@FieldMap Map<String, Object> params);

//    "获取订阅课程类别列表"接口
    @POST("api/v1/subject/getSubjectListByCateGoryId")
    @FormUrlEncoded
    Call<StudentCateGoryResultData> getSubjectListByCateGoryId(@FieldMap Map<String, Object> params);

//    "获取订阅课程详情界面"接口
    @POST("api/v1/subject/getSubjectById")
    @FormUrlEncoded
    Call<StudentSubjectDetailData> getSubjectById(@FieldMap Map<String, Object> params);

//    "收藏课程"接口
    @POST("api/v1/subject/collectSubject")
    @FormUrlEncoded
    Call<StudentSubmitResultData> collectSubject(@FieldMap Map<String, Object> params);

//    "根据id删除收藏课程"接口
    @POST("api/v1/student/deleteCollectById")
    @FormUrlEncoded
    Call<StudentSubmitResultData> deleteCollectById(@Query("subjectIds") int[] ids, @FieldMap Map<String, Object> params);

//    "加入班级-接口"
    @POST("api/v1/team/insertSystemMessageById")
    @FormUrlEncoded
    Call<QuestionCommitData> getJoinClsData(@FieldMap Map<String, Object> params);

    //"认证机构列表-接口"
    @POST("api/v1/teacher/getAuthorizeListById")
    @FormUrlEncoded
    Call<AuthorListData> getAuthorListData(@FieldMap Map<String, Object> params);

    /**
     * This method has no FormUrlEncoded, so the map goes into the URL query string and the
     * RequestBody is sent untouched as the whole body, with whatever media type the caller gave
     * it. For example, a map {id=5} produces api/v1/teacher/insertAuthorizeById?id=5 followed by
     * the caller's body bytes.
     */
    @POST("api/v1/teacher/insertAuthorizeById")
    Call<AddModuleData> getAddModuleData(@QueryMap Map<String, Object> params, @Body RequestBody body);

    //"老师列表-接口"
    @POST("api/v1/teacher/getMemberByMId")
    @FormUrlEncoded
    Call<TecListData> getTecListData(@FieldMap Map<String, Object> params);

    /**
     * getTecRData1 and getTecRData below decode into the same TecRData class from two different
     * paths. The suffix 1 selects the detail path, and one view can render either reply.
     */
    @POST("api/v1/teacher/getMechanismDetailById")
    @FormUrlEncoded
    Call<TecRData> getTecRData1(@FieldMap Map<String, Object> params);

    /**
     * Paired with getTecRData1; it differs only in the path, so both methods share the TecRData
     * parsing.
     */
    @POST("api/v1/teacher/getMechanismById")
    @FormUrlEncoded
    Call<TecRData> getTecRData(@FieldMap Map<String, Object> params);

    /**
     * A form-encoded insert whose reply is decoded into MechanismData, so callers read the outcome
     * from that model rather than from the common StudentSubmitResultData.
     */
    @POST("api/v1/insertMechanism")
    @FormUrlEncoded
    Call<MechanismData> insertMechanism(@FieldMap Map<String, Object> params);


    //"发表练习记录-接口"
    @POST("api/v1/itembank/getMyQuestionByUserId")
    @FormUrlEncoded
    Call<CommitHistoryData> getCommitHistoryData(@FieldMap Map<String, Object> params);

    /**
     * Team lookup under the student path, decoded as StudentClassData. The team-management methods
     * that follow post to api/v1/team paths instead.
     */
    @POST("api/v1/student/getTeamById")
    @FormUrlEncoded
    Call<StudentClassData> getTeamById(@FieldMap Map<String, Object> params);

    //"创建班级-接口"
    @POST("api/v1/team/insertTeam")
    @FormUrlEncoded
    Call<AddClsData> getAddClsData(@FieldMap Map<String, Object> params);

    /**
     * getAllClsData and getAllClsData1 both yield AllClsData. This one lists teams and the next
     * one searches by name, so the same display code serves both.
     */
    @POST("api/v1/team/getTeamList")
    @FormUrlEncoded
    Call<AllClsData> getAllClsData(@FieldMap Map<String, Object> params);

    /**
     * Search counterpart of getAllClsData; the search term travels as an ordinary form field
     * inside the map.
     */
    @POST("api/v1/team/getTeamByName")
    @FormUrlEncoded
    Call<AllClsData> getAllClsData1(@FieldMap Map<String, Object> params);

    /**
     * Team list filtered by teacher, decoded into MyClsData rather than AllClsData, so its items
     * are read through a different model.
     */
    @POST("api/v1/team/getTeamListByTeacherId")
    @FormUrlEncoded
    Call<MyClsData> getMyClsData(@FieldMap Map<String, Object> params);


    //"分享-接口"
    @POST("api/v1/team/shareTeamById")
    @FormUrlEncoded
    Call<ClsShareData> getClsShareData(@FieldMap Map<String, Object> params);

    //"班级成员-接口"
    @POST("api/v1/team/getTeamStudentById")
    @FormUrlEncoded
    Call<ClsMemberData> getClsMemberData(@FieldMap Map<String, Object> params);

    //"班级作业-接口"
    @POST("api/v1/team/getTeamTaskById")
    @FormUrlEncoded
    Call<ClsWorkData> getClsWorkData(@FieldMap Map<String, Object> params);

    //"筛查检测准备-阶段接口"
    @POST("api/v1/itembank/getTestStage")
    @FormUrlEncoded
    Call<SmartQStuLevelData> getSmartQStuLevelData(@FieldMap Map<String, Object> params);

    //"筛查检测准备-教材接口"
    @POST("api/v1/itembank/getTestTeachingMaterialById")
    @FormUrlEncoded
    Call<SmartQStuProjectData> getSmartQStuProjectData(@FieldMap Map<String, Object> params);

    //"发表作业反馈-接口"
    @POST("api/v1/itembank/insertMyQuestionByUserId")
    @FormUrlEncoded
    Call<QuestionCommitData> getQuestionCommitData(@FieldMap Map<String, Object> params);

    /**
     * Member search on a team path; the matches come back as SearchInfoData.
     */
    @POST("api/v1/team/getMemberByName")
    @FormUrlEncoded
    Call<SearchInfoData> getSearchInfoData(@FieldMap Map<String, Object> params);

    //"消息中心发送消息建联-接口"
    @POST("api/v1/team/insertTeamMessage")
    @FormUrlEncoded
    Call<SendMsgData> getSendMsgData(@FieldMap Map<String, Object> params);

    //"检索作业+加入作业-接口"
    @POST("api/v1/task/getTaskListByNameOrTitle")
    @FormUrlEncoded
    Call<SmartResultData> getSmartResultData(@FieldMap Map<String, Object> params);

    //"智能筛查-我的作业-接口"
    @POST("api/v1/task/getTaskListByYearAndId")
    @FormUrlEncoded
    Call<SmartWorkResultData> getSmartWorkResultData(@FieldMap Map<String, Object> params);

    //"版本更新-接口"
    @POST("api/v1/currency/getVersionInfo")
    @FormUrlEncoded
    Call<VersionData> getVersionData(@FieldMap Map<String, Object> params);

    //"检测准备-生成-接口"
    @POST("api/v1/itembank/getMonopolyById")
    @FormUrlEncoded
    Call<SingleQData> getSingleQData(@FieldMap Map<String, Object> params);

    /**
     * Same path as getSingleQData, decoded into ReadingComprehensionData. The path alone does not
     * tell the two apart, so the caller must pick the method matching the question kind it
     * requested.
     */
    @POST("api/v1/itembank/getMonopolyById")
    @FormUrlEncoded
    Call<ReadingComprehensionData> getReadingComprehensionData(@FieldMap Map<String, Object> params);


    //"消息通知-个人-教师布置作业-接口"
    @POST("api/v1/currency/getTaskByUserId")
    @FormUrlEncoded
    Call<StudentHomeWorkNoticeData> getTaskByUserId(@FieldMap Map<String, Object> params);

    //"消息通知-个人-机构公告-接口"
    @POST("api/v1/currency/getSystemMessage")
    @FormUrlEncoded
    Call<NoticeData> getNoticeData(@FieldMap Map<String, Object> params);

    //"忽略-接口"
    @POST("api/v1/currency/updateStatusById")
    @FormUrlEncoded
    Call<IgoreData> getIgoreData(@FieldMap Map<String, Object> params);

    //"作业列表-接口"
    @POST("api/v1/task/getTaskStudentListByStudentId")
    @FormUrlEncoded
    Call<StudentClassHomeworkData> getStudentTeamsData(@FieldMap Map<String, Object> params);

    //"作业列表-接口"
    @POST("api/v1/task/getTaskStudentListByStudentId")
    @FormUrlEncoded
    Call<StuTaskDetialListData> getStuTaskDetialListData(@FieldMap Map<String, Object> params);

    //"作业列表-已做-接口"
    @POST("api/v1/task/getTaskDetailById")
    @FormUrlEncoded
    Call<StudentMyHomeworkData> getStudentMyHomeworkData(@FieldMap Map<String, Object> params);

//    "积分商城-接口"
    @POST("api/v1/student/getPriceShopList")
    @FormUrlEncoded
    Call<StudentProductData> getPriceShopList(@FieldMap Map<String, Object> params);

    //"消息通知-班级-班级动态-接口"
    @POST("api/v1/team/getTeamMessageById")
    @FormUrlEncoded
    Call<StudentClassMessageData> getTeamMessageById(@FieldMap Map<String, Object> params);

    //"消息通知-班级-班级通知-接口"
    @POST("api/v1/team/getTeamNoticeById")
    @FormUrlEncoded
    Call<StudentNoticeData> getTeamNoticeById(@FieldMap Map<String, Object> params);

    //"消息通知-班级-班级成员-接口"
    @POST("api/v1/team/getTeamStudentById")
    @FormUrlEncoded
    Call<StudentClassMemberData> getTeamStudentById(@FieldMap Map<String, Object> params);

    /**
     * Order records for a user, sent as form fields like the other api/v1/student requests.
     */
    @POST("api/v1/student/getOrderById")
    @FormUrlEncoded
    Call<StudentOrderData> getOrderById(@FieldMap Map<String, Object> params);

    /**
     * Returns StudentPriceData; the matching history comes from getPriceLogById on its own path.
     */
    @POST("api/v1/student/getPriceById")
    @FormUrlEncoded
    Call<StudentPriceData> getPriceById(@FieldMap Map<String, Object> params);

    /**
     * History list for the value read by getPriceById, decoded into StudentPriceLogData.
     */
    @POST("api/v1/student/getPriceLogById")
    @FormUrlEncoded
    Call<StudentPriceLogData> getPriceLogById(@FieldMap Map<String, Object> params);

    /**
     * Although named as a getter, this method decodes into the generic StudentSubmitResultData
     * also used by register and collectSubject. Callers therefore inspect a result status rather
     * than a list.
     */
    @POST("api/v1/student/getShopByUser")
    @FormUrlEncoded
    Call<StudentSubmitResultData> getShopByUser(@FieldMap Map<String, Object> params);

    //"学生端-反馈-接口"
    @POST("api/v1/currency/insertSuggestion")
    @FormUrlEncoded
    Call<PublishData> getPublishData(@FieldMap Map<String, Object> params);

    /**
     * Exchange records by id, decoded into StudentCreditsExchangeData for the student package
     * screens.
     */
    @POST("api/v1/student/getExchangeById")
    @FormUrlEncoded
    Call<StudentCreditsExchangeData> getExchangeById(@FieldMap Map<String, Object> params);

    //"第三方登录-接口"
    @POST("api/v1/bindXiHaAppByOpenId")
    @FormUrlEncoded
    Call<ThirdLoginResultData> bindXiHaAppByOpenId(@FieldMap Map<String, Object> params);

    //"第三方登录-接口"
    @POST("api/v1/member/selectWXQQBindById")
    @FormUrlEncoded
    Call<CheckBindData> getCheckBindData(@FieldMap Map<String, Object> params);
    //"第三方登录-接口"
    @POST("api/v1/member/selectWXQQBindById")
    @FormUrlEncoded
    Call<CheckBindData1> getCheckBindData1(@FieldMap Map<String, Object> params);

    //"第三方登录-接口-3"
    @POST("api/v1/bindXiHaApp")
    Call<ThirdBindResultData> bindXiHaApp(@QueryMap Map<String, Object> params, @Body RequestBody body);

    /**
     * Posts to the ById variant of the task student list. getStudentTeamsData and
     * getStuTaskDetialListData use the ByStudentId path instead.
     */
    @POST("api/v1/task/getTaskStudentListById")
    @FormUrlEncoded
    Call<WorkResultDetailData> getWorkResultDetailData(@FieldMap Map<String, Object> params);

    /**
     * Same path as getStudentMyHomeworkData, decoded into WorkResultContentData from the teacher
     * data package instead of the student one.
     */
    @POST("api/v1/task/getTaskDetailById")
    @FormUrlEncoded
    Call<WorkResultContentData> getWorkResultContentData(@FieldMap Map<String, Object> params);

    /**
     * Same path as getMyClsDetailData below; this binding decodes the reply into the
     * student-package StudentClassDetailData.
     */
    @POST("api/v1/team/getTeamDetailById")
    @FormUrlEncoded
    Call<StudentClassDetailData> getTeamDetailById(@FieldMap Map<String, Object> params);

    //"查看机构详情-接口"
    @POST("api/v1/teacher/getAuthorizeById")
    @FormUrlEncoded
    Call<AuthorDetailData> getAuthorDetailData(@FieldMap Map<String, Object> params);

    /**
     * Updates a team by id. The reply type ModifyClsNameData is used by no other method in this
     * interface.
     */
    @POST("api/v1/team/updateTeamById")
    @FormUrlEncoded
    Call<ModifyClsNameData> getModifyClsNameData(@FieldMap Map<String, Object> params);

    /**
     * Second binding of getTeamDetailById, decoding the same reply into MyClsDetailData.
     */
    @POST("api/v1/team/getTeamDetailById")
    @FormUrlEncoded
    Call<MyClsDetailData> getMyClsDetailData(@FieldMap Map<String, Object> params);

    /**
     * Removes a student through the team path, whereas getDelData below posts to the member
     * deletion path and returns DelData.
     */
    @POST("api/v1/team/deleteTeamStudentById")
    @FormUrlEncoded
    Call<DelStuData> getDelStuData(@FieldMap Map<String, Object> params);

    /**
     * Member deletion on the member path; its result is decoded into DelData, separate from
     * DelStuData above.
     */
    @POST("api/v1/member/deleteMemberById")
    @FormUrlEncoded
    Call<DelData> getDelData(@FieldMap Map<String, Object> params);

    //"查看班级成员详情-接口"
    @POST("api/v1/member/getMemberDetailById")
    @FormUrlEncoded
    Call<InfoData> getInfoData(@FieldMap Map<String, Object> params);

    //"根据老师邀请其他老师-接口"
    @POST("api/v1/member/InvitationTeacherByPhone")
    @FormUrlEncoded
    Call<InviteData> getInviteData(@FieldMap Map<String, Object> params);

    //"班级成员详情，点击备注-接口"
    @POST("api/v1/member/updateRemarkById")
    @FormUrlEncoded
    Call<ModifyNameData> getModifyNameData(@FieldMap Map<String, Object> params);

    //"更改管理权限-接口"
    @POST("api/v1/member/updateAdminLevelById")
    @FormUrlEncoded
    Call<ChangeMemData> getChangeMemData(@FieldMap Map<String, Object> params);

    //"添加学生-接口"
    @POST("api/v1/team/insertTeamStudent")
    @FormUrlEncoded
    Call<AddStuData> getAddStuData(@FieldMap Map<String, Object> params);

    /**
     * Reads the authorize list keyed by student id into StuAuthorModuleData, while
     * getAuthorListData uses the ById list path and getHipHopAuthorData a subject-specific one.
     */
    @POST("api/v1/teacher/getAuthorizeListByStudentId")
    @FormUrlEncoded
    Call<StuAuthorModuleData> getStuAuthorModuleData(@FieldMap Map<String, Object> params);

    //"老师修改个人信息-接口"
    @Multipart
    @POST("api/v1/member/updateInfoById")
    Call<ModifyInfoData> getModifyInfoData(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part photo);

    //"老师修改个人信息-接口"
    @Multipart
    @POST("api/v1/member/updateInfoById")
    Call<ModifyInfoData> getModifyInfoData(@PartMap Map<String, RequestBody> map);

    //"获取作业模版列表-接口"
    @POST("api/v1/task/getTaskTplList")
    @FormUrlEncoded
    Call<WorkModuleData> getWorkModuleData(@FieldMap Map<String, Object> params);

    //"获取作业模版详情-接口"
    @POST("api/v1/task/getTaskTplDetailById")
    @FormUrlEncoded
    Call<WorkModuleDetailData> getWorkModuleDetailData(@FieldMap Map<String, Object> params);

//    "发布作业-接口"
    @POST("api/v1/task/insertTaskById")
    @FormUrlEncoded
    Call<PublishWorkData> getPublishWorkData(@FieldMap Map<String, Object> params);

    /**
     * The reply type ShareSubjectResultData is shared with shareSubjectById and shareDubbingById,
     * so one share handler can consume all three replies.
     */
    @POST("api/v1/task/shareTaskById")
    @FormUrlEncoded
    Call<ShareSubjectResultData> shareTaskById(@FieldMap Map<String, Object> params);

    //"获取学生作业-接口"
    @POST("api/v1/task/getTaskStudentDetailById")
    @FormUrlEncoded
    Call<StudentHomeworkDetailData> getStudentHomeworkDetailData(@FieldMap Map<String, Object> params);

//    "老师选择作业提交-接口"
    @POST("api/v1/task/insertTaskStudent")
    Call<ResultData> insertTaskStudentData(@QueryMap Map<String, Object> params, @Body RequestBody body);

    /**
     * Sent in the same shape as getAddModuleData: the map goes into the query string and the
     * caller-built body is sent as is. The reply is decoded into ZhifubaoResultData.
     */
    @POST("api/v1/currency/getSafeOrder")
    Call<ZhifubaoResultData> getSafeOrder(@QueryMap Map<String, Object> params, @Body RequestBody body);

    /**
     * Same request shape as getSafeOrder. The two differ here only in path and result class,
     * WeiXinResultData instead of ZhifubaoResultData.
     */
    @POST("api/v1/currency/getWXSafeOrder")
    Call<WeiXinResultData> getWXSafeOrder(@QueryMap Map<String, Object> params, @Body RequestBody body);


//    "班级公告列表"接口
    @POST("api/v1/team/getTeamNoticeById")
    @FormUrlEncoded
    Call<ClsAnnounceData> getClsAnnounceData(@FieldMap Map<String, Object> params);

    /**
     * Posts a new team notice. Reading notices back goes through getClsAnnounceData or
     * getTeamNoticeById, which share one path but decode into different types.
     */
    @POST("api/v1/team/insertTeamNotice")
    @FormUrlEncoded
    Call<PublishClsAnnounceData> getPublishClsAnnounceData(@FieldMap Map<String, Object> params);

//    "班级讨论列表"接口
    @POST("api/v1/team/getTeamMessageById")
    @FormUrlEncoded
    Call<ClsCommentData> getClsCommentData(@FieldMap Map<String, Object> params);

    /**
     * Same path as getSendMsgData, but decoded into the generic StudentSubmitResultData instead of
     * SendMsgData.
     */
    @POST("api/v1/team/insertTeamMessage")
    @FormUrlEncoded
    Call<StudentSubmitResultData> insertTeamMessage(@FieldMap Map<String, Object> params);

    /**
     * Subject sharing. Its ShareSubjectResultData reply has the same type as the task and dubbing
     * share calls.
     */
    @POST("api/v1/subject/shareSubjectById")
    @FormUrlEncoded
    Call<ShareSubjectResultData> shareSubjectById(@FieldMap Map<String, Object> params);

    /**
     * Dubbing detail decoded into StudenDubbingDetailData. getDubbingDetailByWork uses another
     * path and the differently spelled StudentDubbingDetailData, so the two results are not
     * interchangeable.
     */
    @POST("api/v1/dubbing/getDubbingDetail")
    @FormUrlEncoded
    Call<StudenDubbingDetailData> getDubbingDetail(@FieldMap Map<String, Object> params);

    /**
     * Dubbing categories, decoded into StudenDubbingClassData; the ids it returns are presumably
     * what callers pass to getDubbingList.
     */
    @POST("api/v1/dubbing/getDubbingClass")
    @FormUrlEncoded
    Call<StudenDubbingClassData> getDubbingClass(@FieldMap Map<String, Object> params);

    /**
     * Dubbing list decoded into StudenDubbingMatterData; paging or filter fields, if any, travel
     * inside the caller's map.
     */
    @POST("api/v1/dubbing/getDubbingList")
    @FormUrlEncoded
    Call<StudenDubbingMatterData> getDubbingList(@FieldMap Map<String, Object> params);

    /**
     * Returns StudenPushDubbingData from its own path, separate from the general dubbing list.
     */
    @POST("api/v1/dubbing/getPushDubbing")
    @FormUrlEncoded
    Call<StudenPushDubbingData> getPushDubbing(@FieldMap Map<String, Object> params);

//    "配音 -分享"接口
    @POST("api/v1/dubbing/shareDubbingById")
    @FormUrlEncoded
    Call<ShareSubjectResultData> shareDubbingById(@FieldMap Map<String, Object> params);

//    "个人中心 -我的配音详情"接口
    @POST("api/v1/dubbing/getDubbingDetailByWork")
    @FormUrlEncoded
    Call<StudentDubbingDetailData> getDubbingDetailByWork(@FieldMap Map<String, Object> params);

    /**
     * Records a praise and answers with the generic StudentSubmitResultData, so success is read
     * from its status.
     */
    @POST("api/v1/dubbing/insertPraise")
    @FormUrlEncoded
    Call<StudentSubmitResultData> insertPraise(@FieldMap Map<String, Object> params);

    /**
     * Dubbings by user id, decoded into StudenMyDubbingResultData; getDubbingDetailByWork then
     * loads one of them.
     */
    @POST("api/v1/dubbing/getDubbingByUserId")
    @FormUrlEncoded
    Call<StudenMyDubbingResultData> getDubbingByUserId(@FieldMap Map<String, Object> params);

    //    "配音 -上传配音"接口
    @Multipart
    @POST("api/v1/dubbing/insertDubbing")
    Call<StudentSubmitResultData> insertDubbing(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part photo);

    /**
     * Word categories, decoded into StudentWordClassData for the word bank screens.
     */
    @POST("api/v1/wordbank/getWordClass")
    @FormUrlEncoded
    Call<StudentWordClassData> getWordClass(@FieldMap Map<String, Object> params);

//    "学习计划"接口
    @POST("api/v1/wordbank/getStudyPlanById")
    @FormUrlEncoded
    Call<StudenStudyPlanData> getStudyPlanById(@FieldMap Map<String, Object> params);

    /**
     * Third binding of getSublistBySubId, beside getSublistBySubId and getHipHopDetailListData;
     * each decodes the same reply into its own class.
     */
    @POST("api/v1/subject/getSublistBySubId")
    @FormUrlEncoded
    Call<HipHopItemData> getHipHopItemData(@FieldMap Map<String, Object> params);

//    "课程列表数据"接口
    @POST("api/v1/subject/getHipHopSubjectList")
    @FormUrlEncoded
    Call<HipHopData> getHipHopData(@FieldMap Map<String, Object> params);

    /**
     * The path getSubListById is distinct from getSublistBySubId, and URL paths compare
     * case-sensitively, so this method reaches a different endpoint from the three above.
     */
    @POST("api/v1/subject/getSubListById")
    @FormUrlEncoded
    Call<HipHopDetailData> getHipHopDetailData(@FieldMap Map<String, Object> params);

//    "认证机构列表"接口
    @POST("api/v1/teacher/getSubjectAuthorizeListByStudentId")
    @FormUrlEncoded
    Call<HipHopAuthorData> getHipHopAuthorData(@FieldMap Map<String, Object> params);

//    "课程详情"接口
    @POST("api/v1/subject/getSublistBySubId")
    @FormUrlEncoded
    Call<HipHopDetailListData> getHipHopDetailListData(@FieldMap Map<String, Object> params);


//    "开始学习-接口"
    @POST("api/v1/wordbank/getWordBankByNum")
    @FormUrlEncoded
    Call<StudentStartStudyWordData> getWordBankByNum(@FieldMap Map<String, Object> params);

//    "开始学习- 加入-我的错词-接口"
    @POST("api/v1/wordbank/insertMyWordBankByWordId")
    @FormUrlEncoded
    Call<StudentinsertMyWordResult> insertMyWordBankByWordId(@FieldMap Map<String, Object> params);

//    "复习单词 - 单词详情-接口"
    @POST("api/v1/wordbank/getReviewWordBankListById")
    @FormUrlEncoded
    Call<StudentReviewWordData> getReviewWordBankListById(@FieldMap Map<String, Object> params);

    /**
     * Uses a different path and result class from insertMyWordBankByWordId. Those result class
     * names differ only in the case of "Insert", so check imports when editing either one.
     */
    @POST("api/v1/wordbank/insertMyWordBankById")
    @FormUrlEncoded
    Call<StudentInsertMyWordBankResult> insertMyWordBankById(@FieldMap Map<String, Object> params);

    /**
     * Word lookup decoded into StudenWordSearchData, the model used for search results.
     */
    @POST("api/v1/wordbank/getWordBankDetail")
    @FormUrlEncoded
    Call<StudenWordSearchData> getWordBankDetail(@FieldMap Map<String, Object> params);

//    "我的单词 - 错题记录-接口"
    @POST("api/v1/wordbank/getMyWordBankById")
    @FormUrlEncoded
    Call<StudentWrongTopicRecordData> getMyWordBankById(@FieldMap Map<String, Object> params);
//    "重置我的单词学习计划-接口"
    @POST("api/v1/wordbank/updateStudyPlanById")
    @FormUrlEncoded
    Call<ResultData> updateStudyPlanById(@FieldMap Map<String, Object> params);

    /**
     * Collected subjects by id. deleteCollectById removes entries by sending each array element as
     * its own query parameter, so ids {3, 7} become ?subjectIds=3&subjectIds=7 while the map stays
     * in the form body.
     */
    @POST("api/v1/student/getCollectById")
    @FormUrlEncoded
    Call<StudentCollectData> getCollectById(@FieldMap Map<String, Object> params);

//    "分享-接口"
    @POST("api/v1/currency/shareApp")
    @FormUrlEncoded
    Call<ShareAppData> getShareAppData(@FieldMap Map<String, Object> params);

//    "课程 - 抵扣"接口
    @POST("api/v1/subject/getDisCountPrice")
    @FormUrlEncoded
    Call<DisCountPriceResult> getDisCountPrice(@FieldMap Map<String, Object> params);

    /**
     * Share records for a user, decoded into ShareWordResultData from the student data package.
     */
    @POST("api/v1/currency/getShareByUserId")
    @FormUrlEncoded
    Call<ShareWordResultData> getShareByUserId(@FieldMap Map<String, Object> params);

    /**
     * Detail for one shop item, decoded into StudentShopDetailData, which complements the
     * getPriceShopList listing.
     */
    @POST("api/v1/student/getShopDetailById")
    @FormUrlEncoded
    Call<StudentShopDetailData> getShopDetailById(@FieldMap Map<String, Object> params);

    /**
     * Sibling of getNoticeData, which posts to getSystemMessage. This path returns
     * StudentFirstNoticeData instead of NoticeData.
     */
    @POST("api/v1/currency/getFirstSystemMessage")
    @FormUrlEncoded
    Call<StudentFirstNoticeData> getFirstSystemMessage(@FieldMap Map<String, Object> params);

}
