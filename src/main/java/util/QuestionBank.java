/*
 * Builds a fresh list of questionnaire questions on every call. Each question has its answer
 * options, a single- or multiple-choice type and an empty Integer set. getQuestions takes the
 * nine-question list from getAlternateQuestions and appends two menstruation questions, giving
 * eleven.
 */
package util;

import com.welbebex.doctor.model.AnswerType;
import com.welbebex.doctor.model.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 中医问诊单的题目: getQuestions 给女性(多了月经两题), getAlternateQuestions 给男性
 */
public final class QuestionBank {

    public List<Question> getQuestions() {
        // A new ArrayList is made on every call, so adding to it here does not change any other
        // caller's list.
        List<Question> questions = getAlternateQuestions();
        questions.add(single("您的月经周期？", "规律", "提前", "推后", "不规律", "已绝经"));
        questions.add(multiple("您的月经情况？", "正常", "量多", "量少", "色暗有血块", "痛经"));
        return questions;
    }

    public List<Question> getAlternateQuestions() {
        List<Question> questions = new ArrayList<>();
        questions.add(single("您平时怕冷还是怕热？", "怕冷", "怕热", "都不怕", "都怕"));
        questions.add(multiple("您出汗的情况？", "正常", "动则汗出", "夜间盗汗", "很少出汗", "手足心出汗"));
        questions.add(multiple("您的睡眠情况？", "正常", "入睡困难", "多梦", "易醒", "嗜睡"));
        questions.add(single("您的食欲如何？", "正常", "食欲旺盛", "食欲不振", "饥不欲食"));
        questions.add(multiple("您口中的感觉？", "正常", "口干", "口苦", "口淡", "口黏腻", "口臭"));
        questions.add(single("您的饮水习惯？", "正常", "喜热饮", "喜冷饮", "不想喝水"));
        questions.add(multiple("您的大便情况？", "正常", "便秘", "大便不成形", "腹泻", "大便黏滞"));
        questions.add(multiple("您的小便情况？", "正常", "尿频", "尿急", "尿黄", "夜尿多", "小便清长"));
        questions.add(multiple("您的精神状态？", "正常", "容易疲倦", "烦躁易怒", "情绪低落", "头晕"));
        return questions;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array; each question gets its
     * own new HashSet, so questions never share that set.
     */
    private static Question single(String problem, String... answers) {
        return new Question(problem, AnswerType.SingleChoice.INSTANCE, Arrays.asList(answers), new HashSet<Integer>());
    }

    private static Question multiple(String problem, String... answers) {
        return new Question(problem, AnswerType.MultipelChoice.INSTANCE, Arrays.asList(answers), new HashSet<Integer>());
    }
}
