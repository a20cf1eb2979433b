/*
 * Forces an EditText's content into upper case while the user types, by rewriting the whole text
 * after every change.
 */
package com.welbebex.doctor.activity.account

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * 将小写字母转换为大写字母
 */
class UpperCaseTextWatcher internal constructor(private val ref: AtomicReference<EditText?>) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The watcher removes itself before setText and adds itself back afterwards, because
        // setText fires onTextChanged again and would otherwise recurse without end.
        ref.get()!!.removeTextChangedListener(this)
        // Locale.ROOT gives the same case mapping whatever the device locale is.
        ref.get()!!.setText(s.toString().uppercase(Locale.ROOT))
        // Puts the cursor back at the end of the rewritten text.
        ref.get()!!.setSelection(s.toString().length)
        ref.get()!!.addTextChangedListener(this)
    }
}
