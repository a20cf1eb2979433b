/*
 * Lists a patient's medical records in a RecyclerView, choosing one of two row kinds per item.
 * Records whose isHis is 0 appear as one copyable block of labelled fields. All other records
 * appear as a patient-upload card with hospital, visit date, diagnosis, remark and a three-column
 * image grid. getItemViewType reads isHis, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder stores the position in the row's view id before calling that holder's bindData.
 * Taps on a card's detail link reach onRecordClick directly, and taps on its images reach it
 * through PatientUploadItemClickListener.
 */
package com.welbebex.doctor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.model.FurtherConsultRecordModel.FurtherConsultRecord
import com.welbebex.doctor.view.CopyTextView

open class AdapterMedicalRecords(list: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<Any>? = list
        private set

    /**
     * This receives the bound record when the detail link is tapped, or the string form of an
     * image item when an image in the grid is tapped.
     */
    open fun onRecordClick(item: Any?) {}
    /**
     * This receives the id of any view other than the detail link that is routed to a card's
     * onClick.
     */
    open fun onChildClick(view: Int) {}
    /**
     * When a list exists and isRefresh is true, the new data is appended: 4 rows plus 2 gives 6.
     * Otherwise the list is replaced by a mutable copy of the new data. Every row is then rebound.
     */
    fun setData(list: List<Any>, isRefresh: Boolean) {
        if (items != null && isRefresh) {
            if (isRefresh) {
                items!!.addAll(list)
            } else {
                items!!.addAll(list)
            }
        } else {
            items = list.toMutableList()
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.id = position
        if (holder is ViewHolderMedicalRecord) {
            holder.bindData(items!![position])
        } else if (holder is ViewHolderMedicalRecordsPatientUpload) {
            holder.bindData(items!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // View type 0 gets the full-text record layout, and any other type gets the patient-upload
        // card.
        if (items == null || viewType == 0) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_further_record, parent, false)
            viewHolder = ViewHolderMedicalRecord(itemView)
        } else {
            val isHis = viewType
            if (isHis == 0) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_further_record, parent, false)
                viewHolder = ViewHolderMedicalRecord(itemView)
            } else {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_medical_records_patient_upload, parent, false)
                return ViewHolderMedicalRecordsPatientUpload(itemView)
            }
        }
        return viewHolder
    }

    /**The view type is the record kind (0 when isHis is 0, else 1), so onCreateViewHolder can pick the layout of each record*/
    override fun getItemViewType(position: Int): Int {
        // Every item must be a FurtherConsultRecord, because the cast runs for each position.
        return if ((items!![position] as FurtherConsultRecord).isHis == 0) 0 else 1
    }


    inner class ViewHolderMedicalRecord(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentView: CopyTextView? = null

        init {
            contentView = itemView.findViewById(R.id.tv_content)
        }

        /**
         * This builds one labelled line per field, joined by newlines. Kotlin string concatenation
         * prints a null field as the text null.
         */
        private fun buildRecordText(item: FurtherConsultRecord): String {
            item.run {
                val updatedate = "就诊时间:" + item!!.updatedate + "\n" +
                    "流水号:" + item!!.medcalRecordId + "\n" +
                    "主诉:" + item!!.cheifcomplaint + "\n" +
                    "既往史:" + item!!.pastdiseasehistory + "\n" +
                    "现病史:" + item!!.historypresentillness + "\n" +
                    "家族史:" + item!!.familyhistory + "\n" +
                    "个人史:" + item!!.personalhistory + "\n" +
                    "婚育史:" + item!!.obstetricalhistory + "\n" +
                    "诊断:" + item!!.outpatientdiagnosis + "\n" +
                    "诊治经过:" + item!!.diagnosistreatment + "\n" +
                    "体格检查:" + item!!.physicalexamination + "\n" +
                    "辅助检查:" + item!!.auxiliaryexamination + "\n" +
                    "就诊科室:" + item!!.treatDeptName + "\n" +
                    "就诊医生:" + item!!.attendingphysician + "\n" +
                    "医嘱:" + item!!.orderinfo
                return updatedate
            }
        }

        fun bindData(item: Any) {
            if (item !is FurtherConsultRecord) return
            contentView?.run {
                setText(buildRecordText(item))
            }
        }

        fun onClick(view: View?) {}
    }


    inner class ViewHolderMedicalRecordsPatientUpload(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var institutionView: TextView? = null  //hspName 医院
        private var dateOfVisitView: TextView? = null  //就诊日期	updatedate
        private var diagnosisView: TextView? = null    //	诊断疾病	outpatientdiagnosis
        private var notesView: TextView? = null        //备注         remark
        private var imagesView: RecyclerView? = null

        init {
            institutionView = itemView.findViewById(R.id.textInstitution)
            dateOfVisitView = itemView.findViewById(R.id.textDateOfVisit)
            diagnosisView = itemView.findViewById(R.id.textDiagnoseTheDisease)
            notesView = itemView.findViewById(R.id.appCompatTextOtherAdditionalNotes)
            imagesView = itemView.findViewById(R.id.recyclerview)
            // Only the detail link is wired to onClick here.
            itemView.findViewById<View>(R.id.textCheckDetail)?.setOnClickListener(::onClick)
            imagesView?.run {
                // Images are laid out three per row.
                layoutManager = GridLayoutManager(context, 3)
            }
            imagesView?.run {
                // The image adapter is made once per holder and reused across binds. Its item
                // clicks go to a listener that holds this outer adapter.
                adapter = AdapterImage(R.layout.item_image)
            }
            (imagesView?.adapter as AdapterImage).setOnItemClickListener(PatientUploadItemClickListener(this@AdapterMedicalRecords))
        }

        fun bindData(item: Any) {
            if (item !is FurtherConsultRecord) return
            institutionView?.run {
                // Each field shows the label from the view's hint, then two tabs, then the value.
                text = "%s\t\t%s".format(institutionView?.hint, item.hspName)
            }
            dateOfVisitView?.run {
                val string = item.updatedate
                // Only the first ten characters of updatedate are shown, so the value must be at
                // least that long.
                text ="%s\t\t%s".format(dateOfVisitView!!.hint, string.substring(0,10))
            }

            diagnosisView?.run {
                text = "%s\t\t%s".format(diagnosisView!!.hint, item.outpatientdiagnosis)
            }
            notesView?.run {
                text = item.remark
            }
            (imagesView?.adapter as AdapterImage).replaceData(item.url.split(","))
        }


        fun onClick(view: View?) {
            when (view?.id) {
                R.id.textCheckDetail -> {
                    // The position stored in itemView.id selects the record currently bound to
                    // this card.
                    onRecordClick(items!![itemView.id])

                }
                else -> view?.let { onChildClick(it.id) }
            }
        }
    }
}
