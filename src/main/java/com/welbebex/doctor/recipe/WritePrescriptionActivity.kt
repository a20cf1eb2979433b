/*
 * Runs the prescription-writing flow for an order passed in as a serialized Indent.
 * readIntentExtras must run before setupContent, which reads the indent, isTcm, orderId and
 * displaySkip it sets. When neither the recipe nor the applied recipe carries a pharmacy id, a
 * case-writing fragment comes first, followed by either a pharmacy selector or a return. Otherwise
 * the stored pharmacy id goes straight to a TCM or western recipe fragment. Each recipe fragment
 * reports a params map, which is turned into JSON in requestJson before checkAndSubmit is called.
 */
package com.welbebex.doctor.recipe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import callback.ParamsCallback
import com.welbebex.doctor.R
import com.welbebex.doctor.bean.Indent
import com.welbebex.doctor.bean.Pharmacy
import com.welbebex.doctor.fragment.SelectPharmacyFragment
import util.GsonProvider
import util.Logger

/**
 * 开处方单
 */
class WritePrescriptionActivity : BaseSendRecipeActivity() {

    /**
     * Read from the "state_code" extra (false if absent) and handed to whichever recipe fragment
     * is shown.
     */
    private var stateCode = false
    /**
     * When true, finishing the case leads to pharmacy selection; when false, the activity goes
     * back. It defaults to true if the extra is absent, as with start().
     */
    private var displaySkip = false

    private lateinit var indent: Indent
    private var selectedPharmacy: Pharmacy? = null
    /**
     * Pharmacy id as text; it must be non-null by the time showRecipeFragment runs, since that
     * method dereferences it with !!.
     */
    private var pharmacyId: String? = null

    // Fragment 实例
    private lateinit var writeCaseFragment: WriteCaseFragment
    private lateinit var selectPharmacyFragment: SelectPharmacyFragment


    override fun getLayoutId(): Int = R.layout.activity_recipe

    /**
     * orderId is taken from the indent's orderInfo, so the "indent" extra must be present for
     * anything after this to work.
     */
    override fun readIntentExtras(intent: Intent) {
        super.readIntentExtras(intent)
        indent = intent.getSerializableExtra("indent") as Indent
        isTcm = intent.getBooleanExtra("isTcmRecipe", false)
        displaySkip = intent.getBooleanExtra("displaySkip", true)
        orderId = indent.orderInfo.orderId
        stateCode = intent.getBooleanExtra("state_code", false)

    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // A pharmacy id of 0 means none is set; only when both the recipe and the applied recipe
        // are 0 does the case-writing step run first.
        if (indent.recipeInfo.medOfficinaInfoId == 0) {
            if (indent.applyRecipeInfo.medOfficinaInfoId == 0) {
                // Any sex value other than the character for male, including an empty one, is
                // passed on as not male.
                val isMale = indent.personalFileInfo.sex == "男"
                writeCaseFragment = WriteCaseFragment.newInstanceWithSkip(orderId!!, isTcm, isMale, displaySkip)
                writeCaseFragment.setWriteCaseListener(object : WriteCaseFragment.WriteCaseListener {
                    override fun onWriteCaseDone() {
                        if (displaySkip) {
                            showPharmacySelector()
                        } else {
                            onBackPressed()
                        }
                    }
                })
                showFragment(writeCaseFragment)
                // Returning here leaves pharmacyId unset; the pharmacy selector fills it later.
                return
            }
        }
        // The recipe's id wins over the applied recipe's; for example, recipe 0 and applied 12
        // gives "12".
        pharmacyId = if (indent.recipeInfo.medOfficinaInfoId != 0)
            indent.recipeInfo.medOfficinaInfoId.toString() else indent.applyRecipeInfo.medOfficinaInfoId.toString()


        showRecipeFragment(stateCode)
    }

    /**
     * A selection sets pharmacyId before showing the recipe fragment, so the !! in
     * showRecipeFragment holds on this path.
     */
    private fun showPharmacySelector() {
        selectPharmacyFragment = SelectPharmacyFragment.newInstance(indent)
        selectPharmacyFragment.setPharmacySelectListener(object : SelectPharmacyFragment.PharmacySelectListener {
            override fun onPharmacySelected(pharmacy: Pharmacy) {
                // 用户选择了药房，显示处方信息
                selectedPharmacy = pharmacy
                pharmacyId = pharmacy.medOfficinaInfoId.toString()
                showRecipeFragment(stateCode)
            }

        })
        showFragment(selectPharmacyFragment)
    }

    private fun showRecipeFragment(stateCode: Boolean) {
        // 在 Activity 中处理格式化逻辑
        val patientName = indent.personalFileInfo.name + "  " + indent.personalFileInfo.sex + "  " + indent.personalFileInfo.age
        if (isTcm) {
            val disease = indent.orderInfo.problem
            val tcmFragment = WriteTcmRecipeFragment.create(patientName, disease, pharmacyId!!, indent.orderInfo.orderId, null, false, indent.tcmAnswer, stateCode)
            tcmFragment.setListener(object : ParamsCallback {
                override fun onParams(params: Map<*, *>) {
                    Logger.log("jdoe", GsonProvider.getInstance().toJson(params))
                    // Each reported params map replaces requestJson, so only the latest submission
                    // from the fragment is kept before checkAndSubmit.
                    this@WritePrescriptionActivity.requestJson = GsonProvider.getInstance().toJson(params)

                    checkAndSubmit()
                }
            })
            showFragment(tcmFragment)

        } else {
            val disease = indent.orderInfo.problem
            val westernFragment = WriteWesternMedicineRecipeFragment.newInstance(patientName, disease, pharmacyId!!, indent.orderInfo.orderId, null, stateCode)
            // This is added to the arguments that newInstance created; if those arguments are
            // null, the safe call drops the id.
            westernFragment.arguments?.putString("personalFileId", indent.personalFileInfo.id)
            westernFragment.setListener(object : ParamsCallback {
                override fun onParams(params: Map<*, *>) {
                    this@WritePrescriptionActivity.requestJson = GsonProvider.getInstance().toJson(params)
                    Logger.log("jdoe", "western = ${this@WritePrescriptionActivity.requestJson}")

                    checkAndSubmit()
                }
            })
            showFragment(westernFragment)
        }

    }

    /**
     * Forwards the result to every fragment attached to this activity's manager, whichever one
     * started the request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 将结果传递给所有 Fragment
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Leaves displaySkip unset, so it defaults to true and the case step is followed by
         * pharmacy selection.
         */
        fun start(activity: Activity, indent: Indent, isTcmRecipe: Boolean, requestCode: Int) {
            val intent = Intent()
            intent.setClass(activity, WritePrescriptionActivity::class.java)
            intent.putExtra("indent", indent)
            intent.putExtra("isTcmRecipe", isTcmRecipe)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Lets the caller choose whether the case step ends in pharmacy selection or a return.
         */
        fun startWithSkip(activity: Activity, indent: Indent, isTcmRecipe: Boolean, requestCode: Int, displaySkip: Boolean) {
            val intent = Intent()
            intent.setClass(activity, WritePrescriptionActivity::class.java)
            intent.putExtra("indent", indent)
            intent.putExtra("isTcmRecipe", isTcmRecipe)
            intent.putExtra("displaySkip", displaySkip)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
