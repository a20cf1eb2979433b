/*
 * Part of the stand-in for the Welbebex doctor app's own server (see StandInServer): the accounts, kept in its
 * table doctor (id, usrUserId, phone, password, imPassword, imStatus...).
 *  - login/in checks the password kept, which is the one the app sent: plain (old screens, pharmacy
 *    registration, reset by SMS code) or its MD5 (doctor registration, password reset): a login's plain
 *    password matches either; then Chats puts the doctor's chat groups and notices into the IM;
 *  - an SMS code is kept per phone in table smsCode (phone, smsCode), where a test reads it; checking a code,
 *    the pharmacy registration and the reset by code compare with it;
 *  - checkMobile succeeds for a phone without an account; register/registerPharmacy make one (regType 1 a
 *    doctor, 2 a pharmacy); resetPassword, resetPasswordByCode and per/resetpwd change its password (per/resetpwd
 *    from the settings first checks the old one it sends);
 *    per/editPhone its phone, after its password;
 *  - the IM login report: code 0/1 = logged in / failed; code 4 asks the IM status. The IM login lives in the
 *    app's process, and the app asks code 4 when it starts without one: that start's status is offline until
 *    it reports a login.
 */
package com.welbebex.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Accounts {

    private final StandInServer store;
    private final SecureRandom random = new SecureRandom();

    Accounts(StandInServer store) {
        this.store = store;
    }

    /** {result, errMsg} of an account method, or null for another method. */
    Object[] answer(String method, Map<String, Object> params) {
        switch (method) {
            case "login/in":
                return new Object[] {login(params), null};
            case "getLoginInfo": {
                // the app reads the IM password from errMsg
                Map<String, Object> doctor = store.doctor(params.get("username"));
                return new Object[] {StandInServer.view(doctor), doctor.get("imPassword")};
            }
            case "reportPushStatus":
                return new Object[] {reportPushStatus(params), null};
            case "getOnlineStatus":
                return new Object[] {!"OFFLINE".equals(store.doctor(params.get("token")).get("onlinestate")), null};
            case "sendSmsCode":
            case "sendSmsCodeWithType":
                return new Object[] {sendSmsCode(params), null};
            case "doc/sendsms":
                // the old screen reads an object (or nothing) as the result
                sendSmsCode(params);
                return new Object[] {null, null};
            case "checkSmsCode":
            case "doc/validateCode":
                return new Object[] {checkSmsCode(params), null};
            case "checkMobile":
                return new Object[] {checkMobile(params), null};
            case "register":
            case "registerPharmacy":
                return new Object[] {register(method, params), null};
            case "resetPasswordByCode":
                checkSmsCode(params);
                return new Object[] {resetPassword(params), null};
            case "resetPassword":
            case "per/resetpwd":
                return new Object[] {resetPassword(params), null};
            case "per/editPhone":
                return new Object[] {editPhone(params), null};
            default:
                return null;
        }
    }

    private Map<String, Object> login(Map<String, Object> params) {
        Map<String, Object> doctor = store.accountOf(params.get("uname"));
        if (doctor == null || !passwordMatches(doctor, params.get("password"))) {
            throw new IllegalArgumentException("用户名或密码错误");
        }
        store.chats.loggedIn(doctor);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("usrUserId", doctor.get("usrUserId"));
        result.put("docId", doctor.get("id"));
        result.put("usrUserMobile", doctor.get("phone"));
        result.put("usrUserUname", doctor.get("phone"));
        result.put("usrUserNickname", doctor.get("name"));
        result.put("usrUserHead", doctor.get("photo"));
        result.put("usrUserOnlinestate", doctor.get("onlinestate"));
        // the account as the home tab reads it (LoginZhusModel)
        result.put("nurseId", doctor.get("id"));
        result.put("nurseUserId", doctor.get("usrUserId"));
        result.put("nurseName", doctor.get("name"));
        result.put("pharmacyName", doctor.get("hospitalName"));
        result.put("head", doctor.get("photo"));
        return result;
    }

    /** The password kept is the one the app sent: plain (old screens, pharmacy) or its MD5 (doctor registration, reset). */
    private static boolean passwordMatches(Map<String, Object> account, Object given) {
        String kept = String.valueOf(account.get("password"));
        return kept.equals(String.valueOf(given)) || kept.equalsIgnoreCase(md5(String.valueOf(given)));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the IM login report; code 0/1 = logged in / failed, code 4 asks the IM status {username: online|offline}.
     * The IM login lives in the app's process, and the app asks code 4 when it starts without one: that start's
     * status is offline until it reports a login.
     */
    private Object reportPushStatus(Map<String, Object> params) {
        Map<String, Object> doctor = store.doctor(params.get("username"));
        String code = String.valueOf(params.get("code"));
        if (code.equals("0") || code.equals("1") || code.equals("4")) {
            doctor.put("imStatus", code.equals("0") ? "online" : "offline");
        }
        Map<String, Object> report = new LinkedHashMap<>(params);
        report.put("doctorId", doctor.get("id"));
        store.table("pushStatus").add(report);
        if (code.equals("4")) {
            Map<String, Object> status = new HashMap<>();
            status.put(String.valueOf(params.get("username")), doctor.get("imStatus"));
            return status;
        }
        return StandInServer.view(report);
    }

    /** A new code for the phone, kept in table smsCode (the one row of the phone) where a test reads it. */
    private boolean sendSmsCode(Map<String, Object> params) {
        String phone = String.valueOf(params.get("phone"));
        store.table("smsCode").removeIf(row -> phone.equals(row.get("phone")));
        Map<String, Object> row = new LinkedHashMap<>(params);
        row.put("smsCode", String.format("%06d", random.nextInt(1_000_000)));
        row.put("adddate", System.currentTimeMillis());
        store.table("smsCode").add(row);
        return true;
    }

    private boolean checkSmsCode(Map<String, Object> params) {
        boolean sent = store.table("smsCode").stream().anyMatch(row -> row.get("phone").equals(String.valueOf(params.get("phone")))
                && row.get("smsCode").equals(String.valueOf(params.get("smsCode"))));
        if (!sent) {
            throw new IllegalArgumentException("验证码错误");
        }
        return true;
    }

    /** Succeeds when the phone has no account yet. */
    private Object checkMobile(Map<String, Object> params) {
        if (store.accountOf(params.get("phone")) != null) {
            throw new IllegalArgumentException("该手机号已注册");
        }
        return null;
    }

    /** A new account (regType 1 a doctor, 2 a pharmacy) that logs in with its phone and the password sent. */
    private Map<String, Object> register(String method, Map<String, Object> params) {
        checkMobile(params);
        if (method.equals("registerPharmacy")) {
            checkSmsCode(params);
        }
        Map<String, Object> account = new LinkedHashMap<>(params);
        account.keySet().removeAll(Set.of("smsCode", "repwd"));
        long id = store.newId();
        account.put("id", "D" + id);
        account.put("usrUserId", "U" + id);
        account.put("regType", method.equals("registerPharmacy") ? 2 : 1);
        store.table("doctor").add(account);
        Map<String, Object> result = StandInServer.view(account);
        result.put("mobile", account.get("phone"));
        return result;
    }

    private Object resetPassword(Map<String, Object> params) {
        Map<String, Object> account = store.accountOf(params.get("phone"));
        if (account == null) {
            account = store.accountOf(params.get("docUserid"));
        }
        if (account == null) {
            throw new IllegalArgumentException("手机号不存在");
        }
        if (params.containsKey("oldpwd") && !passwordMatches(account, params.get("oldpwd"))) {
            throw new IllegalArgumentException("原密码错误");
        }
        account.put("password", params.get("password"));
        return String.valueOf(account.get("usrUserId"));
    }

    /** The doctor's new phone, after his password. */
    private Object editPhone(Map<String, Object> params) {
        Map<String, Object> doctor = store.doctor(params.get("docId"));
        if (!passwordMatches(doctor, params.get("pwd"))) {
            throw new IllegalArgumentException("密码错误");
        }
        checkMobile(params);
        doctor.put("phone", params.get("phone"));
        doctor.computeIfPresent("mobile", (key, old) -> params.get("phone"));
        return null;
    }
}
