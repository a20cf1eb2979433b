/*
 * Collects a doctor's follow-up advice and submits it for the follow-up id given to create. The
 * advice is guidance text, a classification tag, an optional next follow-up date and a continue
 * flag. submit checks the inputs in order, collectParams builds the request map, and
 * postFollowAdvice sends it. On success it posts an EventBus event with code 3, which makes
 * FollowChatListActivity reload, and then finishes the host activity. nextFollowTime is shared
 * state: initDatePicker seeds it with today, onDateChanged overwrites it, and it is sent only
 * while the next-time switch is on.
 */
package com.welbebex.doctor.activity.follow

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.welbebex.doctor.R
import com.welbebex.doctor.fragment.BaseFragment
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.Calendar
import java.util.LinkedHashMap
import event.MessageEvent
import org.greenrobot.eventbus.EventBus
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.Logger
import util.ToastUtil

class SubmitFollowAdviceFragment: BaseFragment() {
    /**
     * Read from the arguments in initViews and sent as the id parameter.
     */
    private var followId = 0
    private lateinit var classifyTagAdapter: ClassifyTagAdapter
    /**
     * Written as year-month-day with no zero padding, so month index 2 and day 5 end in -3-5.
     */
    private var nextFollowTime = ""
    /**
     * The order matters, because the selected tag position indexes into this list to produce
     * flowSort.
     */
    private val classifyTags = listOf("控制满意",
        "控制不满意", "不良反应", "并发症")

    override fun getLayoutId(): Int {
        return R.layout.fragment_follow_status_submit
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // getInt gives 0 if the key is absent, so the fragment should be built through create.
        followId = requireArguments().getInt("follow_id")

        // Runs before the listeners are bound and seeds nextFollowTime, so turning the switch on
        // has a date even if the picker is never touched.
        initDatePicker()

        bindListeners()

        classifyTagAdapter = ClassifyTagAdapter(classifyTags)
        view?.findViewById<TagFlowLayout>(R.id.vClassifyFlow)?.adapter = classifyTagAdapter
    }

    private fun bindListeners() {
        view?.findViewById<SwitchMaterial>(R.id.vNextFollowTime)?.setOnCheckedChangeListener { button, isChecked ->
            onNextTimeToggled(button, isChecked)
        }

        view?.findViewById<Button>(R.id.vSubmit)?.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    inner class ClassifyTagAdapter(data: List<String>):
        TagAdapter<String>(data) {
        override fun getView(
            parent: FlowLayout?,
            position: Int,
            tag: String?
        ): View {
            // The flow layout is passed only for layout params, with attachToRoot false, because
            // the flow layout adds the returned view itself.
            val tagView = layoutInflater.inflate(R.layout.adapter_item_tag, view?.findViewById<TagFlowLayout>(R.id.vClassifyFlow), false) as TextView
            tagView.text = tag
            return tagView
        }
    }

    private fun onNextTimeToggled(button: CompoundButton, isChecked: Boolean) {
        // Hiding the picker does not clear nextFollowTime; collectParams simply leaves the date
        // out while the switch is off.
        view?.findViewById<DatePicker>(R.id.vDatePicker)?.visibility =
            (if (isChecked) {
                View.VISIBLE
            } else {
                View.GONE
            })
    }

    private fun onSubmitClicked(view: View) {
        submit()
    }

    private fun submit() {
        val adviceText = view?.findViewById<EditText>(R.id.vAdviceEdit)?.text
        // Empty guidance stops the submit and shows the field's own hint as the message.
        if (adviceText.toString().length == 0) {
            ToastUtil.show(view?.findViewById<TextView>(R.id.vAdviceEdit)?.hint.toString())
            return
        }

        val tagsSelected = view?.findViewById<TagFlowLayout>(R.id.vClassifyFlow)?.selectedList
        // If no tag is selected, the submit stops with a toast.
        if (tagsSelected!!.isEmpty()) {
            ToastUtil.show("请选择此次随访分类")
            return
        }

        val isChecked = view?.findViewById<SwitchMaterial>(R.id.vNextFollowTime)!!.isChecked
        // Because initDatePicker seeds nextFollowTime, this check fails only if that seeding did
        // not run.
        if (isChecked) {
            if (nextFollowTime.isEmpty()) {
                ToastUtil.show("请选择下次随访时间")
                return
            }
        }

        val params = collectParams()
        Logger.log("params", params.toString())
        postFollowAdvice(params)
    }

    private fun collectParams(): Map<String,Any> {
        // LinkedHashMap keeps insertion order, so the logged map lists the keys in the order they
        // are added here.
        val params = LinkedHashMap<String, Any>()

        params += Pair("id", followId)

        val str = view?.findViewById<EditText>(R.id.vAdviceEdit)?.text
        params += Pair("flowGuidance", str.toString())

        val tagsSelected = view?.findViewById<TagFlowLayout>(R.id.vClassifyFlow)!!.selectedList
        // last() takes the final element of the selection; a selection of {1} sends 控制不满意.
        params += Pair("flowSort", classifyTags[tagsSelected.last()])

        val isChecked = view?.findViewById<SwitchMaterial>(R.id.vNextFollowTime)!!.isChecked
        if (isChecked) {
            // When the switch is off, nextTime is left out of the map entirely rather than sent
            // empty.
            params += Pair("nextTime", nextFollowTime)
        }

        // The continue switch maps to 1 when checked and to 0 otherwise, and is sent as
        // isContinue.
        var isToggled = 0;
        if (view?.findViewById<SwitchMaterial>(R.id.vUserThisFollow)!!.isChecked)
            isToggled = 1

        params += Pair("isContinue", isToggled)
        return params
    }

    private fun initDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so the +1 below turns index 0 into month 1.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // The picker starts at today and reports each change to onDateChanged.
        view?.findViewById<DatePicker>(R.id.vDatePicker)?.init(year, month, day, ::onDateChanged)
        nextFollowTime = year.toString() + "-" + (month + 1).toString() + "-" + day.toString()
    }

    /**
     * 切换时间
     */
    private fun onDateChanged(
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        Logger.log("datePicker", "year=$year,month=$monthOfYear,day=$dayOfMonth")
        // monthOfYear is zero-based as well, so 11 becomes 12.
        nextFollowTime = year.toString() + "-" + (monthOfYear + 1).toString() + "-" + dayOfMonth.toString()
    }

    private fun postFollowAdvice(paramEntity: Map<String, Any>) {
        ApiClient.getInstance()
            .api()
            .submitFollowAdvice(paramEntity)
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<Any>(requireActivity(), true) {

                override fun onSuccess(t: Any?) {
                    ToastUtil.show("提交成功")

                    // Code 3 is the event FollowChatListActivity listens for to reload its charts;
                    // it is posted before the host activity finishes.
                    EventBus.getDefault().post(MessageEvent(3))

                    // This finishes the whole host activity, not just this fragment.
                    requireActivity().finish()
                }
            })
    }

    companion object {
        fun create(followId: Int): SubmitFollowAdviceFragment {
            val fragment = SubmitFollowAdviceFragment()

            val bundle = Bundle()
            // Stored under follow_id, the key initViews reads.
            bundle.putInt("follow_id", followId)
            fragment.arguments = bundle

            return fragment
        }
    }
}
