package network;

import com.welbebex.doctor.bean.AdviceTemplateBean;
import com.welbebex.doctor.bean.ChronicIdIopathy;
import com.welbebex.doctor.bean.HandRecipe;
import com.welbebex.doctor.bean.Indent;
import com.welbebex.doctor.bean.ListPaging;
import com.welbebex.doctor.bean.Pharmacy;
import com.welbebex.doctor.bean.PrescriptionCirculation;
import com.welbebex.doctor.bean.UserInfo;
import com.welbebex.doctor.model.AccountDetailModel;
import com.welbebex.doctor.model.AccountMoneyModel;
import com.welbebex.doctor.model.AccountStatementModel;
import com.welbebex.doctor.model.AdministrationRoute;
import com.welbebex.doctor.model.ApplyRecordModel;
import com.welbebex.doctor.model.BankCardModel;
import com.welbebex.doctor.model.BaseModel;
import com.welbebex.doctor.model.CaSignCdKeyBModel;
import com.welbebex.doctor.model.CaseModel;
import com.welbebex.doctor.model.CellDetail;
import com.welbebex.doctor.model.ChatDoctorListModel;
import com.welbebex.doctor.model.ConversationOrdersModel;
import com.welbebex.doctor.model.DoctorAssisted;
import com.welbebex.doctor.model.DoctorAssistedPrescriptions;
import com.welbebex.doctor.model.DoctorCenterModel;
import com.welbebex.doctor.model.DoctorConfig;
import com.welbebex.doctor.model.DoctorInfoDetailModel;
import com.welbebex.doctor.model.DrugModel;
import com.welbebex.doctor.model.DrugStatisticsModel;
import com.welbebex.doctor.model.DrugUseModel;
import com.welbebex.doctor.model.EvaluateModel;
import com.welbebex.doctor.model.FansListModel;
import com.welbebex.doctor.model.FastReplyModel;
import com.welbebex.doctor.model.FeedbackModel;
import com.welbebex.doctor.model.FollowChart;
import com.welbebex.doctor.model.FollowChartDetail;
import com.welbebex.doctor.model.FreeConsultModel;
import com.welbebex.doctor.model.FurtherConsultRecordModel;
import com.welbebex.doctor.model.HomePageModel;
import com.welbebex.doctor.model.HospitalPatient;
import com.welbebex.doctor.model.ImageReportDetail;
import com.welbebex.doctor.model.IncomeStatisticModel;
import com.welbebex.doctor.model.InspectArrayModel;
import com.welbebex.doctor.model.InspectOrderList;
import com.welbebex.doctor.model.IsOpenReportModel;
import com.welbebex.doctor.model.ModifyDoctorInfoModel;
import com.welbebex.doctor.model.NameIdListModel;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.NewsCategoryModel;
import com.welbebex.doctor.model.NewsModel;
import com.welbebex.doctor.model.PagingResult;
import com.welbebex.doctor.model.Patient;
import com.welbebex.doctor.model.PatientGroupModel;
import com.welbebex.doctor.model.PatientListModel;
import com.welbebex.doctor.model.PatientReportModel;
import com.welbebex.doctor.model.PayConsultModel;
import com.welbebex.doctor.model.PayConsultQueue;
import com.welbebex.doctor.model.Pharmacies;
import com.welbebex.doctor.model.PharmacyConsultModel;
import com.welbebex.doctor.model.PhoneRegisterModel;
import com.welbebex.doctor.model.PrescribedPatient;
import com.welbebex.doctor.model.PrescricbePayBean;
import com.welbebex.doctor.model.QRCodeUrl;
import com.welbebex.doctor.model.RecipeListModel;
import com.welbebex.doctor.model.RecipeStatisticsModel;
import com.welbebex.doctor.model.ReportModel;
import com.welbebex.doctor.model.ResponsibilityPlate;
import com.welbebex.doctor.model.SearchDiseaseModel;
import com.welbebex.doctor.model.SendRecipeModel;
import com.welbebex.doctor.model.ServiceSettingModel;
import com.welbebex.doctor.model.SuggestDetailModel;
import com.welbebex.doctor.model.SuggestStatisticsModel;
import com.welbebex.doctor.model.TaxAdministrationModel;
import com.welbebex.doctor.model.TcmDrug;
import com.welbebex.doctor.model.TcmQuestion;
import com.welbebex.doctor.model.TcmRecipePoolList;
import com.welbebex.doctor.model.TestReport;
import com.welbebex.doctor.model.TestReportDetail;
import com.welbebex.doctor.model.TransferTreatmentInfo;
import com.welbebex.doctor.model.UserDailyMonitoringModel;
import com.welbebex.doctor.model.UserHealthRecordModel;
import com.welbebex.doctor.model.UserRecordBodyData;
import com.welbebex.doctor.model.UserRefund;
import com.welbebex.doctor.model.UpdateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's server API: one path per method under the server address ({@code api/<method>}).
 * Calls without arguments are GETs; plain values go as form fields, maps as a JSON body, {@code json}
 * strings as the JSON body they hold;
 * each answer is the {@code result} of the server's {@code BaseModel} envelope (see {@link ApiClient}).
 */
