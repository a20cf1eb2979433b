package com.welbebex.doctor.model;

import java.util.List;
import java.util.Set;

import k7.f0_2;

import t7.g_2;
import t7.k_2;

public final class Question
{
    private final String problem;

    private final AnswerType answerType;

    private final List<String> alternativeAnswer;

    public final List getAlternativeAnswer() {
        return alternativeAnswer;
    }

    public final AnswerType getAnswerType() {
        return answerType;
    }

    public final String getProblem() {
        return problem;
    }

    private Set<Integer> selectedAnswer;

    public final Set getSelectedAnswer() {
        return selectedAnswer;
    }

    public final void setSelectedAnswer(Set selectedAnswer) {
        k_2.f(selectedAnswer, "<set-?>");
        this.selectedAnswer = selectedAnswer;
    }

    public Question(String problem, AnswerType answerType, List alternativeAnswer, Set selectedAnswer) {
        k_2.f(problem, "problem");
        k_2.f(answerType, "answerType");
        k_2.f(alternativeAnswer, "alternativeAnswer");
        k_2.f(selectedAnswer, "selectedAnswer");
        this.problem = problem;
        this.answerType = answerType;
        this.alternativeAnswer = alternativeAnswer;
        this.selectedAnswer = selectedAnswer;
    }

    // Bit 8 of the mask means no selection was given; an empty set is used then
    public Question(String problem, AnswerType answerType, List list, Set set, int mask, g_2 marker)
    {
        this(problem, answerType, list, ((mask & 8) != 0) ? f0_2.b() : set);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         if (!(other instanceof Question)) return false;
        Question question = (Question) other;
        if (!k_2.a(problem, question.problem)) return false;
        if (!k_2.a(answerType, question.answerType)) return false;
        if (!k_2.a(alternativeAnswer, question.alternativeAnswer)) return false;
        if (!k_2.a(selectedAnswer, question.selectedAnswer)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hash = problem.hashCode();
        hash = hash * 31 + answerType.hashCode();
        hash = hash * 31 + alternativeAnswer.hashCode();
        hash = hash * 31 + selectedAnswer.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Question(problem=" + problem + ", answerType=" + answerType + ", alternativeAnswer=" + alternativeAnswer
                + ", selectedAnswer=" + selectedAnswer + ")";
    }
}
