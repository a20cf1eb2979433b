/*
 * Shows a traditional Chinese medicine questionnaire as a RecyclerView list with a header and a
 * footer, choosing the question set from the gender argument. The footer's confirm button first
 * checks that every question has a selection. If one is missing, it scrolls to and highlights the
 * first unanswered question; otherwise it joins the answers into one string and posts them with
 * the order and record ids. The host learns the outcome only through OnAnswerListener: a null
 * answer after skip, or the submitted answer string after a successful post.
 */
package com.welbebex.doctor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.doctor.R
import com.welbebex.doctor.adapter.TCMInterrogationAdapter
import com.welbebex.doctor.model.Question
import network.ApiClient
import network.ApiObserver
import network.RxSchedulers
import util.Logger
import util.QuestionBank
import util.ViewUtil

/**
 * 中医问诊单表单填写
 */
class TCMQuestionFragment : BaseFragment() {
    /**
     * Holds the questions as its data; validation and submission read selections from
     * adapter.data, not from questions.
     */
    private lateinit var adapter: TCMInterrogationAdapter
    private var backButton: ImageView? = null
    private var gender: Int = 0
    /**
     * Nullable, so if setListener is never called, skipping and submitting notify nobody.
     */
    private var listener: OnAnswerListener? = null
    private var orderId: String = ""
    private lateinit var questions: List<Question>
    private var recyclerView: RecyclerView? = null
    private var rightTextView: TextView? = null
    private var titleView: TextView? = null
    private var userRecordId: String = ""

    /**
     * Inclusive test against the laid-out visible window; with rows 3..8 visible, position 8
     * counts as visible and 9 does not.
     */
    private fun isPositionVisible(position: Int, layoutManager: LinearLayoutManager): Boolean {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        return position in firstVisible..lastVisible
    }

    override fun getLayoutId(): Int = R.layout.activity_recycleview

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        titleView = view?.findViewById(R.id.title_tv)
        backButton = view?.findViewById(R.id.back)
        rightTextView = view?.findViewById(R.id.tv_right)
        recyclerView = view?.findViewById(R.id.recycle_view)
        // The "!!" reads below throw if a key is absent; newInstance always puts all three.
        gender = requireArguments().getInt("gender", 0)
        orderId = requireArguments().getString("orderId")!!
        userRecordId = requireArguments().getString("userRecordId")!!
        titleView?.text = "中医问诊单"
        backButton?.setOnClickListener { requireActivity().onBackPressed() }
        rightTextView?.text = "跳过"
        rightTextView?.setOnClickListener { listener?.onAnswer(null) }
        val questionBank = QuestionBank()
        // Gender 0 selects getQuestions, and any other value selects the alternate set.
        questions = if (gender == 0) questionBank.getQuestions() else questionBank.getAlternateQuestions()
        val topView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_tcm_question_top, null)
        val bottomView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_tcm_question_bottom, null)
        val confirmButton = bottomView.findViewById<Button>(R.id.btn_ok)
        adapter = TCMInterrogationAdapter(R.layout.adapter_item_tcm_interrogation)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = adapter
        adapter.addHeaderView(topView)
        adapter.addFooterView(bottomView)
        adapter.setNewData(questions)
        // Ties the adapter to this RecyclerView so that validateAnswers can later look up row
        // views through getViewByPosition.
        adapter.bindToRecyclerView(recyclerView)
        confirmButton.setOnClickListener {
            if (validateAnswers()) submitAnswers()
        }
    }

    /**
     * Stops at the first question whose selectedAnswer is empty and returns false, so one tap
     * flags at most one question. Adapter positions count the header, so with one header, question
     * index 2 is position 3.
     */
    private fun validateAnswers(): Boolean {
        for (i in adapter.data.indices) {
            val item = adapter.data[i]
            if (item.selectedAnswer.isEmpty()) {
                Logger.d("chen", "postion $i not select answer")
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                if (isPositionVisible(i + adapter.headerLayoutCount, layoutManager)) {
                    val headerCount = adapter.headerLayoutCount
                    val targetPosition = i + headerCount
                    // If the row has no bound view, getViewByPosition yields null and nothing is
                    // highlighted.
                    adapter.getViewByPosition(recyclerView, targetPosition, R.id.root)
                        ?.let { ViewUtil.highlight(it) }
                } else {
                    // Each failed validation that scrolls adds its own listener, which removes
                    // itself on the first idle state.
                    recyclerView?.smoothScrollToPosition(i + adapter.headerLayoutCount)
                    // Highlight the unanswered item once the scroll has settled
                    recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                val headerCount = adapter.headerLayoutCount
                                val targetPosition = i + headerCount
                                adapter.getViewByPosition(recyclerView, targetPosition, R.id.root)
                                    ?.let { ViewUtil.highlight(it) }
                                // Without removal, every later scroll that settles would highlight
                                // this row again.
                                recyclerView.removeOnScrollListener(this)
                            }
                        }
                    })
                }
                return false
            }
        }
        return true
    }

    private fun submitAnswers() {
        val questionText = adapter.joinQuestionTexts()
        // Within a question, the chosen options are joined by "/", and every question ends with
        // ",". For example, indexes 0 and 2 of options A,B,C followed by index 1 of X,Y give
        // "A/C,Y,". selectedAnswer holds indexes into alternativeAnswer.
        val answerBuilder = StringBuilder()
        for (item in adapter.data) {
            var shouldAddDelimiter = false
            for (selectedIndex in item.selectedAnswer) {
                if (shouldAddDelimiter) answerBuilder.append("/")
                answerBuilder.append(item.alternativeAnswer[selectedIndex])
                shouldAddDelimiter = true
            }
            answerBuilder.append(",")
        }
        ApiClient.getInstance().getApiService()
            .submitTcmQuestionnaire(orderId, userRecordId, questionText, answerBuilder.toString())
            .compose(RxSchedulers.ioToMain())
            .compose(bindLifecycle())
            .subscribe(object : ApiObserver<Any>(requireContext(), true) {
                override fun onSuccess(result: Any) {
                    // Hands the host the same string that was posted.
                    listener?.onAnswer(answerBuilder.toString())
                }
            })
    }

    fun setListener(answerListener: OnAnswerListener) {
        listener = answerListener
    }

    companion object {
        /**
         * Builds the arguments bundle that initViews requires; orderId and userRecordId must be
         * supplied here.
         */
        fun newInstance(gender: Int, orderId: String, userRecordId: String): TCMQuestionFragment {
            val args = Bundle().apply {
                putInt("gender", gender)
                putString("orderId", orderId)
                putString("userRecordId", userRecordId)
            }
            return TCMQuestionFragment().apply { arguments = args }
        }
    }

    interface OnAnswerListener {
        fun onAnswer(answer: String?)
    }
}