public interface ApiService {
    // Account, login, registration, password
    @FormUrlEncoded @POST("api/getLoginInfo")
    Observable<BaseModel<Object>> getLoginInfo(@Field("username") String username);
    /**
     * Because the declared type is BaseModel, the envelope converter hands back the whole envelope
     * without checking its code, so a code that is not OK arrives through onNext, not onError;
     * subscribers must test the envelope themselves. The int code is a primitive, so it is always
     * sent, as its decimal text.
     */
    @FormUrlEncoded @POST("api/reportPushStatus")
    Observable<BaseModel<Object>> reportPushStatus(@Field("username") String username, @Field("code") int code, @Field("message") String message);
    /**
     * A Map body is not a String, so ApiClient's envelope factory declines it and the Gson
     * converter, registered after it, writes the map as one JSON object whose member names are the
     * map keys. The answer is still unwrapped from the envelope into PhoneRegisterModel.
     */
    @POST("api/register")
    Observable<PhoneRegisterModel> register(@Body Map<String, Object> params);
    @POST("api/registerPharmacy")
    Observable<PhoneRegisterModel> registerPharmacy(@Body Map<String, Object> params);
    /**
     * Same envelope-as-is rule as getLoginInfo: a phone number the server rejects comes back in
     * onNext with a code that is not OK, not as an ApiException.
     */
    @FormUrlEncoded @POST("api/checkMobile")
    Observable<BaseModel<Object>> checkMobile(@Field("phone") String phone);
    /**
     * The envelope is emitted even for a wrong code, so callers must read getCode or isCodeOk to
     * tell a valid code from an invalid one; relying on onError alone would accept any code.
     */
    @FormUrlEncoded @POST("api/checkSmsCode")
    Observable<BaseModel<Object>> checkSmsCode(@Field("phone") String phone, @Field("smsCode") String smsCode);
    /**
     * The result is parsed as a JSON boolean inside BaseModel<Boolean>; a code that is not OK
     * turns into ApiException before anything is emitted.
     */
    @FormUrlEncoded @POST("api/sendSmsCode")
    Observable<Boolean> sendSmsCode(@Field("phone") String phone);
    /**
     * Same path family as sendSmsCode but adds the int type field, which is always present in the
     * form body because a primitive cannot be null.
     */
    @FormUrlEncoded @POST("api/sendSmsCodeWithType")
    Observable<Boolean> sendSmsCodeWithType(@Field("phone") String phone, @Field("type") int type);
    @FormUrlEncoded @POST("api/resetPassword")
    Observable<Object> resetPassword(@Field("phone") String phone, @Field("password") String password, @Field("userType") String userType, @Field("passwordAgain") String passwordAgain);
    /**
     * Unlike resetPassword this sends the SMS code and one password; the fields appear in the form
     * body in parameter order.
     */
    @FormUrlEncoded @POST("api/resetPasswordByCode")
    Observable<Object> resetPasswordByCode(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("password") String password);
    /**
     * The server's boolean result is emitted only when the envelope code is OK; otherwise the
     * subscriber sees ApiException.
     */
    @FormUrlEncoded @POST("api/logout")
    Observable<Boolean> logout(@Field("userId") String userId);
    @FormUrlEncoded @POST("api/cancelAccount")
    Observable<Object> cancelAccount(@Field("userId") String userId);
    /**
     * imagePath travels as an ordinary form field, so the string is URL-encoded as it is and no
     * file content is uploaded by this call.
     */
    @FormUrlEncoded @POST("api/saveFaceImage")
    Observable<Object> saveFaceImage(@Field("userId") String userId, @Field("imagePath") String imagePath);

    // Doctor profile, audit, pickers
    @POST("api/completeDoctorInfo")
    Observable<Object> completeDoctorInfo(@Body Map<String, String> params);
    /**
     * Takes a Map of strings, so every value is written as a JSON string; use the Object-valued
     * map methods when numbers or nested values are needed.
     */
    @POST("api/saveDoctorInfo")
    Observable<Object> saveDoctorInfo(@Body Map<String, String> params);
    /**
     * The token is sent as a form field in the body, not as a header, so every call that needs it
     * must pass it explicitly.
     */
    @FormUrlEncoded @POST("api/getDoctorInfo")
    Observable<DoctorInfoDetailModel> getDoctorInfo(@Field("token") String token);
    @FormUrlEncoded @POST("api/getDoctorConfig")
    Observable<DoctorConfig> getDoctorConfig(@Field("token") String token);
    @FormUrlEncoded @POST("api/getDoctorCenter")
    Observable<DoctorCenterModel> getDoctorCenter(@Field("doctorId") String doctorId);
    /**
     * The answer is unwrapped into ModifyDoctorInfoModel; submitModifyInfo below takes its changes
     * back as a JSON map.
     */
    @FormUrlEncoded @POST("api/getModifyInfo")
    Observable<ModifyDoctorInfoModel> getModifyInfo(@Field("doctorInfoId") String doctorInfoId);
    @POST("api/submitModifyInfo")
    Observable<Object> submitModifyInfo(@Body Map<String, Object> params);
    @FormUrlEncoded @POST("api/abandonAudit")
    Observable<Object> abandonAudit(@Field("applyId") String applyId);
    @FormUrlEncoded @POST("api/dropExamine")
    Observable<Object> dropExamine(@Field("doctorInfoId") String doctorInfoId);
    @FormUrlEncoded @POST("api/getApplyRecords")
    Observable<ApplyRecordModel> getApplyRecords(@Field("doctorInfoId") String doctorInfoId);
    /**
     * A GET with no parameters; it cannot be form-encoded, since Retrofit requires a form-encoded
     * method to have at least one field.
     */
    @GET("api/getProvinceList")
    Observable<NameIdListModel> getProvinceList();
    /**
     * Paged picker lookups like this one take the parent id and an int page that is always sent;
     * how pages are numbered is decided by the caller and server, not here.
     */
    @FormUrlEncoded @POST("api/getCityList")
    Observable<NameIdListModel> getCityList(@Field("provinceId") String provinceId, @Field("page") int page);
    @FormUrlEncoded @POST("api/getAreaList")
    Observable<NameIdListModel> getAreaList(@Field("cityId") String cityId, @Field("page") int page);
    @FormUrlEncoded @POST("api/getHospitalList")
    Observable<NameIdListModel> getHospitalList(@Field("cityId") String cityId, @Field("page") int page);
    @GET("api/getFirstDivisions")
    Observable<NameIdListModel> getFirstDivisions();
    @FormUrlEncoded @POST("api/getSubDivisions")
    Observable<NameIdListModel> getSubDivisions(@Field("parentId") String parentId, @Field("page") int page);
    /**
     * The result array is parsed as BaseModel<ArrayList<NameIdModel>>, so Gson builds NameIdModel
     * elements rather than generic maps.
     */
    @GET("api/getMajorList")
    Observable<ArrayList<NameIdModel>> getMajorList();
    @FormUrlEncoded @POST("api/getTitleList")
    Observable<ArrayList<NameIdModel>> getTitleList(@Field("majorId") String majorId);
    @FormUrlEncoded @POST("api/getDepartmentDiseases")
    Observable<ArrayList<NameIdModel>> getDepartmentDiseases(@Field("departmentId") String departmentId);
    @FormUrlEncoded @POST("api/submitSignature")
    Observable<Object> submitSignature(@Field("imagePath") String imagePath, @Field("token") String token);
    /**
     * The result must be a JSON number that fits an Integer; it is boxed, so it is emitted as an
     * Integer object.
     */
    @FormUrlEncoded @POST("api/getSignatureStatus")
    Observable<Integer> getSignatureStatus(@Field("doctorId") String doctorId);
    @FormUrlEncoded @POST("api/getFansList")
    Observable<FansListModel> getFansList(@Field("doctorId") String doctorId, @Field("page") int page);
    /**
     * Paged by evaluateId plus pageSize rather than by a page number as most list calls here are.
     */
    @FormUrlEncoded @POST("api/getEvaluateList")
    Observable<EvaluateModel> getEvaluateList(@Field("doctorId") String doctorId, @Field("evaluateId") String evaluateId, @Field("pageSize") int pageSize);

