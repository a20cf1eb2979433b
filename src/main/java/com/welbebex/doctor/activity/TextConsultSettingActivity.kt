/*
 * Edits a doctor's consultation settings (open switch, price and, for online consultation, an end
 * time) for either online or TCM consultation, as selected by the type extra. readIntentExtras
 * stores type and pre-fills the form; initViews then uses type to set the title, to hide the
 * end-time row in the TCM case, and to pick which save method the toolbar button runs. Each save
 * method reads the form and calls its own endpoint. It closes the screen only on success; on
 * failure the screen stays open and shows the error.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.welbebex.doctor.R
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import account.AccountManager
import util.ToastUtil

class TextConsultSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_text_consult_setting
    }

    /**
     * Stores type for initViews and fills the form from the extras; the switch defaults to on when
     * isOpen is absent, and a null or empty endTime leaves the layout's own end-time text in
     * place.
     */
    override fun readIntentExtras(intent: Intent) {
        // 0 在线问诊，其他 中医问诊
        type = intent.getIntExtra("type", 0)
        findViewById<EditText>(R.id.et_text_price).setText(intent.getStringExtra("price"))
        findViewById<ToggleButton>(R.id.toggleButton_text).isChecked = intent.getBooleanExtra("isOpen", true)
        intent.getStringExtra("endTime")?.takeIf {
            it.isNotEmpty()
        }?.let {
            findViewById<TextView>(R.id.tv_end_time).text = it
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        setRightButton(if (type == 0) "在线问诊设置" else "中医问诊设置", "完成") {
            if (type == 0) {
                // 在线问诊设置
                saveSettings()
            } else {
                // 中医问诊设置
                saveTextSettings()
            }
        }

        if (type != 0) {
            findViewById<LinearLayout>(R.id.ll_end_time).visibility = View.GONE
            findViewById<TextView>(R.id.tv_intro).visibility = View.GONE
        }

        // The listener is set for both types, but in the TCM case the row is already gone, so it
        // cannot be tapped.
        findViewById<LinearLayout>(R.id.ll_end_time).setOnClickListener {
            // 显示时间选择器
            showTimePicker()
        }
    }

    private fun saveTextSettings() {
        val open = if (findViewById<ToggleButton>(R.id.toggleButton_text).isChecked) 1 else 0
        val price = findViewById<EditText>(R.id.et_text_price).text.toString()

        ApiClient.getInstance().getApiService()
            .updateTcmConsultSetting(AccountManager.getDoctorId(), open, price)
            .compose(RxSchedulers.ioToMain()).compose(bindLifecycle())
            .subscribe(object : ApiObserver<Boolean>(this) {
                override fun onSuccess(result: Boolean) {
                    ToastUtil.show("设置成功")
                    // Only the TCM path records the new open flag in AccountManager; the online
                    // path leaves it unchanged.
                    AccountManager.setTcmConsultOpen(open)
                    finish()
                }

                override fun onFailure(msg: String?) {
                    ToastUtil.show(msg)
                }
            })
    }

    private fun saveSettings() {
        val open = if (findViewById<ToggleButton>(R.id.toggleButton_text).isChecked) 1 else 0
        val price = findViewById<EditText>(R.id.et_text_price).text.toString()

        // Price goes out as the typed text, not as a number.
        val params = mutableMapOf<String, Any>(
            "medDocInfoId" to AccountManager.getDoctorId(),
            "isOpen" to open,
            "money" to price
        )
        // messageTime is sent only when the end-time view holds text, for example after a time is
        // picked or when a non-empty endTime extra was received.
        if (findViewById<TextView>(R.id.tv_end_time).text.isNotEmpty()) {
            params["messageTime"] = findViewById<TextView>(R.id.tv_end_time).text.toString()
        }
        ApiClient.getInstance().getApiService()
            .updateConsultSetting(params)
            .compose(RxSchedulers.ioToMain()).compose(bindLifecycle())
            .subscribe(object : ApiObserver<Boolean>(this) {
                override fun onSuccess(result: Boolean) {
                    ToastUtil.show("设置成功")
                    finish()
                }

                override fun onFailure(msg: String?) {
                    ToastUtil.show(msg)
                }
            })
    }

    /**
     * 0 selects online consultation and any other value selects TCM; it reads 0 until
     * readIntentExtras overwrites it.
     */
    private var type = 0

    private fun showTimePicker() {
        val mTimePicker: TimePickerDialog
        // Opens in 24-hour mode preset to 17:00, whatever end time is already shown.
        mTimePicker = TimePickerDialog(
            act,
            { view, hourOfDay, minute ->
                var minuteStr = minute.toString()
                // Only the minute is zero-padded: hour 8 and minute 5 become "8:05", and the hour
                // is never padded.
                if (minute < 10) minuteStr = "0$minute"
                findViewById<TextView>(R.id.tv_end_time).text = "$hourOfDay:$minuteStr"
            }, 17, 0, true
        )
        mTimePicker.show()
    }

    companion object TextConsultSettingLauncher {
        fun start(
            activity: Activity,
            isOpen: Boolean,
            price: String,
            endTime: String?,
            type: Int
        ) {
            activity.startActivity(Intent(activity, TextConsultSettingActivity::class.java).apply {
                putExtra("isOpen", isOpen)
                putExtra("price", price)
                putExtra("type", type)
                putExtra("endTime", endTime)
            })
        }
    }
}
