/*
 * A closed set of answer kinds. The private constructor means only the nested classes can extend
 * it, and each kind is a single INSTANCE, so kinds can be compared by reference or with
 * instanceof.
 */
package com.welbebex.doctor.model;

public abstract class AnswerType {
    private AnswerType() {
    }

    public static final class SingleChoice extends AnswerType {
        public static final SingleChoice INSTANCE = new SingleChoice();

        private SingleChoice() {
            super();
        }
    }

    public static final class MultipelChoice extends AnswerType {
        public static final MultipelChoice INSTANCE = new MultipelChoice();

        private MultipelChoice() {
            super();
        }
    }
}