    // Work state / home
    @FormUrlEncoded @POST("api/getOnlineStatus")
    Observable<Boolean> getOnlineStatus(@Field("token") String token);
    /**
     * Keyed by accountId, while updateDoctorState below is keyed by doctorId; the two ids are
     * separate values and are not interchangeable in these calls.
     */
    @FormUrlEncoded @POST("api/getDoctorState")
    Observable<Integer> getDoctorState(@Field("accountId") String accountId);
    /**
     * Sends the same doctorId and state fields as changeWorkStatus but to a different path, and
     * emits a boolean result instead of an untyped one.
     */
    @FormUrlEncoded @POST("api/updateDoctorState")
    Observable<Boolean> updateDoctorState(@Field("doctorId") String doctorId, @Field("state") int state);
    /**
     * Declared as Object, so Gson decodes the result into its generic types (maps, lists, strings,
     * numbers as Double, booleans); when the result is absent the envelope itself is emitted.
     */
    @FormUrlEncoded @POST("api/changeWorkStatus")
    Observable<Object> changeWorkStatus(@Field("doctorId") String doctorId, @Field("state") int state);
    @FormUrlEncoded @POST("api/getHomePage")
    Observable<HomePageModel> getHomePage(@Field("accountId") String accountId);
    /**
     * The version string is sent as given; UpdateModel is whatever the server's result holds for
     * it.
     */
    @FormUrlEncoded @POST("api/checkUpdate")
    Observable<UpdateModel> checkUpdate(@Field("version") String version);

    // CA signing & face approval
    @FormUrlEncoded @POST("api/getCaSignCdKey")
    Observable<CaSignCdKeyBModel> getCaSignCdKey(@Field("doctorId") String doctorId);
    /**
     * signSuccess is an int flag and is always sent; signature and signResult are plain strings
     * that are URL-encoded in the form body.
     */
    @FormUrlEncoded @POST("api/uploadSignResult")
    Observable<Boolean> uploadSignResult(@Field("accountId") String accountId, @Field("signSuccess") int signSuccess, @Field("signature") String signature, @Field("signResult") String signResult);
    /**
     * faceImage is sent as a form field, so its whole text is percent-encoded into the body; long
     * values grow accordingly.
     */
    @FormUrlEncoded @POST("api/approveRecipeByFace")
    Observable<Boolean> approveRecipeByFace(@Field("orderId") String orderId, @Field("faceImage") String faceImage);

