/*
 * Holds a question text, an AnswerType, a list of answer strings and a set of selected Integer
 * values, and checks each one for null when it is built or set. The first three are final and only
 * read, while selectedAnswer can be replaced, but only with a non-null set. The second constructor
 * lets callers leave out the selection by flag and falls back to an empty set before delegating to
 * the first. equals, hashCode and toString cover all four fields.
 */
package com.welbebex.doctor.model;

import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Question
{
    private final String problem;

    private final AnswerType answerType;

    /**
     * The list reference is stored as passed and not copied, so later changes the caller makes to
     * that list show up here.
     */
    private final List<String> alternativeAnswer;

    public final List<String> getAlternativeAnswer() {
        return alternativeAnswer;
    }

    public final AnswerType getAnswerType() {
        return answerType;
    }

    public final String getProblem() {
        return problem;
    }

    private Set<Integer> selectedAnswer;

    public final Set<Integer> getSelectedAnswer() {
        return selectedAnswer;
    }

    public final void setSelectedAnswer(Set<Integer> selectedAnswer) {
        // Throws before assignment when given null, so selectedAnswer is never null after
        // construction or after any call to this setter.
        Intrinsics.checkNotNullParameter(selectedAnswer, "<set-?>");
        this.selectedAnswer = selectedAnswer;
    }

    /**
     * Takes raw List and Set, so element types are not checked at compile time; the arguments are
     * null-checked in declared order, and the first null one throws.
     */
    public Question(String problem, AnswerType answerType, List alternativeAnswer, Set selectedAnswer) {
        Intrinsics.checkNotNullParameter(problem, "problem");
        Intrinsics.checkNotNullParameter(answerType, "answerType");
        Intrinsics.checkNotNullParameter(alternativeAnswer, "alternativeAnswer");
        Intrinsics.checkNotNullParameter(selectedAnswer, "selectedAnswer");
        this.problem = problem;
        this.answerType = answerType;
        this.alternativeAnswer = alternativeAnswer;
        this.selectedAnswer = selectedAnswer;
    }

    // Bit 8 of the mask means no selection was given; an empty set is used then
    public Question(String problem, AnswerType answerType, List list, Set set, int mask, DefaultConstructorMarker marker)
    {
        // With mask 8, 8 & 8 = 8, so the set argument is ignored and an empty set is used. With
        // mask 0, set is passed through and must then be non-null or the checking constructor
        // throws. Other mask bits have no effect here.
        this(problem, answerType, list, ((mask & 8) != 0) ? SetsKt.emptySet() : set);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
         if (!(other instanceof Question)) return false;
        Question question = (Question) other;
        if (!Intrinsics.areEqual(problem, question.problem)) return false;
        // answerType and alternativeAnswer use equals, so the list must match in order, while
        // Set.equals makes selectedAnswer match regardless of order.
        if (!Intrinsics.areEqual(answerType, question.answerType)) return false;
        if (!Intrinsics.areEqual(alternativeAnswer, question.alternativeAnswer)) return false;
        if (!Intrinsics.areEqual(selectedAnswer, question.selectedAnswer)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The constructor and setter checks keep every field non-null, so this never meets a null;
        // it folds the four field hashes in declared order with multiplier 31.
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
