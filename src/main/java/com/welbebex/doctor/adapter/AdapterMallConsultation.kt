/*
 * Shows doctor-assisted prescription entries in a RecyclerView, one item_mall_patient row per
 * entry. setData either appends to the backing list or replaces it, then redraws every row.
 * onBindViewHolder stores each row's adapter position in its view id. When the pass or
 * validation-confirmation button is tapped, the row holder reads that id back and hands the
 * matching list item to onItemChildClick, which subclasses override. Rows whose item is not a
 * DoctorAssistedPrescriptions are left unbound.
 */
package com.welbebex.doctor.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.model.DoctorAssistedPrescriptions

open class AdapterMallConsultation(list: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setData can reassign this list, but the constructor keeps the caller's list by
     * reference, so changes the caller makes to it show up in the adapter.
     */
    var items: MutableList<Any>? = list
        private set

    /**
     * When a list exists and isRefresh is false, the new entries are appended: 3 rows plus a page
     * of 2 gives 5. Otherwise the list is replaced by a mutable copy, so a refresh with 2 gives 2.
     * notifyDataSetChanged then rebinds every row.
     */
    fun setData(list: List<Any>, isRefresh: Boolean) {
        if (items != null && !isRefresh) {
            items!!.addAll(list)
        } else {
            items = list.toMutableList()
        }
        notifyDataSetChanged()
    }


    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is kept in the view id so onClick can find the item. It is set again on
        // every bind because a recycled row view moves between positions.
        holder.itemView.id = position
        if (holder is ViewHolder) {
            holder.bindData(items!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_mall_patient, parent, false)
        val viewHolder = ViewHolder(itemView)
        return viewHolder
    }

    /**
     * This does nothing by default. Subclasses override it to handle the pass and
     * validation-confirmation buttons; it receives the bound item and the tapped view.
     */
    open fun onItemChildClick(item: Any?, view: View?) {}

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var appCompatTextView: AppCompatTextView? = null
        private var textView: TextView? = null
        private var patientView: TextView? = null
        private var tcmDiagnosisView: TextView? = null
        private var pharmaceuticalsView: TextView? = null
        private var recyclerView: RecyclerView? = null
        private var passView: TextView? = null
        private var validationConfirmationView: TextView? = null


        init {
            appCompatTextView = itemView.findViewById(R.id.appCompatTextView)
            textView = itemView.findViewById(R.id.textView)
            patientView = itemView.findViewById(R.id.textViewPatient)
            tcmDiagnosisView = itemView.findViewById(R.id.textViewTcmDiagnosis)
            pharmaceuticalsView = itemView.findViewById(R.id.textViewPharmaceuticals)
            recyclerView = itemView.findViewById(R.id.recyclerView)
            passView = itemView.findViewById(R.id.textViewPass)
            validationConfirmationView = itemView.findViewById(R.id.textViewValidationConfirmation)
            // Both buttons share one handler, which branches on the view id.
            passView?.setOnClickListener(::onClick)
            validationConfirmationView?.setOnClickListener(::onClick)
        }

        /**
         * Only the result part is coloured: the span runs from the end of hit to the end of the
         * string. With hit "A:" and result "\tB", characters 2 and 3 get the colour and the label
         * keeps its own.
         */
        private fun buildSpannable(hit: String, result: String, color: Int): Spannable {
            val s = SpannableString(hit + result)
            s.setSpan(ForegroundColorSpan(color), hit.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return s
        }

        fun bindData(data: Any) {
            if (data !is DoctorAssistedPrescriptions) return
            appCompatTextView?.run {
                text = "%s".format(data.yzName)
            }
            // Entries in the applying state show both action buttons and no status text. Entries
            // in the prescription state show their status label and hide the buttons.
            when (data.isFs) {
                DoctorAssistedPrescriptions.getApplyingValue() -> {
                    textView?.text = null
                    passView?.visibility = View.VISIBLE
                    validationConfirmationView?.visibility = View.VISIBLE
                }
                DoctorAssistedPrescriptions.getPrescriptionValue() -> {
                    textView?.setText(data.statusLabelId)
                    passView?.visibility = View.GONE
                    validationConfirmationView?.visibility = View.GONE
                }
            }
            patientView?.run {
                // If the view has no context, bindData returns here, so the diagnosis text and the
                // drug list are not set either.
                val color = ContextCompat.getColor(context ?: return, R.color.ff6a6a6a)
                // The label comes from the view's hint, so a hint "Patient" gives "Patient:"
                // followed by the tab-separated name, sex and age in the ff6a6a6a colour.
                patientView?.text = buildSpannable("${patientView?.hint?.toString()}:", "\t" + data.usrPersonalName +
                    "\t" + data.sex + "\t" + data.age, color)
                tcmDiagnosisView?.text = buildSpannable("${tcmDiagnosisView?.hint?.toString()}:", "\t" + data.disNames, color)
                recyclerView?.run {
                    // A new TcmDrugUsageAdapter is created on every bind and then filled with this
                    // entry's drug list.
                    adapter = TcmDrugUsageAdapter(R.layout.adapter_item_tcm_drug_text)
                }
                (recyclerView?.adapter as TcmDrugUsageAdapter).setNewData(data.list)
            }
        }

        fun onClick(view: View?) {
            when (view?.id) {
                // itemView.id holds the position set in onBindViewHolder, so this picks the item
                // currently bound to the row.
                R.id.textViewPass -> onItemChildClick(items!![itemView.id], view)
                R.id.textViewValidationConfirmation -> onItemChildClick(items!![itemView.id], view)
            }
        }
    }
}