    // Patients, groups, check-in, health data
    @FormUrlEncoded @POST("api/getPatients")
    Observable<PatientListModel> getPatients(@Field("userId") String userId);
    /**
     * The result list is parsed with its element type PrescribedPatient kept, because the envelope
     * type is built from the full declared generic type.
     */
    @FormUrlEncoded @POST("api/searchPatients")
    Observable<List<PrescribedPatient>> searchPatients(@Field("keyword") String keyword, @Field("medDocInfoId") String medDocInfoId);
    @FormUrlEncoded @POST("api/searchHospitalPatients")
    Observable<ArrayList<HospitalPatient>> searchHospitalPatients(@Field("doctorId") String doctorId, @Field("keyword") String keyword);
    /**
     * Five form fields in parameter order; any that is null is left out of the form by Retrofit
     * rather than sent empty.
     */
    @FormUrlEncoded @POST("api/addMyPatient")
    Observable<Object> addMyPatient(@Field("userId") String userId, @Field("name") String name, @Field("idcard") String idcard, @Field("mobile") String mobile, @Field("disease") String disease);
    @POST("api/modifyPatientInfo")
    Observable<Object> modifyPatientInfo(@Body Map<String, String> params);
    /**
     * usrSubgroupId is an int and so always present, while the two user ids are strings that may
     * be omitted when null.
     */
    @FormUrlEncoded @POST("api/moveToGroup")
    Observable<Object> moveToGroup(@Field("userId") String userId, @Field("usrSubgroupId") int usrSubgroupId, @Field("friendUsrUserId") String friendUsrUserId);
    @FormUrlEncoded @POST("api/getPatientGroups")
    Observable<PatientGroupModel> getPatientGroups(@Field("userId") String userId);
    @POST("api/createGroup")
    Observable<Object> createGroup(@Body Map<String, Object> params);
    @POST("api/updateGroup")
    Observable<Object> updateGroup(@Body Map<String, Object> params);
    /**
     * The int type selects which reports are returned; the answer is an ArrayList of
     * PatientReportModel.
     */
    @FormUrlEncoded @POST("api/getPatientReports")
    Observable<ArrayList<PatientReportModel>> getPatientReports(@Field("doctorId") String doctorId, @Field("type") int type);
    @POST("api/acceptPatient")
    Observable<Object> acceptPatient(@Body Map<String, String> params);
    @FormUrlEncoded @POST("api/refusePatientReport")
    Observable<Object> refusePatientReport(@Field("doctorId") String doctorId, @Field("userInfoId") String userInfoId);
    @FormUrlEncoded @POST("api/getPatientReportSetting")
    Observable<IsOpenReportModel> getPatientReportSetting(@Field("doctorId") String doctorId);
    /**
     * isOpen is sent as an int, so a switch state must be turned into a number by the caller.
     */
    @FormUrlEncoded @POST("api/setPatientReport")
    Observable<Object> setPatientReport(@Field("doctorId") String doctorId, @Field("isOpen") int isOpen);
    /**
     * Here type is a String, unlike the int type of getPatientReports; it is sent as the text
     * given.
     */
    @FormUrlEncoded @POST("api/searchByType")
    Observable<SearchDiseaseModel> searchByType(@Field("type") String type, @Field("keyword") String keyword, @Field("page") int page);
    @FormUrlEncoded @POST("api/getHealthRecord")
    Observable<UserHealthRecordModel> getHealthRecord(@Field("userInfoId") String userInfoId);
    @FormUrlEncoded @POST("api/getDailyMonitoring")
    Observable<UserDailyMonitoringModel> getDailyMonitoring(@Field("userId") String userId, @Field("page") int page);
    /**
     * The envelope type becomes BaseModel<PagingResult<UserRecordBodyData>>, so Gson keeps the
     * element type and builds UserRecordBodyData objects inside the page.
     */
    @FormUrlEncoded @POST("api/getUserRecordBodyDataList")
    Observable<PagingResult<UserRecordBodyData>> getUserRecordBodyDataList(@Field("usrPersonalId") String usrPersonalId, @Field("type") int type, @Field("page") int page);
    @FormUrlEncoded @POST("api/getFurtherConsultRecords")
    Observable<FurtherConsultRecordModel> getFurtherConsultRecords(@Field("personalId") String personalId, @Field("orderId") String orderId);
    /**
     * getTestReports and getImageReports share the TestReport answer type but call different paths
     * with the same recordId field.
     */
    @FormUrlEncoded @POST("api/getTestReports")
    Observable<TestReport> getTestReports(@Field("recordId") String recordId);
    @FormUrlEncoded @POST("api/getTestReportDetail")
    Observable<TestReportDetail> getTestReportDetail(@Field("reportId") String reportId);
    @FormUrlEncoded @POST("api/getImageReports")
    Observable<TestReport> getImageReports(@Field("recordId") String recordId);
    @FormUrlEncoded @POST("api/getImageReportDetail")
    Observable<ImageReportDetail> getImageReportDetail(@Field("reportId") String reportId);
    /**
     * Looks the patient up by recordId, not by user id, and unwraps the result into Patient.
     */
    @FormUrlEncoded @POST("api/getPatientInfo")
    Observable<Patient> getPatientInfo(@Field("recordId") String recordId);
    /**
     * isFollow is an int flag; both user ids are strings.
     */
    @FormUrlEncoded @POST("api/updateFollowUp")
    Observable<Object> updateFollowUp(@Field("userId") String userId, @Field("friendUsrUserId") String friendUsrUserId, @Field("isFollow") int isFollow);

    // Follow-up
    @FormUrlEncoded @POST("api/getFollowCharts")
    Observable<List<FollowChart>> getFollowCharts(@Field("recordId") String recordId);
    /**
     * followId is an int here, although getFollowCharts takes a String recordId; ints are sent as
     * decimal text.
     */
    @FormUrlEncoded @POST("api/getFollowChartDetail")
    Observable<FollowChartDetail> getFollowChartDetail(@Field("followId") int followId);
    /**
     * Map<String, Object> values are written by Gson by their runtime type, so nested maps and
     * lists become JSON objects and arrays in the body.
     */
    @POST("api/addFollowChart")
    Observable<Object> addFollowChart(@Body Map<String, Object> params);
    @POST("api/submitFollowAdvice")
    Observable<Object> submitFollowAdvice(@Body Map<String, Object> params);

    // Transfer treatment
    @FormUrlEncoded @POST("api/getTransferTreatmentInfo")
    Observable<TransferTreatmentInfo> getTransferTreatmentInfo(@Field("transferId") String transferId);
    /**
     * Two JSON-map posts to separate paths, submitTransfer and submitTransferRequest; both emit an
     * untyped result.
     */
    @POST("api/submitTransfer")
    Observable<Object> submitTransfer(@Body Map<String, Object> params);
    @POST("api/submitTransferRequest")
    Observable<Object> submitTransferRequest(@Body Map<String, Object> params);
    @FormUrlEncoded @POST("api/searchHospitals")
    Observable<ArrayList<NameIdModel>> searchHospitals(@Field("keyword") String keyword);

    // Community sign (responsibility plates)
    @FormUrlEncoded @POST("api/getResponsibilityPlates")
    Observable<PagingResult<ResponsibilityPlate>> getResponsibilityPlates(@Field("userId") String userId);
    /**
     * cellId is an int and is sent in decimal form.
     */
    @FormUrlEncoded @POST("api/getCellDetail")
    Observable<CellDetail> getCellDetail(@Field("cellId") int cellId);
    /**
     * Form fields keep parameter order, so remark precedes cellId in the body.
     */
    @FormUrlEncoded @POST("api/saveRemark")
    Observable<Object> saveRemark(@Field("remark") String remark, @Field("cellId") int cellId);
    @POST("api/saveResident")
    Observable<Object> saveResident(@Body Map<String, Object> params);

