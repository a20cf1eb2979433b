/*
 * Part of the stand-in for the Welbebex doctor app's own server (see StandInServer): what it does through Easemob's server
 * API, here the IM stand-in (com.hyphenate) of the app's process. That store starts empty with each process of the app, so
 * at each login of a doctor (login/in) the server makes sure it holds, once:
 *  - the chat group (chatId) of each of his patients: named after the patient, the doctor and the patient as members, and
 *    the description the app reads (a groupSetting group; the patient's and the doctor's IM ids, names and heads);
 *  - the notice (messageType 转诊通知, id the request's) of each referral request to him (a transfer row of his) he hasn't
 *    answered (signed), sent from the referral notices' IM account at the request's time.
 */
package com.welbebex.server;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Chats {

    /** The IM account the referral notices come from. */
    private static final String REFERRALS = "SYS_TRANSFER";

    private final StandInServer store;

    Chats(StandInServer store) {
        this.store = store;
    }

    /** The doctor's patients' chat groups and the notices of the referral requests he hasn't answered, in the IM. */
    void loggedIn(Map<String, Object> doctor) {
        String im = String.valueOf(doctor.get("usrUserId"));
        for (Map<String, Object> patient : store.table("patient")) {
            if (doctor.get("id").equals(patient.get("doctorId")) && patient.get("chatId") != null) {
                Map<String, Object> about = new LinkedHashMap<>();
                about.put("type", "groupSetting");
                about.put("img", patient.get("head"));
                about.put("userId", patient.get("usrUserId"));
                about.put("usrName", patient.get("usrPersonalFileName"));
                about.put("usrHead", patient.get("head"));
                about.put("docUserId", im);
                about.put("docName", doctor.get("name"));
                about.put("docHead", doctor.get("photo"));
                EMClient.getInstance().groupManager().createGroupOnServer(String.valueOf(patient.get("chatId")),
                        String.valueOf(patient.get("usrPersonalFileName")), new Gson().toJson(about),
                        List.of(im, String.valueOf(patient.get("usrUserId"))));
            }
        }
        for (Map<String, Object> request : store.table("transfer")) {
            if (doctor.get("id").equals(request.get("doctorId")) && !request.containsKey("doctorSign")) {
                EMClient.getInstance().chatManager().sendFromServer("transfer-" + request.get("id"), ((Number) request.get("adddate")).longValue(),
                        REFERRALS, im, ((Map<?, ?>) request.get("usrPersonalFile")).get("name") + "申请转诊",
                        Map.of("messageType", "转诊通知", "id", request.get("id")));
            }
        }
    }
}
