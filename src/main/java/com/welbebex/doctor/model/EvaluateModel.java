/*
 * Wraps a list of reviews. Each UserGrade holds the reviewer's name, age and sex, the order time,
 * the stated problem, a code and the review text, all as strings; attitude, head and id are stored
 * but have no getters.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class EvaluateModel {
    private ArrayList<UserGrade> list;

    public ArrayList<UserGrade> getList() {
        return list;
    }

    //评价
    public static class UserGrade {
        private String age;
        private String attitude;
        private String code;
        private String content;
        private String head;
        private String id;
        private String name;
        /**
         * The order time is a string, kept in whatever format it arrives in.
         */
        private String ordertime;
        private String problem;
        private String sex;

        public String getAge() {
            return age;
        }

        public String getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public String getProblem() {
            return problem;
        }

        public String getSex() {
            return sex;
        }
    }
}