    // Consultations & chat
    @FormUrlEncoded @POST("api/getPayConsultList")
    Observable<PayConsultModel> getPayConsultList(@Field("doctorId") String doctorId, @Field("page") int page, @Field("consultType") String consultType, @Field("orderType") String orderType);
    /**
     * Keyed by accountId, unlike the doctorId-keyed consult list above.
     */
    @FormUrlEncoded @POST("api/getPayConsultQueue")
    Observable<PayConsultQueue> getPayConsultQueue(@Field("accountId") String accountId);
    /**
     * getPoolList and getPoolReplyList take the same userId and page fields and both page through
     * FreeConsultModel.
     */
    @FormUrlEncoded @POST("api/getPoolList")
    Observable<PagingResult<FreeConsultModel>> getPoolList(@Field("userId") String userId, @Field("page") int page);
    @FormUrlEncoded @POST("api/getPoolReplyList")
    Observable<PagingResult<FreeConsultModel>> getPoolReplyList(@Field("userId") String userId, @Field("page") int page);
    /**
     * id and userId are both sent; a null of either is omitted from the form.
     */
    @FormUrlEncoded @POST("api/acceptFreeOrder")
    Observable<Object> acceptFreeOrder(@Field("id") String id, @Field("userId") String userId);
    @FormUrlEncoded @POST("api/replyFreeConsult")
    Observable<Object> replyFreeConsult(@Field("id") String id, @Field("userId") String userId);
    @FormUrlEncoded @POST("api/getOrderInfo")
    Observable<Indent> getOrderInfo(@Field("orderId") String orderId);
    @FormUrlEncoded @POST("api/reportSession")
    Observable<Object> reportSession(@Field("userId") String userId, @Field("doctorId") String doctorId, @Field("orderId") String orderId);
    @POST("api/pushOrderInfo")
    Observable<Object> pushOrderInfo(@Body Map<String, Object> params);
    /**
     * A boolean result is emitted only for an OK envelope code; failures reach onError.
     */
    @FormUrlEncoded @POST("api/endConsult")
    Observable<Boolean> endConsult(@Field("orderId") String orderId);
    @FormUrlEncoded @POST("api/getReport")
    Observable<ReportModel> getReport(@Field("recordId") String recordId);
    @FormUrlEncoded @POST("api/submitReportReading")
    Observable<Object> submitReportReading(@Field("id") String id, @Field("remark") String remark);
    @FormUrlEncoded @POST("api/getChatDoctorList")
    Observable<ChatDoctorListModel> getChatDoctorList(@Field("docUserId") String docUserId, @Field("keyword") String keyword);
    @FormUrlEncoded @POST("api/getConversationOrders")
    Observable<ArrayList<ConversationOrdersModel>> getConversationOrders(@Field("orderId") String orderId);
    @FormUrlEncoded @POST("api/getFastReplyList")
    Observable<FastReplyModel> getFastReplyList(@Field("userId") String userId);
    /**
     * The result is parsed as a JSON string inside the envelope.
     */
    @FormUrlEncoded @POST("api/addFastReply")
    Observable<String> addFastReply(@Field("userId") String userId, @Field("title") String title);
    /**
     * Deletes by id and emits the server's boolean result.
     */
    @FormUrlEncoded @POST("api/deleteFastReply")
    Observable<Boolean> deleteFastReply(@Field("id") String id);
    @FormUrlEncoded @POST("api/getPharmacyConsults")
    Observable<PharmacyConsultModel> getPharmacyConsults(@Field("userInfoId") String userInfoId);
    @FormUrlEncoded @POST("api/getRefundList")
    Observable<PagingResult<UserRefund>> getRefundList(@Field("userId") String userId, @Field("page") int page);
    @FormUrlEncoded @POST("api/agreeRefund")
    Observable<Object> agreeRefund(@Field("refundId") String refundId);
    @FormUrlEncoded @POST("api/refuseRefund")
    Observable<Object> refuseRefund(@Field("refundId") String refundId, @Field("advice") String advice);
    /**
     * Looks up the user behind an order by orderId and unwraps the result into UserInfo.
     */
    @FormUrlEncoded @POST("api/getOrderUserInfo")
    Observable<UserInfo> getOrderUserInfo(@Field("orderId") String orderId);

