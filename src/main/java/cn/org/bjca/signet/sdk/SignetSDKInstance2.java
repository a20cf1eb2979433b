/*
 * Provides one shared entry point for certificate, signing, document and enterprise seal
 * operations, built on SignetCoreApi and SignetToolApi. Most public methods first store the
 * application id in preferences if none is saved yet. Interactive operations are wrapped in task
 * objects and handed to SignetCoreApi.useCoreFunc. Query operations call SignetToolApi directly,
 * normalise the returned error code into the "0000"/"E0006"/"E0003"/"E0001" scheme, and send the
 * outcome as a ResultEntity broadcast restricted to the caller's own package; several also return
 * the value directly.
 */
package cn.org.bjca.signet.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.activity.SignetToolApi;
import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import cn.org.bjca.signet.component.core.bean.results.AnalyzeCertResult;
import cn.org.bjca.signet.component.core.bean.results.GetCertResult;
import cn.org.bjca.signet.component.core.bean.results.GetDeviceIdResult;
import cn.org.bjca.signet.component.core.bean.results.GetUserListResult;
import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.enums.AlgoPolicy;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.component.core.enums.DataType;
import cn.org.bjca.signet.component.core.enums.FindBackType;
import cn.org.bjca.signet.component.core.enums.IdCardType;
import cn.org.bjca.signet.component.core.enums.OcrOperType;
import cn.org.bjca.signet.component.core.enums.SetFingerOperType;
import cn.org.bjca.signet.component.core.enums.SetSignImgType;
import cn.org.bjca.signet.component.core.enums.SignType;
import cn.org.bjca.signet.component.core.utils.PreferenceUtil;
import cn.org.bjca.signet.component.core.utils.StringCheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class keeps no per-call state. Its only state is the static appId and the cached instance,
 * so every call shares the appId captured by the first getInstance call.
 */
public class SignetSDKInstance2 {

    /**
     * 应用标识appId
     */
    private static String appId = "";

    /**
     * Cached singleton. It stays null until the first getInstance call and is never reset
     * afterwards.
     */
    private static SignetSDKInstance2 appInterface = null;

    private SignetSDKInstance2(String appId) {
        // This writes a static field, and the constructor runs at most once through getInstance,
        // so appId keeps the value from the first call for the life of the process.
        SignetSDKInstance2.appId = appId;
    }

    /**
     * 本地未保存appId时写入appId
     *
     * @param activity 调用SDK的Context
     */
    private void checkAppId(Context activity) {
        // The value is written only when the stored APP_ID reads as empty. An APP_ID that is
        // already saved is never overwritten here, so changing appId later does not update
        // preferences.
        if (StringCheckUtil.isEmpty(PreferenceUtil.getValue(activity, "APP_ID"))) {
            PreferenceUtil.setValue(activity, "APP_ID", appId);
        }
    }

    /**
     * 单例模式，获取实例
     *
     * @return 单例实例
     */
    public synchronized static SignetSDKInstance2 getInstance(String appId) {
        // The synchronized modifier means concurrent first calls create a single instance. Later
        // calls return the cached object and do not apply their appId argument.
        if (appInterface == null) {
            appInterface = new SignetSDKInstance2(appId);
        }
        return appInterface;
    }

    private boolean otherError(SignetBaseResult signetBaseResult) {
        // Returns true when the already converted code is neither "0000" nor "E0006", compared
        // case-insensitively. Callers use it only after revertResult, because a raw "0x00000000"
        // would otherwise count as an error.
        return !signetBaseResult.getErrCode().equalsIgnoreCase("0000") && !signetBaseResult.getErrCode().equalsIgnoreCase("E0006");
    }

    private boolean otherError(Map<String, String> resultMap) {
        // Works the same way as the object overload but compares the raw hexadecimal codes stored
        // under the ERR_CODE key, before any conversion.
        return !resultMap.get("ERR_CODE").equalsIgnoreCase("0x00000000")
                && !resultMap.get("ERR_CODE").equalsIgnoreCase("0x11000001");
    }

