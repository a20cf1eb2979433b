/*
 * Collects a doctor's profile for review: typed fields, choices returned by picker screens, and
 * images whose server paths are stored only after upload succeeds. Each picker goes through an
 * activity-result launcher, and its callback sets both the visible label and the id field that is
 * later sent. When a LoginModel is passed in, fillForm preloads the labels, ids and image paths,
 * so earlier values already count as filled. The lambda given to initTitleBar runs validateForm.
 * It checks the fields in a fixed order and, if all pass, calls submitData, which sends one string
 * map to completeDoctorInfo and opens the audit-state screen on success.
 */
package com.welbebex.doctor.activity.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.welbebex.doctor.R
import com.welbebex.doctor.activity.AccountAuditStateActivity
import com.welbebex.doctor.activity.BaseActivity
import com.welbebex.doctor.activity.BeGoodAtChoiceActivity
import com.welbebex.doctor.activity.DepartmentChoiceActivity
import com.welbebex.doctor.activity.MajorAndTitleChoiceActivity
import com.welbebex.doctor.activity.RangeSelectActivity
import com.welbebex.doctor.activity.SignatureActivity
import com.welbebex.doctor.activity.WriteIntroActivity
import com.welbebex.doctor.contracts.ImageCropContract
import com.welbebex.doctor.dialog.ImagePickDialog
import com.welbebex.doctor.model.LoginModel
import com.welbebex.doctor.model.NameIdModel

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

import network.ApiClient
import network.ApiObserver
import network.RxSchedulers

import permission.PermissionRequester

import util.AppConfig
import util.ImageLoader
import utils.ImageUploader
import utils.ImageUploader.ImageUploadListener
import util.Logger
import util.ToastUtil

/**
 * Selection ids and uploaded image paths are held in the fields below rather than in the views, so
 * a label can show text while its id field is still null.
 */
class CompleteDataActivity : BaseActivity() {

    /**
     * Null when start was called without a model; in that case fillForm is skipped and every field
     * starts empty.
     */
    private var loginModel: LoginModel? = null

    /**
     * Read with !!, so launching without a "usrUserId" extra fails in readIntent. It is sent as a
     * parameter and passed to the audit-state screen.
     */
    private lateinit var usrUserId:String

    /**
     * Entries with id "-1" were added by name rather than picked from the list; submitData splits
     * them from the others. fillForm does not preload this list, so it stays empty until the
     * disease picker returns.
     */
    private var diseaseList = emptyList<NameIdModel>()

    private var hospitalId: String? = null

    /**
     * Set together with divisionId by the department picker or by fillForm; submitData sends it as
     * "baseDeptId".
     */
    private var  firstDivisionId: String? = null

    /**
     * Must be set before the disease picker can open, because it is passed to that picker as
     * "departmentId".
     */
    private var divisionId: String? = null

    private var titleId: String? = null

    /**
     * These five hold server paths returned by ImageUploader or preloaded by fillForm. Each stays
     * null until an upload succeeds, and validateForm reads its null or empty state as "not
     * uploaded".
     */
    private var headUrl: String? = null
    private var licenseUrl: String? = null
    private var qualificationUrl: String? = null
    private var faceUrl: String? = null
    private var signatureUrl: String? = null