    // Prescriptions (write/send/list/detail)
    @POST("api/postTcmRecipe")
    Observable<SendRecipeModel> postTcmRecipe(@Body String json);
    @POST("api/postWesternRecipe")
    Observable<SendRecipeModel> postWesternRecipe(@Body String json);
    /**
     * Same raw-JSON String body as the recipe posts; the answer unwraps into PrescricbePayBean.
     */
    @POST("api/sendFaceRecipe")
    Observable<PrescricbePayBean> sendFaceRecipe(@Body String json);
    /**
     * Unlike the recipe posts above, this one takes a Map, which Gson serializes.
     */
    @POST("api/submitHandRecipe")
    Observable<HandRecipe> submitHandRecipe(@Body Map<String, Object> params);
    /**
     * A list request sent as a JSON map body through POST, not as form fields.
     */
    @POST("api/getRecipeList")
    Observable<RecipeListModel> getRecipeList(@Body Map<String, Object> params);
    /**
     * recipeId is an int here and in getSuggestDetail but a String in deleteRecipe; on the wire
     * both become the same decimal text.
     */
    @FormUrlEncoded @POST("api/getRecipeDetail")
    Observable<SuggestDetailModel> getRecipeDetail(@Field("recipeId") int recipeId);
    @FormUrlEncoded @POST("api/deleteRecipe")
    Observable<Object> deleteRecipe(@Field("recipeId") String recipeId);
    @FormUrlEncoded @POST("api/getSuggestDetail")
    Observable<SuggestDetailModel> getSuggestDetail(@Field("recipeId") int recipeId);
    /**
     * getCaseInfo is keyed by recipeId, while getCaseModel below is keyed by orderId; both unwrap
     * into CaseModel.
     */
    @FormUrlEncoded @POST("api/getCaseInfo")
    Observable<CaseModel> getCaseInfo(@Field("recipeId") String recipeId);
    /**
     * The result is a JSON array of strings parsed as List<String>.
     */
    @FormUrlEncoded @POST("api/getCaseImages")
    Observable<List<String>> getCaseImages(@Field("recipeId") String recipeId);
    @FormUrlEncoded @POST("api/getCaseModel")
    Observable<CaseModel> getCaseModel(@Field("orderId") String orderId);
    @FormUrlEncoded @POST("api/getCaseModelList")
    Observable<PagingResult<CaseModel>> getCaseModelList(@Field("userId") String userId, @Field("page") int page);
    @POST("api/saveCase")
    Observable<CaseModel> saveCase(@Body Map<String, Object> params);
    @FormUrlEncoded @POST("api/getChronicIdiopathyList")
    Observable<List<ChronicIdIopathy>> getChronicIdiopathyList(@Field("personalFileId") String personalFileId);
    /**
     * The WeChat and Alipay QR calls take the same recipeId and both unwrap into QRCodeUrl.
     */
    @FormUrlEncoded @POST("api/getWechatQrCode")
    Observable<QRCodeUrl> getWechatQrCode(@Field("recipeId") String recipeId);
    @FormUrlEncoded @POST("api/getAlipayQrCode")
    Observable<QRCodeUrl> getAlipayQrCode(@Field("recipeId") String recipeId);
    /**
     * question and answer travel as plain string fields; any structure inside them is left as it
     * is here.
     */
    @FormUrlEncoded @POST("api/submitTcmQuestionnaire")
    Observable<Object> submitTcmQuestionnaire(@Field("orderId") String orderId, @Field("userRecordId") String userRecordId, @Field("question") String question, @Field("answer") String answer);
    @FormUrlEncoded @POST("api/getTcmQuestion")
    Observable<TcmQuestion> getTcmQuestion(@Field("orderId") String orderId);

    // Diagnosis / drug / advice dictionaries
    @FormUrlEncoded @POST("api/searchTcmDiagnosis")
    Observable<NameIdListModel> searchTcmDiagnosis(@Field("keyword") String keyword);
    /**
     * The TCM dictionary searches each send one keyword and unwrap into NameIdListModel.
     */
    @FormUrlEncoded @POST("api/searchTcmSyndrome")
    Observable<NameIdListModel> searchTcmSyndrome(@Field("keyword") String keyword);
    @FormUrlEncoded @POST("api/searchTcmTreatment")
    Observable<NameIdListModel> searchTcmTreatment(@Field("keyword") String keyword);
    /**
     * Adds a page and a personalFileId to the keyword, unlike the TCM searches; a null
     * personalFileId is left out of the form.
     */
    @FormUrlEncoded @POST("api/searchWesternDiagnosis")
    Observable<NameIdListModel> searchWesternDiagnosis(@Field("keyword") String keyword, @Field("page") int page, @Field("personalFileId") String personalFileId);
    @FormUrlEncoded @POST("api/searchInspectDiagnosis")
    Observable<NameIdListModel> searchInspectDiagnosis(@Field("keyword") String keyword);
    /**
     * Same parameter shape as searchInspect further down, but a different path.
     */
    @FormUrlEncoded @POST("api/searchInspectItems")
    Observable<InspectArrayModel> searchInspectItems(@Field("keyword") String keyword, @Field("type") String type);
    /**
     * Two searchDrugs overloads share one path: this one posts a JSON map, the other posts form
     * fields, so the server sees different content types for the same path.
     */
    @POST("api/searchDrugs")
    Observable<DrugModel> searchDrugs(@Body Map<String, Object> params);
    /**
     * Java picks this overload from the argument types; drugForm is an int and is always sent.
     */
    @FormUrlEncoded @POST("api/searchDrugs")
    Observable<DrugModel> searchDrugs(@Field("pharmacyId") String pharmacyId, @Field("keyword") String keyword, @Field("drugForm") int drugForm);
    @FormUrlEncoded @POST("api/searchTcmDrug")
    Observable<List<TcmDrug>> searchTcmDrug(@Field("keyword") String keyword);
    /**
     * A parameterless GET; the result array unwraps into ArrayList<NameIdModel>.
     */
    @GET("api/getDrugClassifies")
    Observable<ArrayList<NameIdModel>> getDrugClassifies();
    @POST("api/getDrugs")
    Observable<DrugModel> getDrugs(@Body Map<String, Object> params);
    /**
     * The answer type is the nested DrugModel.Drug; pharmacyId is an int here, though searchDrugs
     * takes it as a String.
     */
    @FormUrlEncoded @POST("api/getDrugDetail")
    Observable<DrugModel.Drug> getDrugDetail(@Field("drugId") String drugId, @Field("pharmacyId") int pharmacyId);
    @GET("api/getDrugUseOptions")
    Observable<DrugUseModel> getDrugUseOptions();
    /**
     * specificationId is an int; the result unwraps into a list of NameIdModel.
     */
    @FormUrlEncoded @POST("api/getDrugUnits")
    Observable<List<NameIdModel>> getDrugUnits(@Field("specificationId") int specificationId);
    @FormUrlEncoded @POST("api/searchAdministrationRoutes")
    Observable<List<AdministrationRoute>> searchAdministrationRoutes(@Field("keyword") String keyword);
    @FormUrlEncoded @POST("api/getAdviceTemplates")
    Observable<AdviceTemplateBean> getAdviceTemplates(@Field("userId") String userId, @Field("page") int page);
    /**
     * Add and update both send a Map of strings as a JSON body and emit an Integer result.
     */
    @POST("api/addAdviceTemplate")
    Observable<Integer> addAdviceTemplate(@Body Map<String, String> params);
    @POST("api/updateAdviceTemplate")
    Observable<Integer> updateAdviceTemplate(@Body Map<String, String> params);
    /**
     * Deletes by id; the boolean result is emitted only when the code is OK.
     */
    @FormUrlEncoded @POST("api/deleteAdviceTemplate")
    Observable<Boolean> deleteAdviceTemplate(@Field("id") String id);