    private Map<String, String> revertResult(Map<String, String> resultMap) {
        // Rewrites the map in place and returns the same map. For example, ERR_CODE "0x00000000"
        // becomes "0000", "0x11000001" becomes "E0006", and any other code is left as it is.
        if (resultMap.get("ERR_CODE").equalsIgnoreCase("0x00000000")) {
            resultMap.put("ERR_CODE", "0000");
        }

        else if (resultMap.get("ERR_CODE").equalsIgnoreCase("0x11000001")) {
            resultMap.put("ERR_CODE", "E0006");

        }

        return resultMap;
    }

    private SignetBaseResult revertResult(SignetBaseResult signetBaseResult) {
        // Mutates the given result and returns that same object. For example, "0x00000000" becomes
        // "0000" and "0x11000001" becomes "E0006". Because it returns its argument, callers can
        // downcast the return value back to the subtype SignetToolApi produced.
        if (signetBaseResult.getErrCode().equalsIgnoreCase("0x00000000")) {
            signetBaseResult.setErrCode("0000");
        }
        else if (signetBaseResult.getErrCode().equalsIgnoreCase("0x11000001")) {
            signetBaseResult.setErrCode("E0006");
        }

        return signetBaseResult;
    }

    private void sendResultBroadcast(Context activity, OfflineSignResultEntity resultEntity) {
        Bundle bundle = new Bundle();
        // Receivers read the payload from the extras under the key "resultEntity". The entity must
        // therefore stay Serializable.
        bundle.putSerializable("resultEntity", resultEntity);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.org.bjca.signet");
        // Setting the package limits delivery to receivers inside the calling app.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    /**
     * Identical to the OfflineSignResultEntity overload: same key, action and package restriction,
     * differing only in the payload type.
     */
    private void sendResultBroadcast(Context activity, ResultEntity resultEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultEntity", resultEntity);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.org.bjca.signet");
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    /************ 个人证书业务 ***********/

    /**
     * 用户注册(第三方指定用户唯一标识)
     *
     * @param activity
     * @param userId   第三方系统指定的用户唯一标识
     */
    @Deprecated
    @JavascriptInterface
    public void register(Context activity, String userId) {
        checkAppId(activity);

        // The activity context is passed in two argument positions. Keep both when changing the
        // constructor call.
        SignetCoreApi.useCoreFunc(new RegisterTask(
                SignetSDKInstance2.this, activity, userId, activity
        ));
    }

    /**
     * 用户注册(通过二维码进行注册)
     *
     * @param activity
     */
    @Deprecated
    public void qrRegister(Context activity) {
        checkAppId(activity);

        // Works like register but takes no user id.
        SignetCoreApi.useCoreFunc(new QrRegisterTask(
                SignetSDKInstance2.this, activity, activity
        ));
    }

    /**
     * 匿名用户注册
     *
     * @param activity
     * @param anonymousUserType (匿名类型)
     * @param userId
     * @param userNameOrSignValue
     */
    @Deprecated
    public void anonymousRegister(Context activity,
                                  AnonymousUserType anonymousUserType,
                                  String userId,
                                  String userNameOrSignValue) {
        checkAppId(activity);

        // anonymousUserType is accepted but not passed to the task. Only userId and
        // userNameOrSignValue are forwarded.
        SignetCoreApi.useCoreFunc(new AnonymousRegisterTask(
                SignetSDKInstance2.this, activity, userId,
                userNameOrSignValue, activity
        ));
    }

    /**
     * 用户注册
     *
     * @param activity
     */
    @Deprecated
    public void selfRegister(Context activity) {
        checkAppId(activity);

        // OcrOperType.REGISTER selects the registration mode. selfRegGetOCR uses GET_INFO with the
        // same pattern instead.
        SignetCoreApi.useCoreFunc(new SelfRegisterTask(
                SignetSDKInstance2.this, activity, OcrOperType.REGISTER,
                activity
        ));
    }

    /**
     * 用户注册(回调参数中返回用户信息)
     *
     * @param activity
     */
    @Deprecated
    public void selfRegisterandBackUserInfo(Context activity) {
        checkAppId(activity);

        // Takes the same inputs as selfRegister but goes through a different task class.
        SignetCoreApi.useCoreFunc(new SelfRegisterAndBackUserInfoTask(
                SignetSDKInstance2.this, activity,
                OcrOperType.REGISTER, activity
        ));
    }

    /**
     * 用户找回(扫码)
     *
     * @param activity
     */
    @Deprecated
    public void findbackUserBySignet(Context activity) {
        checkAppId(activity);

        // FindBackType.FINDBACK_USER distinguishes this call from findbackEnterpriseBySignet,
        // which uses FINDBACK_ENTERPRISE.
        SignetCoreApi.useCoreFunc(new FindbackUserBySignetTask(
                SignetSDKInstance2.this, activity, FindBackType.FINDBACK_USER,
                activity
        ));
    }

    /**
     * 通过身份证找回用户
     *
     * @param activity
     * @param name
     * @param idCardNumber
     */
    @Deprecated
    public void findBackUser(Context activity, String name, String idCardNumber) {
        checkAppId(activity);

        // The id card type is fixed to SF. For other document types, use
        // findbackUserWithCredential.
        SignetCoreApi.useCoreFunc(new FindBackUserTask(
                SignetSDKInstance2.this, activity, name, idCardNumber,
                IdCardType.SF, activity
        ));
    }

    /**
     * 通过其他证件号码，找回用户
     *
     * @param activity
     * @param name             (注册用户的姓名)
     * @param credentialType   (证件类型,参照IdCardType)
     * @param credentialNumber (证件号码)
     */
    @Deprecated
    public void findbackUserWithCredential(Context activity,
                                           String name,
                                           String credentialType,
                                           String credentialNumber) {

        checkAppId(activity);

        // SF is the fallback for any code not matched below.
        IdCardType idCardType = IdCardType.SF;
        // Matching is case-sensitive and exact. For example, "hz" or "" matches no case and leaves
        // SF. A null credentialType makes the String switch throw NullPointerException.
        switch (credentialType) {
            case "HZ":
                idCardType = IdCardType.HZ;
                break;
            case "GA":
                idCardType = IdCardType.GA;
                break;
            case "HK":
                idCardType = IdCardType.HK;
                break;
            case "JG":
                idCardType = IdCardType.JG;
                break;
            case "QT":
                idCardType = IdCardType.QT;
                break;
            case "JL":
                idCardType = IdCardType.JL;
                break;
            case "SB":
                idCardType = IdCardType.SB;
                break;
            case "SG":
                idCardType = IdCardType.SG;
                break;
            case "WZ":
                idCardType = IdCardType.WZ;
                break;
            case "XJ":
                idCardType = IdCardType.XJ;
                break;
            case "JI":
                idCardType = IdCardType.JI;
                break;
        }

        // Argument order differs from findBackUser: credentialNumber comes before name.
        SignetCoreApi.useCoreFunc(new FindbackUserWithCredentialTask(
                SignetSDKInstance2.this, activity, credentialNumber,
                name, idCardType, activity
        ));
    }


    /**
     * 清除用户所有证书
     *
     * @param activity
     * @param userId   第三方系统指定的用户唯一标识
     */
    @Deprecated
    @JavascriptInterface
    public void clearCert(Context activity, String userId) {
        checkAppId(activity);
        // An empty id shows a toast and returns without a broadcast, so no clearCertCallBack
        // arrives in this case.
        if (StringCheckUtil.isEmpty(userId)) {
            Toast.makeText(activity, "请传入正确的用户唯一标识", Toast.LENGTH_SHORT).show();
            return;
        }
        // ALL_CERT clears every certificate of the user. clearOfflineCert uses the same path with
        // ALL_OFFLINE_CERT.
        SignetBaseResult signetBaseResult =
                revertResult(SignetToolApi.clearCert(activity, userId, CertType.ALL_CERT));

        ResultEntity resultEntity = new ResultEntity();
        // Order matters. Conversion to "0000"/"E0006" happens first, then "0x14300001" maps to
        // "E0003", and every remaining code maps to "E0001". For example, a raw "0x00000000" ends
        // as "0000", while an unlisted code ends as "E0001".
        if (signetBaseResult.getErrCode().equalsIgnoreCase("0x14300001")) //错误码转换
        {
            signetBaseResult.setErrCode("E0003");
        } else if (otherError(signetBaseResult)) //其他未知错误
        {
            signetBaseResult.setErrCode("E0001");
        }
        resultEntity.setMsg(signetBaseResult.getErrMsg());
        resultEntity.setStatus(signetBaseResult.getErrCode());
        // clearOfflineCert uses the same callback type, so receivers cannot tell the two calls
        // apart by this field.
        resultEntity.setCallBackType("clearCertCallBack");
        sendResultBroadcast(activity, resultEntity);
    }

    /**
     * 获取设备唯一标识
     *
     * @param activity
     */
    public String getDeviceId(Context activity) {
        checkAppId(activity);
        // The cast relies on revertResult returning the same object it was given.
        GetDeviceIdResult getDeviceIdResult =
                (GetDeviceIdResult) revertResult(SignetToolApi.getDeviceId(activity));

        ResultEntity resultEntity = new ResultEntity();

        // Uses the same code-folding sequence as clearCert.
        if (getDeviceIdResult.getErrCode().equalsIgnoreCase("0x14300001")) //错误码转换
        {
            getDeviceIdResult.setErrCode("E0003");
        } else if (otherError(getDeviceIdResult)) //其他未知错误
        {
            getDeviceIdResult.setErrCode("E0001");
        }

        resultEntity.setMsg(getDeviceIdResult.getErrMsg());
        resultEntity.setStatus(getDeviceIdResult.getErrCode());
        // The device id is copied whatever the status, so on error it is whatever the result
        // object carries.
        resultEntity.setDeviceId(getDeviceIdResult.getDeviceId());

        resultEntity.setCallBackType("getDeviceIdCallBack");
        sendResultBroadcast(activity, resultEntity);

        // The same value is both broadcast and returned, and it is returned regardless of the
        // error code.
        return getDeviceIdResult.getDeviceId();
    }

    /**
     * 在线签名方法
     *
     * @param activity
     * @param userId        要签名的用户唯一标识
     * @param algorithm     签名算法 SHA256withRSA、SHA1withRSA、SM3withSM2
     * @param dataType      数据类型: CLEAR_DATA、HASH_DATA
     * @param signTypeDesc  签名类型
     * @param data          要签名的数据
     * @param signDataInfos 要签名的数据数组
     */
    @Deprecated
    public void addsigndatajob(Context activity,
                              String userId,
                              String algorithm,
                              String dataType,
                              String signTypeDesc,
                              String data,
                              List<SignDataInfos> signDataInfos) {
        checkAppId(activity);

        // Substring checks run in order. "SM3withSM2" matches SM2, "SHA1withRSA" matches SHA1, and
        // anything else, including "SHA256withRSA" or an unknown name, becomes SHA256withRSA. A
        // null algorithm throws NullPointerException.
        AlgoPolicy policy = algorithm.contains("SM2") ? AlgoPolicy.SM3withSM2 :
                algorithm.contains("SHA1") ? AlgoPolicy.SHA1withRSA :
                        AlgoPolicy.SHA256withRSA;
        // Any text containing "CLEAR_DATA" selects CLEAR_DATA. Every other value falls back to
        // HASH_DATA.
        DataType type = dataType.contains("CLEAR_DATA") ? DataType.CLEAR_DATA :
                DataType.HASH_DATA;
        // Any description containing "SIGN" selects SIGN, otherwise AUTH. For example, "AUTH"
        // gives AUTH, and "SIGN_AUTH" gives SIGN.
        SignType signType = signTypeDesc.contains("SIGN") ? SignType.SIGN :
                SignType.AUTH;
        // userId is passed twice and activity twice. Both positions must stay in sync if the
        // signature changes.
        SignetCoreApi.useCoreFunc(new AddSignDataTask(SignetSDKInstance2.this, activity, userId, policy, type, signType, data,
                signDataInfos, userId, activity));
    }

    /**
     * 在线签名方法
     *
     * @param activity
     * @param userId 要签名的用户唯一标识
     * @param data   要签名的数据
     */
    @Deprecated
    public void signData(Context activity,
                         String userId,
                         String data) {
        checkAppId(activity);

        // data and userId each appear twice in the argument list.
        SignetCoreApi.useCoreFunc(new SignDataTask(
                SignetSDKInstance2.this, activity, userId,
                data, data, userId, activity
        ));
    }

    /**
     * 在线签名方法
     *
     * @param activity
     * @param userId 要签名的用户唯一标识
     * @param data   要签名的数据
     */
    public void signDataAndReturnPin(Context activity,
                                     String userId,
                                     String data) {

        // Unlike signData, this method does not call checkAppId first, so it relies on APP_ID
        // already being stored.
        SignetCoreApi.useCoreFunc(new SignDataAndReturnPinTask(
                SignetSDKInstance2.this, activity, userId,
                data, data, userId, activity
        ));
    }

    /**
     * 解析证书
     *
     * @param cert 证书
     */
    @Deprecated
    public HashMap<String, String> analyzeCert(String cert) {
        // Returns the info map without converting the error code, without calling checkAppId and
        // without broadcasting.
        return SignetToolApi.analyzeCert(cert).getInfoMap();
    }

    /**
     * 解析证书并发送结果广播
     *
     * @param activity
     * @param cert     证书
     */
    @Deprecated
    public HashMap<String, String> analyzeCert(Context activity,
                                             String cert) {
        // This overload adds the error-code folding and an analyzeCertCallBack broadcast on top of
        // the plain overload.
        AnalyzeCertResult analyzeCertResult =
                (AnalyzeCertResult) revertResult(SignetToolApi.analyzeCert(cert));

        ResultEntity resultEntity = new ResultEntity();
        if (analyzeCertResult.getErrCode().equalsIgnoreCase("0x14300001")) //错误码转换
        {
            analyzeCertResult.setErrCode("E0003");

        } else if (otherError(analyzeCertResult)) {
            //其他未知错误
            analyzeCertResult.setErrCode("E0001");
        }


        resultEntity.setMsg(analyzeCertResult.getErrMsg());
        resultEntity.setStatus(analyzeCertResult.getErrCode());
        resultEntity.setInfoMap(analyzeCertResult.getInfoMap());

        resultEntity.setCallBackType("analyzeCertCallBack");
        sendResultBroadcast(activity, resultEntity);

        // The map is returned even when the status is an error code.
        return analyzeCertResult.getInfoMap();
    }


    /**
     * 离线签名方法
     *
     * @param activity
     * @param userId    要签名的用户唯一标识
     * @param algorithm 签名算法
     * @param tbsData   数据类型: CLEAR_DATA、HASH_DATA
     * @param signValue 要签名的数据
     */
    @Deprecated
    public void offlineSign(Context activity,
                           String userId,
                           String algorithm,
                           String tbsData,
                           String signValue) {
        checkAppId(activity);

        // Ids starting with "ENA_" are rejected with a toast and no task or broadcast. A null
        // userId throws NullPointerException here.
        if (userId.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }

        AlgoPolicy policy = algorithm.contains("SM2") ? AlgoPolicy.SM3withSM2 :
                algorithm.contains("SHA1") ? AlgoPolicy.SHA1withRSA :
                        AlgoPolicy.SHA256withRSA;
        // The tbsData argument only chooses the data type, following the same "CLEAR_DATA"
        // substring rule as addsigndatajob. The data itself comes from signValue.
        DataType type = tbsData.contains("CLEAR_DATA") ? DataType.CLEAR_DATA :
                DataType.HASH_DATA;
        // Offline signing always uses SIGN. There is no AUTH path here.
        SignType signType = SignType.SIGN;
        // signValue fills two argument positions.
        SignetCoreApi.useCoreFunc(new OfflineSignTask(
                SignetSDKInstance2.this, activity, userId, policy, type, signType,
                signValue, signValue, activity
        ));
    }

    /**
     * 用户设置个人签名图片
     * 注:企业用户不可调用
     *
     * @param activity
     * @param userId   要设置的用户唯一标识
     */
    @Deprecated
    @JavascriptInterface
    public void setHandWriting(Context activity, String userId) {
        checkAppId(activity);

        // Enterprise ids, those with the "ENA_" prefix, are rejected before any task is queued.
        if (userId.startsWith("ENA_")) {
            Toast.makeText(activity, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
            return;
        }
        SignetCoreApi.useCoreFunc(new SetHandWritingTask(SignetSDKInstance2.this, activity,
                userId, SetSignImgType.SET_HANDWRITING, activity));
    }

    /**
     * 用户设置个人签名图片
     * 注:企业用户不可调用
     *
     * @param activity
     * @param userId   要设置的用户唯一标识
     */
    @Deprecated
    public void pictureHandWriting(Context activity, String userId) {
        checkAppId(activity);

        // Uses the same enterprise check as setHandWriting. Only the task class and SetSignImgType
        // differ.
        if (userId.startsWith("ENA_")) {
            Toast.makeText(activity, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
            return;
        }
        SignetCoreApi.useCoreFunc(new PictureHandWritingTask(SignetSDKInstance2.this, activity,
                userId, SetSignImgType.PICTURE_HANDWRITING, activity));
    }

    /**
     * 获取用户签名图片
     *
     * @param activity
     * @param userId   要获取的用户唯一标识
     */
    @Deprecated
    public String getSignImage(Context activity, String userId) {
        checkAppId(activity);
        // The check covers both empty ids and "ENA_" ids. It returns an empty string and sends no
        // broadcast, so callers cannot rely on getSignImageCallBack arriving.
        if (StringCheckUtil.isEmpty(userId) || userId.startsWith("ENA_")) {
            Toast.makeText(activity, "请传入正确的个人用户唯一标识", Toast.LENGTH_SHORT).show();
            return "";
        }
        SignImageResult signImageResult =
                (SignImageResult) revertResult(SignetToolApi.getSignImage(activity, userId));

        ResultEntity resultEntity = new ResultEntity();
        // Uses the same code folding as the other query methods: "0x14300001" becomes "E0003", and
        // other non-success codes become "E0001".
        if (signImageResult.getErrCode().equalsIgnoreCase("0x14300001")) { //错误码转换
            signImageResult.setErrCode("E0003");
        } else if (otherError(signImageResult)) {
            //其他未知错误
            signImageResult.setErrCode("E0001");
        }

        resultEntity.setMsg(signImageResult.getErrMsg());
        resultEntity.setStatus(signImageResult.getErrCode());
        resultEntity.setSignImageSrc(signImageResult.getSignImageSrc());

        resultEntity.setCallBackType("getSignImageCallBack");
        sendResultBroadcast(activity, resultEntity);

        // Returns the image source even when the status is an error.
        return signImageResult.getSignImageSrc();
    }

    /**
     * 使能指纹签名方法
     *
     * @param activity
     * @param userId   指定用户
     */
    @Deprecated
    public void enableFingerSign(Context activity, String userId) {
        checkAppId(activity);
        // The enable and disable methods differ only in the task class and the SetFingerOperType
        // value.
        SignetCoreApi.useCoreFunc(new EnableFingerSignTask(
                SignetSDKInstance2.this, activity, userId, SetFingerOperType.ENABLE_FINGER, activity
        ));
    }

    /**
     * 禁用指纹签名方法
     *
     * @param activity
     * @param userId   指定用户
     */
    @Deprecated
    public void disableFingerSign(Context activity, String userId) {
        checkAppId(activity);
        SignetCoreApi.useCoreFunc(new DisableFingerSignTask(
                SignetSDKInstance2.this, activity, userId, SetFingerOperType.DISABLE_FINGER, activity
        ));
    }

    /***************
     * 电子文档业务
     *************************************/

    /**
     * 签署电子文档
     *
     * @param activity
     * @param userId   用户ID
     * @param docId    文档ID
     */
    @Deprecated
    @JavascriptInterface
    public void signDocu(Context activity, String userId, String docId) {
        checkAppId(activity);
        // docId and userId are each passed twice.
        SignetCoreApi.useCoreFunc(new SignDocuTask(SignetSDKInstance2.this, activity,
                userId, docId, docId, userId, activity));
    }

    /**
     * 带签名图片签署电子文档
     *
     * @param activity
     * @param userId    用户ID
     * @param docId     文档ID
     * @param signImage 文档签字图片
     */
    @Deprecated
    public void signDocuInit(Context activity, String userId, String docId, String signImage) {
        checkAppId(activity);

        // An image-based document signature is refused for "ENA_" ids, while signDocu has no such
        // check.
        if (userId.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持带图片签署文档", Toast.LENGTH_SHORT).show();
            return;
        }

        // signImage sits between the first docId and the repeated docId and userId.
        SignetCoreApi.useCoreFunc(new SignDocuInitTask(SignetSDKInstance2.this, activity,
                userId, docId, signImage, docId, userId, activity));
    }

    /**
     * 获取某个文档的信息
     *
     * @param activity
     * @param userId   用户ID
     * @param docId    文档ID
     */
    @Deprecated
    public void getDocuInfo(Context activity, String userId, String docId) {
        checkAppId(activity);

        // Takes the same inputs as signDocu, but each is passed only once.
        SignetCoreApi.useCoreFunc(new GetDocuInfoTask(SignetSDKInstance2.this, activity,
                userId, docId, activity));
    }

    /**
     * 用户登录
     *
     * @param activity
     * @param userId     第三方系统用户唯一标识
     * @param loginParam 登录参数
     */
    @Deprecated
    @JavascriptInterface
    public void login(Context activity, String userId, String loginParam) {
        checkAppId(activity);
        // userId appears twice, around loginParam.
        SignetCoreApi.useCoreFunc(new LoginTask(
                SignetSDKInstance2.this, activity, userId, loginParam, userId, activity
        ));
    }

    /**
     * 用户申请离线证书
     *
     * @param activity
     * @param userId   要申请离线证书的目标用户
     */
    @Deprecated
    public void reqOfflineCert(Context activity, String userId) {
        checkAppId(activity);

        if (userId.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }

        // Argument order differs from the other tasks: userId comes before the first activity.
        SignetCoreApi.useCoreFunc(new ReqOfflineCertTask(SignetSDKInstance2.this, userId,
                activity, userId, activity));
    }

    /**
     * @param activity
     */
    @Deprecated
    public void selfRegGetOCR(Context activity) {
        checkAppId(activity);
        // GET_INFO selects the information-only mode rather than REGISTER.
        SignetCoreApi.useCoreFunc(new SelfRegGetOcrTask(SignetSDKInstance2.this, activity,
                OcrOperType.GET_INFO, activity));
    }

    /**
     * 扫码登录
     *
     * @param activity
     * @param userId
     */
    @Deprecated
    public void qrLogin(Context activity, String userId) {
        checkAppId(activity);

        // userId is passed twice.
        SignetCoreApi.useCoreFunc(new QrLoginTask(SignetSDKInstance2.this, activity,
                userId, userId, activity));
    }

    /**
     * 扫码签名,将二维码参数作为qrSignUrl传入
     *
     * @param activity
     * @param qrSignUrl 二维码参数
     */
    @JavascriptInterface
    @Deprecated
    public void qrSignData(Context activity, String qrSignUrl) {
        checkAppId(activity);

        // The QR parameter string is passed twice.
        SignetCoreApi.useCoreFunc(new QrSignDataTask(SignetSDKInstance2.this, activity,
                qrSignUrl, qrSignUrl, activity));
    }

    /**
     * 查询企业用户印章
     *
     * @param activity
     * @param userId   第三方用户唯一标识
     */
    @Deprecated
    public void getEnterpriseSeal(Context activity, String userId) {
        checkAppId(activity);

        // Unlike the personal image methods, no "ENA_" or empty-id check is done before queuing.
        SignetCoreApi.useCoreFunc(new GetEnterpriseSealTask(SignetSDKInstance2.this, activity,
                userId, activity));
    }

    /**
     * @param activity
     */
    @Deprecated
    public void findbackEnterpriseBySignet(Context activity) {
        checkAppId(activity);

        // FINDBACK_ENTERPRISE is the enterprise counterpart of findbackUserBySignet.
        SignetCoreApi.useCoreFunc(new FindbackEnterpriseBySignetTask(SignetSDKInstance2.this,
                activity, FindBackType.FINDBACK_ENTERPRISE, activity));
    }

    /**
     * @param activity
     * @param organName
     * @param organCode
     * @param organUser
     */
    @Deprecated
    public void findbackEnterprise(Context activity, String organName, String organCode, String organUser) {
        checkAppId(activity);

        // Organisation name, code and user are forwarded unchanged in that order.
        SignetCoreApi.useCoreFunc(new FindbackEnterpriseTask(SignetSDKInstance2.this,
                activity, organName, organCode, organUser, activity));
    }

    /**
     * 企业盖章
     *
     * @param activity
     * @param userId   第三方用户唯一标识
     */
    @Deprecated
    public void enterpriseSeal(Context activity, String userId) {
        checkAppId(activity);

        // The user id is forwarded without validation.
        SignetCoreApi.useCoreFunc(new EnterpriseSealTask(SignetSDKInstance2.this,
                activity, userId, activity));
    }

    /**
     * @param activity
     * @param sealId
     * @param userId
     */
    @Deprecated
    public void getEnterpriseSealImage(Context activity, String sealId, String userId) {
        checkAppId(activity);
        // sealId precedes userId, the reverse of the method signature in most other calls.
        SignetCoreApi.useCoreFunc(new GetEnterpriseSealImageTask(SignetSDKInstance2.this,
                activity, sealId, userId, activity));
    }

    /**
     * 根据用户唯一标识、证书类型，获取证书，返回Map格式
     *
     * @param activity
     * @param userId   第三方用户唯一标识
     * @param type     证书类型
     */
    @Deprecated
    public HashMap<CertType, String> getUserCert(Context activity, String userId, CertType type) {
        checkAppId(activity);

        // The certificate type is passed straight through. The broadcast carries the same map that
        // is returned.
        GetCertResult getCertResult =
                (GetCertResult) revertResult(SignetToolApi.getUserCert(activity, userId, type));

        ResultEntity resultEntity = new ResultEntity();

        // Uses the same code folding as the other synchronous queries.
        if (getCertResult.getErrCode().equalsIgnoreCase("0x14300001")) //错误码转换
        {
            getCertResult.setErrCode("E0003");
        } else if (otherError(getCertResult)) //其他未知错误
        {
            getCertResult.setErrCode("E0001");
        }

        resultEntity.setMsg(getCertResult.getErrMsg());
        resultEntity.setStatus(getCertResult.getErrCode());
        resultEntity.setUserCertMap(getCertResult.getUserCertMap());

        resultEntity.setCallBackType("getUserCertCallBack");
        sendResultBroadcast(activity, resultEntity);

        // The map is returned regardless of the final status.
        return getCertResult.getUserCertMap();
    }

    /**
     * 获取用户列表
     *
     * @param activity
     */
    @Deprecated
    public HashMap<String, String> getUserList(Context activity) {
        checkAppId(activity);
        // Takes no user argument and lists users through SignetToolApi.
        GetUserListResult getUserListResult =
                (GetUserListResult) revertResult(SignetToolApi.getUserList(activity));

        ResultEntity resultEntity = new ResultEntity();
        if (getUserListResult.getErrCode().equalsIgnoreCase("0x14300001")) //错误码转换
        {
            getUserListResult.setErrCode("E0003");
        } else if (otherError(getUserListResult)) //其他未知错误
        {
            getUserListResult.setErrCode("E0001");
        }

        resultEntity.setMsg(getUserListResult.getErrMsg());
        resultEntity.setStatus(getUserListResult.getErrCode());
        resultEntity.setUserListMap(getUserListResult.getUserListMap());

        resultEntity.setCallBackType("getUserListCallBack");
        sendResultBroadcast(activity, resultEntity);

        // The user list map is both broadcast and returned, whatever the status.
        return getUserListResult.getUserListMap();
    }

    /**
     * 清除用户的离线证书
     *
     * @param activity
     * @param userId
     */
    @Deprecated
    public void clearOfflineCert(Context activity, String userId) {
        checkAppId(activity);

        // Offline certificates are not handled for "ENA_" ids. Those ids return with a toast only.
        if (userId.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }

        // Differs from clearCert only in the certificate scope. clearCert, by contrast, rejects
        // empty ids before this step.
        SignetBaseResult signetBaseResult =
                revertResult(SignetToolApi.clearCert(activity, userId, CertType.ALL_OFFLINE_CERT));

        ResultEntity resultEntity = new ResultEntity();
        if (signetBaseResult.getErrCode().equalsIgnoreCase("0x14300001")) //错误码转换
        {
            signetBaseResult.setErrCode("E0003");
        } else if (otherError(signetBaseResult)) //其他未知错误
        {
            signetBaseResult.setErrCode("E0001");
        }
        resultEntity.setMsg(signetBaseResult.getErrMsg());
        resultEntity.setStatus(signetBaseResult.getErrCode());

        // The callback type matches clearCert's, so both report as clearCertCallBack.
        resultEntity.setCallBackType("clearCertCallBack");
        sendResultBroadcast(activity, resultEntity);
    }


}
