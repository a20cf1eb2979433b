/*
 * Lets the user add a bank card. The holder name comes from the signed-in account. The bank is
 * picked either from a chooser screen or by a lookup on the first digits typed, and both paths
 * write to selectedBank. Submitting checks the card length and the chosen bank, sends the card to
 * the server, and on success returns RESULT_OK and closes.
 */
package com.welbebex.doctor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welbebex.doctor.R
import com.welbebex.doctor.model.BankCardModel
import account.AccountManager
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.ToastUtil

class AddBankInfoActivity : BaseActivity() {
    /**
     * Last bank set by either the chooser result or the card-number lookup; whichever arrives
     * later wins, and submitBankInfo needs it non-null with a name.
     */
    private var selectedBank: BankCardModel? = null
    /**
     * Limits the card-number lookup to once per entry: cleared when a lookup starts and set again
     * only when the field is emptied.
     */
    private var lookupEnabled = true

    override fun getLayoutId(): Int {
        return R.layout.activity_add_backinfo
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitleText("添加银行卡信息")
        findViewById<TextView>(R.id.tv_name).text = AccountManager.getUserInfo().name
        bindListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result that carries data is treated as a bank choice and read from the "bank"
        // extra.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val bankCardModel = data!!.getSerializableExtra("bank") as BankCardModel
        selectedBank = bankCardModel
        findViewById<TextView>(R.id.tv_bank_type).text = bankCardModel.name
    }

    private fun bindListeners() {
        findViewById<LinearLayout>(R.id.btn_choise_bank).setOnClickListener { startActivityForResult(Intent(mActivity, ChoiceBankActivity::class.java), 17) }
        findViewById<Button>(R.id.btn_save_bankInfo).setOnClickListener { submitBankInfo() }
        findViewById<EditText>(R.id.et_bank_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val bankNumber = s.toString()
                // Example: typing the sixth digit of 123456 triggers one lookup; later digits do
                // not, until the field is cleared and typing starts again.
                if (bankNumber.length >= 6 && lookupEnabled) {
                    lookupEnabled = false
                    queryBankInfo(bankNumber)
                }
                if (TextUtils.isEmpty(bankNumber)) lookupEnabled = true
            }

        })
    }

    private fun queryBankInfo(bankNumber: String) {
        ApiClient.getInstance().getApiService().getBankInfoByCardNumber(bankNumber)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle()).subscribe(object : ApiObserver<BankCardModel>(this) {
                    override fun onSuccess(result: BankCardModel) {
                        selectedBank = result
                        findViewById<TextView>(R.id.tv_bank_type).text = result.name
                    }
                })
    }

    private fun submitBankInfo() {
        val cardNo = findViewById<EditText>(R.id.et_bank_number).text.toString().trim()
        // Card numbers shorter than 16 characters after trimming are rejected before any request
        // is made.
        if (TextUtils.isEmpty(cardNo) || cardNo.length < 16) {
            ToastUtil.show("请输入正确银行卡号")
            return
        }
        val bankCard = selectedBank
        if (bankCard == null || TextUtils.isEmpty(bankCard.name)) {
            ToastUtil.show("请选择银行")
            return
        }
        val name = findViewById<TextView>(R.id.tv_name).text.toString().trim()
        // The holder name sent is the one shown on screen, which initViews fills from the account.
        ApiClient.getInstance().getApiService().addBankCard(AccountManager.getUserId(), bankCard.id, cardNo, name).compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle()).subscribe(object : ApiObserver<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                ToastUtil.show("添加成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    companion object
}
