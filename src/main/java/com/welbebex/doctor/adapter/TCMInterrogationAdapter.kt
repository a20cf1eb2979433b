/*
 * Renders each Question as its text, a single- or multi-choice hint and a flow of answer tags. The
 * user's tag picks are written back into the Question, so a rebound row keeps its picks and the
 * answers can be read later from data.
 */
package com.welbebex.doctor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welbebex.doctor.R
import com.welbebex.doctor.model.AnswerType
import com.welbebex.doctor.model.Question
import com.zhy.view.flowlayout.TagFlowLayout
import adapter.AnswerTagAdapter
import util.Logger

class TCMInterrogationAdapter(layoutResId: Int) : BaseQuickAdapter<Question, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: Question) {
        helper.setText(R.id.tv_question, item.problem)

        helper.setText(
            R.id.tv_choice_type,
            if (item.answerType == AnswerType.SingleChoice.INSTANCE) "(单选)" else "(可多选)"
        )


        val tagAdapter = AnswerTagAdapter(item.alternativeAnswer)
        // Earlier picks are preselected before the adapter is attached at the end of convert, so a
        // recycled row shows the stored answer.
        tagAdapter.setSelectedList(item.selectedAnswer)

        val flTag = helper.getView<TagFlowLayout>(R.id.flow_layout)
        flTag.selectedList

        if (item.answerType == AnswerType.SingleChoice.INSTANCE) {
            flTag.setMaxSelectCount(1)
        } else {
            // -1 lifts the selection limit for multi-choice questions.
            flTag.setMaxSelectCount(-1)
        }
        flTag.setOnSelectListener { onChoiceSelected(helper, item, it) }

        flTag.adapter = tagAdapter
    }

    private fun onChoiceSelected(
        helper: BaseViewHolder,
        item: Question,
        selectedPositions: Set<Int>
    ) {
        Logger.log("chen", "${helper.getLayoutPosition()} select $selectedPositions")
        // Replaces the whole stored set with the positions currently selected, not just the last
        // tap.
        item.selectedAnswer = selectedPositions
    }

    fun joinQuestionTexts() = data.joinToString {it.problem}

}
