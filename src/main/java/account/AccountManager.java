/*
 * Keeps the logged-in doctor's session in the shared preferences file named by SP_NAME, using the
 * same keys as the older login code so both read one state. Every accessor opens the preferences
 * through MyApplication on each call, so this class holds no copy of its own and a write is seen
 * by the next read. Login state is derived from usrUserId alone. Many id getters are aliases
 * returning usrUserId, docId or medDocInfoId. Doctor flags come either from the Gson JSON of
 * DoctorInfoDetailModel under doctorInfo or from separate int and boolean keys written by the
 * setters.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.application.MyApplication;
import com.welbebex.doctor.model.DoctorInfoDetailModel;
import com.welbebex.doctor.model.LoginZhusModel;

/**
 * 当前登录医生的会话: 与旧版登录(SPreferencesmyy)同一份存储、同样的键
 */
public final class AccountManager {

    /** the store of util/SPreferencesmyy */
    private static final String SP_NAME = "save_shared_data";
    /**
     * The single instance exists only for the three non-static getters (getUserHead, getAvatarUrl,
     * getNickname); every other member is static.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched anew on each call; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, so callers test results with TextUtils.isEmpty.
     */
    private static String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory value changes at once, so a
     * following getString already sees it.
     */
    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    // ---- 登录状态 ----

    public static boolean isLoggedIn() {
        // A session exists exactly when usrUserId is non-empty; clearSession removes that key,
        // which makes this false.
        return !TextUtils.isEmpty(getUserId());
    }

    public static void setLoggedIn(boolean loggedIn) {
        // Passing true does nothing here; a login is recorded by whatever code writes usrUserId.
        if (!loggedIn) {
            clearSession();
        }
    }

    public static boolean isImLoggedIn() {
        // Reflects the chat client's live connection, not stored data, so it can be false while
        // isLoggedIn is true.
        return EMClient.getInstance().isConnected();
    }

    public static void savePassword(String password) {
        put("password", password);
    }

    public static void clear() {
        clearSession();
    }

    public static void clearUser() {
        clearSession();
    }

    public static void clearLoginInfo() {
        clearSession();
    }

    /**
     * clear, clearUser, clearLoginInfo and setLoggedIn(false) all end here. Only these five keys
     * are removed: name, photo, mobile, zsUserInfo, doctorState and the other settings stay in the
     * file.
     */
    public static void clearSession() {
        sp().edit().remove("usrUserId").remove("docId").remove("medDocInfoId")
                .remove("doctorInfo").remove("password").apply();
    }

    // ---- ids ----

    public static String getUserId() {
        return getString("usrUserId");
    }

    /**
     * getUsername, getDoctorUid, getAccountId, getUserInfoId and getToken all return this same
     * usrUserId value.
     */
    public static String getUsername() {
        return getUserId();
    }

    public static String getDoctorUid() {
        return getUserId();
    }

    public static String getAccountId() {
        return getUserId();
    }

    public static String getUserInfoId() {
        return getUserId();
    }

    public static String getDoctorId() {
        // getDocId and getMedDocId return this same docId value.
        return getString("docId");
    }

    public static String getDocId() {
        return getDoctorId();
    }

    public static String getMedDocId() {
        return getDoctorId();
    }

    public static String getMedDocInfoId() {
        // getDocInfoId and getDoctorInfoId return this same medDocInfoId value.
        return getString("medDocInfoId");
    }

    public static String getDocInfoId() {
        return getMedDocInfoId();
    }

    public static String getDoctorInfoId() {
        return getMedDocInfoId();
    }

    public static String getMobile() {
        return getString("mobile");
    }

    public static String getToken() {
        return getUserId();
    }

    // ---- 医生资料 ----

    public static void saveDoctorInfo(DoctorInfoDetailModel info) {
        // Stored as Gson JSON. getDoctorInfo and every flag derived from it (doctor type, account
        // type, fee ratio, TCM flags, face check) read this copy.
        put("doctorInfo", new Gson().toJson(info));
    }

    public static DoctorInfoDetailModel getDoctorInfo() {
        String json = getString("doctorInfo");
        // An empty key yields null, so callers of this method must handle a missing profile.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, DoctorInfoDetailModel.class);
    }

    /**
     * Never returns null. Without a stored profile it builds one from the legacy name, photo and
     * usrUserId keys, and fields not in that JSON keep their defaults.
     */
    public static DoctorInfoDetailModel getCurrentDoctor() {
        DoctorInfoDetailModel doctor = getDoctorInfo();
        if (doctor != null) {
            return doctor;
        }
        // 旧版登录只存了 name / photo / usrUserId (doctorInfo 由新版首页存)
        JsonObject old = new JsonObject();
        old.addProperty("name", getString("name"));
        old.addProperty("photo", getString("photo"));
        old.addProperty("usrUserId", getUserId());
        return new Gson().fromJson(old, DoctorInfoDetailModel.class);
    }

    public static UserInfo getUserInfo() {
        // A new view object on each call; its getters read the preferences live, so holding one
        // does not freeze the values.
        return new UserInfo();
    }