    /**
     * Replaces the whole list with the returned one instead of merging. The label uses
     * joinToString's default ", " separator, so three picks show as "A, B, C".
     */
    private val diseaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        result ->
        if (result.resultCode == Activity.RESULT_OK &&result.data!=null){
            diseaseList = result.data!!.getSerializableExtra("diseaseList") as List<NameIdModel>

            findViewById<TextView>(R.id.tv_disease).text = diseaseList.joinToString { it.name }
        }
    }

    /**
     * A null uri means no crop result and leaves the form unchanged. Otherwise the local image is
     * shown at once, while headUrl is set later, only when the upload succeeds.
     */
    internal val avatarCropLauncher = registerForActivityResult(ImageCropContract()) { uri ->
        if (uri != null) {
            Glide.with(this).load(uri)
                .into(findViewById<ImageView>(R.id.civ_doc_head))
            uploadHeadImage(uri)
        }
    }

    /**
     * The result must carry "faceImagePath". The local file is shown first and then uploaded by
     * path, not by uri.
     */
    internal val faceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {  result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            val faceImagePath = result.data!!.getStringExtra("faceImagePath")

            ImageLoader.load(this,faceImagePath,findViewById(R.id.iv_face))

            uploadFaceImage(faceImagePath!!)
        }
    }

    /**
     * Same flow as the face launcher, using the "signatureImgPath" extra and the signature view.
     */
    private val signatureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {  result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val signatureImgPath = result.data!!.getStringExtra("signatureImgPath")
                ImageLoader.load(this,signatureImgPath,findViewById(R.id.iv_signature))
                uploadSignatureImage(signatureImgPath!!)
            }
        }

    /**
     * Only the label is updated; submitData reads the intro back from this TextView, so the label
     * is its only storage.
     */
    private val introLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                findViewById<TextView>(R.id.tv_write_intro).text =
                    result.data!!.getStringExtra("intro")
            }
        }

    /**
     * Stores the id for submission and shows the name; the two must come from the same result so
     * they stay in step.
     */
    private val titleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                titleId = result.data!!.getStringExtra("titleId")
                findViewById<TextView>(R.id.tv_title_choice).text =
                    result.data!!.getStringExtra("titleName")
            }
        }

    /**
     * One department result sets both the sub and top-level ids, so submitData always gets the
     * pair from one choice.
     */
    private val departmentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            divisionId = result.data!!.getStringExtra("divisionId")
            firstDivisionId = result.data!!.getStringExtra("firstDivisionId")
            findViewById<TextView>(R.id.tv_department_choise).text =
                result.data!!.getStringExtra("divisionName")
        }
    }

    /**
     * Only this callback and fillForm set hospitalId.
     */
    private val hospitalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            findViewById<TextView>(R.id.tv_hospital_choise).text =
                result.data!!.getStringExtra("hospitalName")

            hospitalId = result.data!!.getStringExtra("hospitalId")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complete_data
    }

    /**
     * The nullable cast accepts a missing "data" extra, which Launcher.start leaves out when it
     * has no model.
     */
    override fun readIntent(intent: Intent) {
        loginModel = intent.getSerializableExtra("data") as LoginModel?
        usrUserId = intent.getStringExtra("usrUserId")!!
    }

    /**
     * fillForm runs before the listeners are bound, so preloaded ids are already in place when the
     * user first taps a picker.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initTitleBar("完善资料", "提交审核"){
            validateForm()
        }

        loginModel?.let {
            fillForm(it)
        }

        // Hidden under the same AppConfig flag that makes validateForm skip the face check, so a
        // hidden face view is never required.
        findViewById<AppCompatImageView>(R.id.iv_face).visibility =
            if (AppConfig.isFaceAuthDisabled()) View.GONE else View.VISIBLE
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_disease).setOnClickListener {
            // The disease choices depend on the department, so the picker is blocked with a toast
            // until one is chosen. The current list is passed as "checkedList" so the picker can
            // show the existing picks.
            if (divisionId == null){
                ToastUtil.show("请先选择科室")
                return@setOnClickListener
            }
            val intent = Intent(this, BeGoodAtChoiceActivity::class.java)
            intent.putExtra("departmentId",divisionId)
            intent.putExtra("checkedList",diseaseList as Serializable)
            diseaseLauncher.launch(intent)
        }

        findViewById<TextView>(R.id.tv_hospital_choise).setOnClickListener {
            val selectIntent = Intent(this, RangeSelectActivity::class.java)
            hospitalLauncher.launch(selectIntent)
        }

        findViewById<TextView>(R.id.tv_department_choise).setOnClickListener {
            val selectIntent = Intent(this, DepartmentChoiceActivity::class.java)
            departmentLauncher.launch(selectIntent)
        }

        findViewById<TextView>(R.id.tv_title_choice).setOnClickListener {
            val selectIntent = Intent(this, MajorAndTitleChoiceActivity::class.java)
            titleLauncher.launch(selectIntent)
        }

        findViewById<TextView>(R.id.tv_write_intro).setOnClickListener {
            val selectIntent = Intent(this, WriteIntroActivity::class.java)
            introLauncher.launch(selectIntent)
        }

        findViewById<ImageView>(R.id.iv_signature).setOnClickListener {
            val selectIntent = Intent(this, SignatureActivity::class.java)
            signatureLauncher.launch(selectIntent)
        }

        // The camera permission is requested first; what happens after the grant is left to
        // PermissionResultListener.
        findViewById<ImageView>(R.id.iv_face).setOnClickListener {
            PermissionRequester.with(this).permission(android.Manifest.permission.CAMERA)
                .request(PermissionResultListener(this))
        }

        // The same dialog type serves the avatar, license and qualification images; only the
        // listener given to it differs.
        findViewById<LinearLayout>(R.id.btn_head).setOnClickListener {
            val dialog = ImagePickDialog.companion.newInstance(true)
            dialog.setListener(CameraPickListener(this))
            dialog.show(supportFragmentManager, "")
        }

        findViewById<ImageView>(R.id.iv_license).setOnClickListener {
            val dialog = ImagePickDialog.companion.newInstance(true)
            dialog.setListener(LicenseImageListener(this))
            dialog.show(supportFragmentManager, "")
        }

        // The view is wrapped in an AtomicReference and handed to AvatarPickListener together with
        // the activity.
        val ivCertification = AtomicReference<ImageView?>(findViewById(R.id.iv_certification))
        ivCertification.get()!!.setOnClickListener {
            val dialog = ImagePickDialog.companion.newInstance(true)
            dialog.setListener(AvatarPickListener(this, ivCertification))
            dialog.show(supportFragmentManager, "")
        }

        // The id-card field gets a watcher that receives the field through the same
        // AtomicReference wrapper.
        val etIdCard = AtomicReference<EditText?>(findViewById(R.id.et_id_card))
        etIdCard.get()!!.addTextChangedListener(UpperCaseTextWatcher(etIdCard))
    }

    /**
     * Checks run in this order and stop at the first failure, which shows a toast, and for text
     * fields also moves focus. Example: with the avatar uploaded but the name blank, focus goes to
     * the name field and no later check runs.
     */
    private fun validateForm() {
        val name = findViewById<EditText>(R.id.et_real_name).text.toString()
        val departmentPhone = findViewById<EditText>(R.id.et_department_phone).text.toString()
        val identity = findViewById<EditText>(R.id.et_id_card).text.toString()

        // Picking an avatar is not enough here; headUrl is set only after the upload reports
        // success.
        if (headUrl.isNullOrEmpty()) {
            ToastUtil.show("请上传头像")
            return
        }
        if (name.isEmpty()) {
            findViewById<EditText>(R.id.et_real_name).requestFocus()
            ToastUtil.show("请填写真实姓名")
            return
        }

        if (identity.isEmpty()) {
            findViewById<EditText>(R.id.et_id_card).requestFocus()
            ToastUtil.show("请填写身份证号码")
            return
        }

        if (hospitalId.isNullOrEmpty()) {
            ToastUtil.show("请选择医院")
            return
        }
        if (divisionId.isNullOrEmpty()) {
            ToastUtil.show("请选择科室")
            return
        }
        if (departmentPhone.isEmpty()) {
            findViewById<EditText>(R.id.et_department_phone).requestFocus()
            ToastUtil.show("请填写科室电话")
            return
        }
        if (titleId.isNullOrEmpty()) {
            ToastUtil.show("请选择职称")
            return
        }

        if (diseaseList.isEmpty()) {
            ToastUtil.show("请选择擅长主治")
            return
        }

        if (licenseUrl.isNullOrEmpty()) {
            ToastUtil.show("请上传执业证书")
            return
        }

        if (qualificationUrl.isNullOrEmpty()) {
            ToastUtil.show("请上传执业资格证")
            return
        }

        if (signatureUrl.isNullOrEmpty()) {
            ToastUtil.show("请上传签名")
            return
        }

        // The face image is required only when face auth is enabled, in line with the visibility
        // choice made in initViews.
        if (!AppConfig.isFaceAuthDisabled()) {
            if (faceUrl.isNullOrEmpty()) {
                ToastUtil.show("请认证人脸")
                return
            }
        }
        //提交数据
        submitData()

    }

    /**
     * On failure the preview is reset to the default avatar, so the picture never suggests an
     * upload that did not happen. The toast and view update are wrapped in runOnUiThread;
     * onSuccess only assigns the field.
     */
    private fun uploadHeadImage(uri: Uri) {
        ImageUploader.uploadUri(uri, object : ImageUploadListener {
            override fun onFailure() {
                runOnUiThread {
                    ToastUtil.show("头像图片上传失败,请稍后再试")
                    Glide.with(this@CompleteDataActivity)
                        .load(R.drawable.default_avatar)
                        .into(findViewById<ImageView>(R.id.civ_doc_head))
                }
            }

            // A later successful upload replaces any preloaded path.
            override fun onSuccess(ossImagePath: String) {
                headUrl = ossImagePath
            }

            override fun onProgress(progress: Int) {

            }

        })
    }

    /**
     * Internal, so it can be called from outside this class within the module. On failure the
     * certificate placeholder is restored and qualificationUrl keeps its previous value.
     */
    internal fun uploadQualificationImage(uri: Uri) {
        ImageUploader.uploadUri(uri, object : ImageUploadListener {
            override fun onFailure() {
                runOnUiThread {
                    Glide.with(this@CompleteDataActivity)
                        .load(R.drawable.certification_bg)
                        .into(findViewById<ImageView>(R.id.iv_certification))
                    ToastUtil.show("执业资格证图片上传失败,请稍后再试")
                }
            }

            override fun onSuccess(ossImagePath: String) {
                qualificationUrl = ossImagePath
            }

            override fun onProgress(progress: Int) {

            }

        })
    }

    /**
     * Uploads by file path with uploadFile, since the face screen returns a path. On failure the
     * face placeholder is restored.
     */
    private fun uploadFaceImage(path: String) {
        ImageUploader.uploadFile(path, object : ImageUploadListener {
            override fun onFailure() {
                runOnUiThread {
                    Glide.with(this@CompleteDataActivity)
                        .load(R.drawable.face_bg)
                        .into(findViewById<ImageView>(R.id.iv_face))
                    ToastUtil.show("人脸图片上传失败,请稍后再试")
                }
            }

            override fun onSuccess(ossImagePath: String) {
                faceUrl = ossImagePath
            }

            override fun onProgress(progress: Int) {

            }

        })
    }

    /**
     * Internal like uploadQualificationImage; on failure it restores the license placeholder and
     * leaves licenseUrl unchanged.
     */
    internal fun uploadLicenseImage(uri: Uri) {

        ImageUploader.uploadUri(uri, object : ImageUploadListener {
            override fun onFailure() {
                runOnUiThread {
                    ToastUtil.show("执业证书图片上传失败,请稍后再试")
                    Glide.with(this@CompleteDataActivity)
                        .load(R.drawable.license_bg)
                        .into(findViewById<ImageView>(R.id.iv_license))
                }
            }

            override fun onSuccess(ossImagePath: String) {
                licenseUrl = ossImagePath
            }

            override fun onProgress(progress: Int) {

            }

        })
    }

    /**
     * Uploads the signature file by path; on failure it restores the signature placeholder.
     */
    private fun uploadSignatureImage(path: String) {
        ImageUploader.uploadFile(path, object : ImageUploadListener {
            override fun onFailure() {
                runOnUiThread {
                    Glide.with(this@CompleteDataActivity)
                        .load(R.drawable.signature_bg)
                        .into(findViewById<ImageView>(R.id.iv_signature))
                    ToastUtil.show("签名图片上传失败,请稍后再试")
                }
            }

            override fun onSuccess(ossImagePath: String) {
                signatureUrl = ossImagePath
            }

            override fun onProgress(progress: Int) {

            }

        })
    }

    /**
     * Preloads labels, ids and image paths from the login model, so a resubmission passes
     * validateForm without reselecting or reuploading anything that was already saved.
     */
    private fun fillForm(loginModel: LoginModel) {
        findViewById<EditText>(R.id.et_real_name).setText(loginModel.medDocInfo.name)
        findViewById<TextView>(R.id.tv_hospital_choise).text = loginModel.hspHospitalName
        hospitalId = loginModel.medDocInfo.hspHospitalId
        findViewById<TextView>(R.id.tv_department_choise).text = loginModel.baseDeptIdSubName
        firstDivisionId = loginModel.medDocInfo.baseDeptId
        divisionId = loginModel.medDocInfo.baseDeptIdSub

        findViewById<EditText>(R.id.et_department_phone).setText(loginModel.medDocInfo.phone)
        findViewById<TextView>(R.id.tv_title_choice).text = loginModel.medDocInfo.title
        titleId = loginModel.medDocInfo.titleid

        findViewById<TextView>(R.id.tv_write_intro).text = loginModel.medDocInfo.introduce

        // The id card is set only when non-empty, so an empty value leaves the field as it is.
        if (!loginModel.medDocInfo.identitynumber.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_id_card).setText(loginModel.medDocInfo.identitynumber)
        }

        // Copying the stored paths makes each image count as uploaded; picking a new image
        // overwrites the path only when its upload succeeds.
        headUrl = loginModel.medDocInfo.photo
        licenseUrl = loginModel.medDocInfo.license
        qualificationUrl = loginModel.medDocInfo.imgQualificationCertificate
        faceUrl = loginModel.medDocInfo.imgFaceOriginal
        signatureUrl = loginModel.medDocInfo.imgInkOriginal

        // Unlike the four loads below, the avatar load has no error drawable.
        Glide.with(this).load(headUrl).into(findViewById<ImageView>(R.id.civ_doc_head))

        // If a stored path is empty or fails to load, the error drawable shows the placeholder for
        // that image.
        Glide.with(this)
            .load(licenseUrl)
            .error(R.drawable.license_bg)
            .into(findViewById<ImageView>(R.id.iv_license))
        Glide.with(this)
            .load(faceUrl)
            .error(R.drawable.face_bg)
            .into(findViewById<ImageView>(R.id.iv_face))

        Glide.with(this)
            .load(signatureUrl)
            .error(R.drawable.signature_bg)
            .into(findViewById<ImageView>(R.id.iv_signature))

        Glide.with(this)
            .load(qualificationUrl)
            .error(R.drawable.certification_bg)
            .into(findViewById<ImageView>(R.id.iv_certification))

    }

    /**
     * Depends on validateForm having run first: every !! below dereferences a field that was
     * checked there.
     */
    private fun submitData(){
        val params = HashMap<String, String>()
        params["usrUserId"] = usrUserId
        //真实姓名
        params["name"] = findViewById<EditText>(R.id.et_real_name).text.toString()
        //医生职称
        params["titleid"] = titleId!!
        //科室电话
        params["phone"] = findViewById<EditText>(R.id.et_department_phone).text.toString()
        //hosptial
        params["hspHospitalId"] = hospitalId!!

        //痊科室id
        params["baseDeptId"] = firstDivisionId!!
        //次科室id
        params["baseDeptIdSub"] = divisionId!!

        //头像
        params["head"] = headUrl!!
        //资质证书
        params["imgQualificationCertificate"] = qualificationUrl!!
        //签名照片
        params["imgInkOriginal"] = signatureUrl!!
        //人脸图片
        if (!TextUtils.isEmpty(faceUrl)) {
            // Face auth can be disabled, so faceUrl may be empty; in that case the key is left out
            // instead of being sent empty.
            params["imgFaceOriginal"] = faceUrl!!
        }
        //执业证书
        params["license"] = licenseUrl!!

        //来源
        params["source"] = "APP_DOC_AND"
        //擅长主治
        val selectedDiseaseList = diseaseList.filter { it.id != "-1" }
        // Example: picks with ids "3", "-1" (name "B") and "7" give arrDiseaseId "3,7" and
        // addExpertStr "B". When nothing is custom, addExpertStr is sent as an empty string.
        params["arrDiseaseId"] = selectedDiseaseList.joinToString(","){ it.id }

        val addDiseaseList = diseaseList.filter { it.id == "-1" }
        params["addExpertStr"] = addDiseaseList.joinToString(","){ it.name }

        //身份证号码
        val identity = findViewById<EditText>(R.id.et_id_card).text.toString()
        // Only added when non-empty, although validateForm already requires a value.
        if (identity.isNotEmpty()) {
            params["identity"] = identity
        }
        //简介
        val intro = findViewById<TextView>(R.id.tv_write_intro).text.toString()
        // The intro is optional and left out when its label is empty.
        if (intro.isNotEmpty()) {
            params["introduce"] = intro
        }

        // Logs the full parameter map under the "dev" tag.
        Logger.log("dev", params.toString())
        // ioToMain moves the result delivery to the main thread, and bindToLifecycle ties the
        // request to this activity's lifecycle. onResult runs only on the success path of
        // ApiObserver.
        ApiClient.getInstance().getApiService().completeDoctorInfo(params)
            .compose(RxSchedulers.ioToMain())
            .compose(bindToLifecycle())
            .subscribe(object :
                ApiObserver<Any>(this, true) {
                override fun onResult(result: Any) {
                    // finish() removes this screen, so going back from the audit-state screen does
                    // not return to the submitted form.
                    AccountAuditStateActivity.start(act, 1, usrUserId,null)
                    finish()
                }
            })
    }

    /**
     * The only entry point shown; it sets the extras that readIntent expects.
     */
    companion object Launcher {
        fun start(context: Context, usrUserId: String, model: LoginModel?) {
            val intent = Intent(context, CompleteDataActivity::class.java)
            intent.putExtra("usrUserId", usrUserId)
            // "data" is added only for a non-null model, which is why readIntent casts to a
            // nullable LoginModel.
            if (model != null) {
                intent.putExtra("data", model)
            }
            context.startActivity(intent)
        }
    }
}
