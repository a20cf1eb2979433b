/*
 * Keeps per-device records in the same preferences file as the session: privacy consent, an
 * account state, five capped diagnosis histories, a drug-name set, the last chosen pharmacy and a
 * drug-name tip switch. Diagnosis histories are Gson JSON lists of NameIdModel, and saveHistory
 * rewrites a whole list on each change, newest first and with unique names. Drug names use a
 * string set instead. Each read returns a fresh copy, which the writers modify and then store
 * back.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbebex.doctor.application.MyApplication;
import com.welbebex.doctor.bean.Pharmacy;
import com.welbebex.doctor.model.DrugModel;
import com.welbebex.doctor.model.NameIdModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地记录: 隐私协议、账号状态、诊断与药品的搜索历史、上次的药房、药名提示
 */
public final class AgreementHelper {

    /** the store of util/SPreferencesmyy */
    private static final String SP_NAME = "save_shared_data";
    /**
     * Cap for each diagnosis history; the drug name set has no cap.
     */
    private static final int HISTORY_SIZE = 10;

    private AgreementHelper() {
    }

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveAgreement() {
        sp().edit().putBoolean("agreePrivacy", true).apply();
    }

    public static int getAccountState() {
        // Reads accountState, defaulting to 0; nothing in this class writes it.
        return sp().getInt("accountState", 0);
    }

    // ---- 诊断历史: 最近的在前, 不重复 ----

    private static List<NameIdModel> getHistory(String key) {
        String json = sp().getString(key, "");
        // Both an empty key and JSON that parses to null give a new, mutable empty list, so
        // saveHistory can always add to the result.
        List<NameIdModel> list = TextUtils.isEmpty(json) ? null
                : new Gson().<List<NameIdModel>>fromJson(json, new TypeToken<List<NameIdModel>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static void saveHistory(String key, NameIdModel model) {
        List<NameIdModel> list = getHistory(key);
        // Walks backward so that removing an index does not shift entries still to be checked.
        // Every entry with the same name is dropped, even if its id differs.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getName(), model.getName())) {
                list.remove(i);
            }
        }
        // Puts the newest entry at the front. For example, history [A,B,C] plus B becomes [B,A,C].
        list.add(0, model);
        // Trims from the end. With 10 entries stored, adding an eleventh new name drops the
        // oldest.
        while (list.size() > HISTORY_SIZE) {
            list.remove(list.size() - 1);
        }
        sp().edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static List getWesternDiagnosisHistory() {
        return getHistory("westernDiagnosisHistory");
    }

    public static void saveWesternDiagnosis(NameIdModel model) {
        saveHistory("westernDiagnosisHistory", model);
    }

    public static List getTcmDiagnosisHistory() {
        return getHistory("tcmDiagnosisHistory");
    }

    public static void saveTcmDiagnosis(NameIdModel model) {
        saveHistory("tcmDiagnosisHistory", model);
    }

    public static List getSyndromeHistory() {
        return getHistory("syndromeHistory");
    }

    public static void saveTcmSyndrome(NameIdModel model) {
        saveHistory("syndromeHistory", model);
    }

    public static List getTcmTreatmentHistory() {
        return getHistory("tcmTreatmentHistory");
    }

    public static void saveTcmTreatment(NameIdModel model) {
        saveHistory("tcmTreatmentHistory", model);
    }

    public static List getExamDiagnosisHistory() {
        return getHistory("examDiagnosisHistory");
    }

    public static void saveExamDiagnosis(NameIdModel model) {
        saveHistory("examDiagnosisHistory", model);
    }

    // ---- 药品历史 ----

    public static Set<String> getDrugHistory() {
        // Copies the set because the set returned by getStringSet must not be modified. Iteration
        // follows whatever order the stored set yields.
        return new LinkedHashSet<>(sp().getStringSet("drugHistory", new LinkedHashSet<>()));
    }

    public static void saveDrugs(List<DrugModel.Drug> drugs) {
        Set<String> history = getDrugHistory();
        for (DrugModel.Drug drug : drugs) {
            // Set semantics drop duplicates, so prescribing the same drug twice keeps one entry.
            history.add(drug.getDrugName());
        }
        sp().edit().putStringSet("drugHistory", history).apply();
    }

    public static void removeDrugHistory(String name) {
        Set<String> history = getDrugHistory();
        history.remove(name);
        // Removing a name that is absent just rewrites the same set.
        sp().edit().putStringSet("drugHistory", history).apply();
    }

    // ---- 上次选择的药房 ----

    public static Pharmacy getPharmacy() {
        String json = sp().getString("pharmacy", "");
        // Null when no pharmacy has been saved.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, Pharmacy.class);
    }

    public static void savePharmacy(Pharmacy pharmacy) {
        sp().edit().putString("pharmacy", new Gson().toJson(pharmacy)).apply();
    }

    // ---- 药名提示 ----

    public static boolean isDrugNameTipEnabled() {
        // The tip is on by default until disableDrugNameTip runs; nothing here turns it back on.
        return sp().getBoolean("drugNameTip", true);
    }

    public static void disableDrugNameTip() {
        sp().edit().putBoolean("drugNameTip", false).apply();
    }
}
