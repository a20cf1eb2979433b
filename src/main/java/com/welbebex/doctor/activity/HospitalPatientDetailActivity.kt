/*
 * Shows a hospital patient passed in under "patient", with basic facts and a list of medical
 * records. When the patient's canBeAdd flag is 1, a top-right action sends their name, ID card,
 * mobile and disease, with the current user id, to addMyPatient. After a successful response it
 * shows a toast and closes the screen. The screen is opened with startActivityForResult, so
 * closing it returns control to the caller's onActivityResult under the given request code.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.FurtherConsultRecordAdapter
import com.welbebex.doctor.model.HospitalPatient
import com.welbebex.doctor.view.CircleImageView
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.ToastUtil

class HospitalPatientDetailActivity:BaseActivity() {
    companion object HospitalPatientLauncher{

        /**
         * JvmStatic lets Java code call start directly on the class instead of through the
         * companion.
         */
        @JvmStatic
        fun start(activity: Activity, hospitalPatient: HospitalPatient, requesCode:Int) {
            val intent = Intent(activity,HospitalPatientDetailActivity::class.java)
            intent.putExtra("patient",hospitalPatient)
            activity.startActivityForResult(intent,requesCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.acitivity_hospital_patient_detail
    }

    private lateinit var patient: HospitalPatient

    private lateinit var mAdapter:FurtherConsultRecordAdapter
    override fun parseIntent(intent: Intent){
        // Must run before initView, which reads the lateinit patient; the cast fails if the extra
        // is absent or of another type.
        patient = intent.getSerializableExtra("patient") as HospitalPatient
    }
    override fun initView(state: Bundle?) {
        setPageTitle("患者详情")
        findViewById<TextView>(R.id.vPatientName).text = patient.name
        findViewById<TextView>(R.id.vPatientGender).text = patient.sex
        findViewById<TextView>(R.id.vPatientAge).text = patient.age
        findViewById<TextView>(R.id.vDisease).text = patient.disease

        // Always shows the bundled default avatar; no patient image is loaded.
        findViewById<CircleImageView>(R.id.civ_user_head).setImageResource(R.drawable.default_avatar)
        // Only a value of exactly 1 adds the label and click handler; for any other value tv_right
        // keeps its layout state and does nothing on tap.
        if (patient.canBeAdd==1){
            findViewById<TextView>(R.id.tv_right).text = "添加到我的患者"
            findViewById<TextView>(R.id.tv_right).setOnClickListener { onAddClick(it) }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.vMedicalHistory)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = FurtherConsultRecordAdapter(R.layout.adapter_item_further_record)
        // The records come straight from the intent object, so the list reflects the patient as it
        // was passed in, with no reload.
        mAdapter.setNewData(patient.medicalRecordList)
        recyclerView.adapter = mAdapter
    }

    private fun onAddClick(view: View) {
        addPatient()
    }

    private fun addPatient() {
       // The request runs on io, is delivered on main, and is tied to the activity lifecycle. On
       // failure the screen stays open.
       ApiClient.getInstance().getApiService()
               .addMyPatient(AccountManager.getUserId(),patient.name,patient.idcard,patient.mobile,patient.disease)
               .compose(RxSchedulers.ioToMain())
               .compose(bindToLifecycle())
               .subscribe(object : ApiObserver<Any>(mActivity,true) {
                   override fun onSuccess(t: Any?) {
                       ToastUtil.show("添加成功")
                       finish()
                   }
               })
    }
}