    // TCM recipe pool & exclusive recipes
    @POST("api/getRecipePoolList")
    Observable<TcmRecipePoolList> getRecipePoolList(@Body Map<String, Object> params);
    /**
     * Both the pool entry id and docId are sent as strings.
     */
    @FormUrlEncoded @POST("api/deleteRecipePool")
    Observable<Object> deleteRecipePool(@Field("id") String id, @Field("docId") String docId);
    /**
     * Same shape as matchRecipePoolDrugs, except this call is scoped by pharmacyId and that one by
     * hospitalId; recipePoolId and drugType are ints.
     */
    @FormUrlEncoded @POST("api/getRecipePoolDrugs")
    Observable<ArrayList<DrugModel.Drug>> getRecipePoolDrugs(@Field("pharmacyId") String pharmacyId, @Field("recipePoolId") int recipePoolId, @Field("drugType") int drugType);
    @FormUrlEncoded @POST("api/matchRecipePoolDrugs")
    Observable<ArrayList<DrugModel.Drug>> matchRecipePoolDrugs(@Field("hospitalId") String hospitalId, @Field("recipePoolId") int recipePoolId, @Field("drugType") int drugType);
    /**
     * Raw JSON String body, handled like the recipe posts: the text must already be valid JSON and
     * is sent unchanged.
     */
    @POST("api/addExclusiveRecipe")
    Observable<Object> addExclusiveRecipe(@Body String json);

    // Pharmacies
    @POST("api/getPharmacies")
    Observable<Pharmacies> getPharmacies(@Body Map<String, Object> params);
    /**
     * Coordinates are strings, so they reach the server exactly as formatted by the caller;
     * nothing here parses or rounds them.
     */
    @FormUrlEncoded @POST("api/queryPharmacies")
    Observable<ArrayList<Pharmacy>> queryPharmacies(@Field("lng") String lng, @Field("lat") String lat, @Field("keyword") String keyword, @Field("drugName") String drugName);
    /**
     * Same coordinates and keyword as queryPharmacies, but filtered by orderId instead of
     * drugName.
     */
    @FormUrlEncoded @POST("api/searchPharmacy")
    Observable<ArrayList<Pharmacy>> searchPharmacy(@Field("lng") String lng, @Field("lat") String lat, @Field("keyword") String keyword, @Field("orderId") String orderId);
    @POST("api/getPharmacyDrugs")
    Observable<DrugModel> getPharmacyDrugs(@Body Map<String, Object> params);

    // Inspection / test orders
    @POST("api/addInspection")
    Observable<Object> addInspection(@Body String json);
    /**
     * Both getInspectOrders overloads post to the same path; because Retrofit drops null fields,
     * calling this with a null keyword sends the same form as the one-argument overload.
     */
    @FormUrlEncoded @POST("api/getInspectOrders")
    Observable<InspectOrderList> getInspectOrders(@Field("doctorId") String doctorId, @Field("keyword") String keyword);
    @FormUrlEncoded @POST("api/getInspectOrders")
    Observable<InspectOrderList> getInspectOrders(@Field("doctorId") String doctorId);
    /**
     * Same parameter shape as searchInspectItems, but a different path.
     */
    @FormUrlEncoded @POST("api/searchInspect")
    Observable<InspectArrayModel> searchInspect(@Field("keyword") String keyword, @Field("type") String type);

    // Assistant review & prescription circulation
    @GET("api/getPrescriptionPaging")
    Observable<PagingResult<DoctorAssistedPrescriptions>> getPrescriptionPaging();
    /**
     * recipeId is an int here, while circulatePrescription below takes it as a String.
     */
    @FormUrlEncoded @POST("api/passPrescription")
    Observable<Boolean> passPrescription(@Field("recipeId") int recipeId, @Field("userId") String userId);
    @FormUrlEncoded @POST("api/getBoundAssistedList")
    Observable<List<DoctorAssisted>> getBoundAssistedList(@Field("userId") String userId);
    /**
     * updateAutoPass and updateBinding each send an int id and an int flag, and emit a boolean.
     */
    @FormUrlEncoded @POST("api/updateAutoPass")
    Observable<Boolean> updateAutoPass(@Field("id") int id, @Field("isSend") int isSend);
    @FormUrlEncoded @POST("api/updateBinding")
    Observable<Boolean> updateBinding(@Field("id") int id, @Field("isBind") int isBind);
    /**
     * Returns ListPaging, not the PagingResult wrapper used by the other paged calls, so the two
     * page types are not interchangeable.
     */
    @FormUrlEncoded @POST("api/getPrescriptionCirculationList")
    Observable<ListPaging<PrescriptionCirculation>> getPrescriptionCirculationList(@Field("userId") String userId, @Field("keyword") String keyword);
    /**
     * rxStasCodg is sent as the string given, under that field name.
     */
    @FormUrlEncoded @POST("api/circulatePrescription")
    Observable<Boolean> circulatePrescription(@Field("recipeId") String recipeId, @Field("rxStasCodg") String rxStasCodg);

    // Prescription statistics
    @FormUrlEncoded @POST("api/getRecipeStatistics")
    Observable<RecipeStatisticsModel> getRecipeStatistics(@Field("medDocInfoId") String medDocInfoId);
    /**
     * Start and end dates are plain strings, so their format is set by the caller and passed
     * through unchanged.
     */
    @FormUrlEncoded @POST("api/getSuggestStatistics")
    Observable<SuggestStatisticsModel> getSuggestStatistics(@Field("medDocInfoId") String medDocInfoId, @Field("startDate") String startDate, @Field("endDate") String endDate);
    /**
     * Drug statistics are filtered through a JSON map body, while pharmacy statistics below use
     * form fields.
     */
    @POST("api/getDrugStatistics")
    Observable<DrugStatisticsModel> getDrugStatistics(@Body Map<String, Object> params);
    @FormUrlEncoded @POST("api/getPharmacyStatistics")
    Observable<DrugStatisticsModel> getPharmacyStatistics(@Field("medDocInfoId") String medDocInfoId, @Field("startDate") String startDate, @Field("endDate") String endDate);
    @POST("api/getPharmacyDrugStatistics")
    Observable<DrugStatisticsModel> getPharmacyDrugStatistics(@Body Map<String, Object> params);