    public static LoginZhusModel getZsUserInfo() {
        String json = getString("zsUserInfo");
        // An absent value gives an empty LoginZhusModel rather than null; nothing in this class
        // writes zsUserInfo.
        return TextUtils.isEmpty(json) ? new LoginZhusModel() : new Gson().fromJson(json, LoginZhusModel.class);
    }

    public String getUserHead() {
        // Reads the legacy photo key, not the photo inside the doctorInfo JSON.
        return getString("photo");
    }

    public String getAvatarUrl() {
        return getUserHead();
    }

    public String getNickname() {
        return getString("name");
    }

    // ---- 配置 ----

    /** 医生类型: 随医生资料而来 */
    public static int getDoctorType() {
        DoctorInfoDetailModel info = getDoctorInfo();
        // Returns 0 when no profile is stored, so a missing profile looks the same as a stored
        // type of 0.
        return info == null ? 0 : info.getDoctorType();
    }

    /** 用户类型: 即账号类型(3 可用独家处方) */
    public static int getUserType() {
        // Always the same value as getAccountType.
        return getAccountType();
    }

    /** 账号类型: 随医生资料(getDoctorInfo)而来 */
    public static int getAccountType() {
        DoctorInfoDetailModel info = getDoctorInfo();
        return info == null ? 0 : info.getAccountType();
    }

    /** 接诊状态(7 休息): setDoctorState 存的 */
    public static int getWorkStatus() {
        // Reads the int written by setDoctorState and defaults to 0 before any state is stored.
        return sp().getInt("doctorState", 0);
    }

    public static void setDoctorState(int state) {
        sp().edit().putInt("doctorState", state).apply();
    }

    public static void setRefundSet(int refundSet) {
        sp().edit().putInt("refundSet", refundSet).apply();
    }

    public static void setReceiptAndCaSign(int receiptSet, int caSignSet) {
        // Each flag is true only for the value 1; any other int, such as 0 or 2, stores false.
        // isReceiptEnabled and needCaSign read these back.
        sp().edit().putBoolean("receiptEnabled", receiptSet == 1).putBoolean("needCaSign", caSignSet == 1).apply();
    }

    public static boolean canAuditRefund() {
        // Only a stored refundSet of exactly 1 allows auditing; a missing key reads as 0.
        return sp().getInt("refundSet", 0) == 1;
    }

    public static void setTcmConsultOpen(int open) {
        sp().edit().putInt("tcmConsultOpen", open).apply();
    }

    public static void setOnlineStatus(Boolean online) {
        // Boolean.TRUE.equals makes a null argument store false instead of throwing on unboxing.
        sp().edit().putBoolean("onlineStatus", Boolean.TRUE.equals(online)).apply();
    }

    public static String getConsultFeeRatio() {
        DoctorInfoDetailModel info = getDoctorInfo();
        String ratio = info == null ? null : info.getConsultFeeRatio();
        // Falls back to "1" when there is no profile or the ratio is null or empty. For example, a
        // ratio of "" returns "1" and a ratio of "0.8" returns "0.8".
        return TextUtils.isEmpty(ratio) ? "1" : ratio;
    }

    public static boolean hasNewMedicalOnline() {
        return sp().getBoolean("hasNewMedicalOnline", false);
    }

    public static void setHasNewMedicalOnline(boolean value) {
        sp().edit().putBoolean("hasNewMedicalOnline", value).apply();
    }

    public static boolean hasNewPharmacy() {
        return sp().getBoolean("hasNewPharmacy", false);
    }

    public static void setHasNewPharmacy(boolean value) {
        sp().edit().putBoolean("hasNewPharmacy", value).apply();
    }

    public static boolean isTcmEnabled() {
        DoctorInfoDetailModel info = getDoctorInfo();
        // False without a profile; otherwise true only when the flag equals 1.
        return info != null && info.getTcmEnabled() == 1;
    }

    public static boolean isTcmDoctor() {
        DoctorInfoDetailModel info = getDoctorInfo();
        return info != null && info.getTcmDoctor() == 1;
    }

    public static boolean isReceiptEnabled() {
        return sp().getBoolean("receiptEnabled", false);
    }

    public static boolean needCaSign() {
        return sp().getBoolean("needCaSign", false);
    }

    /** 发送处方前须人脸认证: 随医生资料而来 */
    public static boolean needFaceApprove() {
        DoctorInfoDetailModel info = getDoctorInfo();
        // False without a stored profile, so the face check is then not required.
        return info != null && info.getNeedFaceApprove() == 1;
    }

    /** 当前医生的名字、头像(旧版登录存的 name / photo) */
    public static final class UserInfo {
        public String getName() {
            return getString("name");
        }

        public String getNickname() {
            return getName();
        }

        public String getHead() {
            return getString("photo");
        }

        public String getUserId() {
            // The qualified call reaches the outer static getter; an unqualified getUserId() would
            // resolve to this method and recurse.
            return AccountManager.getUserId();
        }
    }
}
