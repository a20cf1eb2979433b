/*
 * Shows a finished follow-up chart as read-only text. create stores the FollowChartDetail in the
 * arguments as a Serializable, and initView reads it back to fill the guidance, category, next
 * follow-up time and continue-flag views. Every value except the guidance is appended after
 * whatever text the layout already gives that view; the guidance replaces its view's text.
 */
package com.welbebex.doctor.activity.follow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welbebex.doctor.R
import com.welbebex.doctor.base.BaseFragment
import com.welbebex.doctor.model.FollowChartDetail
import java.text.SimpleDateFormat
import java.util.Locale

class FollowChartDoneFragment: BaseFragment() {
    override fun getLayoutId():Int {
        return R.layout.fragment_follow_chart_done
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // requireArguments throws if the fragment was not built through create, and a missing
        // follow_detail entry makes the cast fail.
        val followChartDetail = requireArguments().get("follow_detail") as FollowChartDetail

        this.view?.findViewById<TextView>(R.id.vAdvice)?.text = followChartDetail.flowGuidance
        this.view?.findViewById<TextView>(R.id.vClassify)?.append(followChartDetail.flowSort)
        // A null nextTime shows 无; any other value is formatted as year-month-day with zero-padded
        // month and day.
        if (followChartDetail.nextTime == null) {
            this.view?.findViewById<TextView>(R.id.vNextFollowTime)?.append("无")
        } else {
            this.view?.findViewById<TextView>(R.id.vNextFollowTime)?.append(
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(followChartDetail.nextTime))
        }

        // Only isConcurrent equal to 1 shows 是; any other value, such as 0 or 2, shows 否.
        this.view?.findViewById<TextView>(R.id.vUserThisFollow)?.append(
            if (followChartDetail.isConcurrent==1) {"是"} else {"否"})
    }

    companion object {
        fun create(followChartDetail: FollowChartDetail): FollowChartDoneFragment {
            val fragment = FollowChartDoneFragment()

            val bundle = Bundle()
            // The key must match the one initView reads.
            bundle.putSerializable("follow_detail", followChartDetail)
            fragment.arguments = bundle

            return fragment
        }
    }
}