    // Service settings & prices
    @FormUrlEncoded @POST("api/getServiceSetting")
    Observable<ServiceSettingModel> getServiceSetting(@Field("doctorId") String doctorId);
    /**
     * The consult settings go as a JSON map, while the TCM settings below go as separate form
     * fields.
     */
    @POST("api/updateConsultSetting")
    Observable<Boolean> updateConsultSetting(@Body Map<String, Object> params);
    /**
     * price is a String, so a value such as 12.50 reaches the server as typed; no numeric
     * conversion happens here.
     */
    @FormUrlEncoded @POST("api/updateTcmConsultSetting")
    Observable<Boolean> updateTcmConsultSetting(@Field("doctorId") String doctorId, @Field("isOpen") int isOpen, @Field("price") String price);
    @FormUrlEncoded @POST("api/setFreePush")
    Observable<Boolean> setFreePush(@Field("doctorId") String doctorId, @Field("isFreePush") int isFreePush);
    @FormUrlEncoded @POST("api/setReportInterpretation")
    Observable<Object> setReportInterpretation(@Field("doctorId") String doctorId, @Field("isOpen") int isOpen, @Field("price") String price);
    @FormUrlEncoded @POST("api/savePrivateDoctorSetting")
    Observable<Object> savePrivateDoctorSetting(@Field("userInfoId") String userInfoId, @Field("isOpen") int isOpen, @Field("price") String price);
    /**
     * A Map of strings, so every setting value is sent as a JSON string.
     */
    @POST("api/saveAppointmentTimeSetting")
    Observable<Boolean> saveAppointmentTimeSetting(@Body Map<String, String> params);

    // Income, wallet, bank, tax
    @FormUrlEncoded @POST("api/getAccountMoney")
    Observable<AccountMoneyModel> getAccountMoney(@Field("userId") String userId);
    /**
     * The int page is always sent; account details come back as AccountDetailModel.
     */
    @FormUrlEncoded @POST("api/getAccountDetail")
    Observable<AccountDetailModel> getAccountDetail(@Field("userId") String userId, @Field("page") int page);
    @FormUrlEncoded @POST("api/getIncomeStatistic")
    Observable<IncomeStatisticModel> getIncomeStatistic(@Field("userId") String userId, @Field("selectMonth") String selectMonth);
    @FormUrlEncoded @POST("api/getBankCardList")
    Observable<ArrayList<BankCardModel>> getBankCardList(@Field("token") String token);
    /**
     * money is passed as text, so its formatting is up to the caller; the boolean result is
     * emitted only on an OK code.
     */
    @FormUrlEncoded @POST("api/withdrawDeposit")
    Observable<Boolean> withdrawDeposit(@Field("token") String token, @Field("bankCardId") String bankCardId, @Field("money") String money);
    @GET("api/getBankList")
    Observable<ArrayList<BankCardModel>> getBankList();
    /**
     * Looks up bank details by card number and unwraps the result into BankCardModel.
     */
    @FormUrlEncoded @POST("api/getBankInfoByCardNumber")
    Observable<BankCardModel> getBankInfoByCardNumber(@Field("cardNo") String cardNo);
    /**
     * Four string fields; any null is omitted from the form.
     */
    @FormUrlEncoded @POST("api/addBankCard")
    Observable<Boolean> addBankCard(@Field("userId") String userId, @Field("bankId") String bankId, @Field("cardNo") String cardNo, @Field("name") String name);
    @FormUrlEncoded @POST("api/getTaxAdministration")
    Observable<TaxAdministrationModel> getTaxAdministration(@Field("medDocInfoId") String medDocInfoId);
    @FormUrlEncoded @POST("api/getAccountStatements")
    Observable<AccountStatementModel> getAccountStatements(@Field("medDocInfoId") String medDocInfoId, @Field("page") int page);
    /**
     * Only the doctorId is sent; the answer is untyped.
     */
    @FormUrlEncoded @POST("api/requestSelfPayTax")
    Observable<Object> requestSelfPayTax(@Field("doctorId") String doctorId);

    // News, collection, feedback
    @GET("api/getNewsCategory")
    Observable<NewsCategoryModel> getNewsCategory();
    /**
     * The token travels as a form field together with the category and page.
     */
    @FormUrlEncoded @POST("api/getNewsList")
    Observable<NewsModel> getNewsList(@Field("categoryId") String categoryId, @Field("page") int page, @Field("token") String token);
    /**
     * Collect and cancel take the same token and newsId fields and differ only by path.
     */
    @FormUrlEncoded @POST("api/collectNews")
    Observable<Object> collectNews(@Field("token") String token, @Field("newsId") String newsId);
    @FormUrlEncoded @POST("api/cancelCollectNews")
    Observable<Object> cancelCollectNews(@Field("token") String token, @Field("newsId") String newsId);
    @FormUrlEncoded @POST("api/getCollectionList")
    Observable<NewsModel> getCollectionList(@Field("userId") String userId);
    @FormUrlEncoded @POST("api/getFeedbackList")
    Observable<FeedbackModel> getFeedbackList(@Field("userId") String userId);
    /**
     * source is sent as the caller gives it, alongside the feedback content.
     */
    @FormUrlEncoded @POST("api/submitFeedback")
    Observable<Object> submitFeedback(@Field("userId") String userId, @Field("content") String content, @Field("source") String source);
}
