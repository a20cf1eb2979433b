/*
 * Parses a reply whose result nests two objects, a balance record and a user record, beside two
 * top-level amount strings. Gson builds ResultInfo first and then builds UsrBalanceInfo and
 * UsrUserInfo from the nested JSON objects. A JSON null or a missing key leaves the matching
 * reference null.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetIncomeInfoDataClass extends DataClass {

    @Expose
    public ResultInfo result;

    public static class ResultInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Amounts are kept as text. Parsing with new BigDecimal keeps "12.30" exact, while
         * Double.parseDouble cannot represent 12.30 exactly.
         */
        @Expose
        public String grossIncome;
        @Expose
        public String totalExpenditure;
        /**
         * Null when the reply omits usrBalance, so check it before reading the balance fields.
         */
        @Expose
        public UsrBalanceInfo usrBalance;
        @Expose
        public UsrUserInfo usrUser;
    }

    public static class UsrUserInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String head;
        @Expose
        public String type;
        @Expose
        public String updatetime;
        @Expose
        public String password;
        @Expose
        public String lastlogintime;
        @Expose
        public String recommender;
        @Expose
        public String usingstate;
        @Expose
        public String uname;
        @Expose
        public String registertime;
        @Expose
        public String nickname;
        @Expose
        public String id;
        @Expose
        public String onlinestate;
        @Expose
        public String mobile;
        @Expose
        public String current;
        @Expose
        public String limit;
    }

    /**
     * Both UsrBalanceInfo and UsrUserInfo declare current and limit. These are separate fields,
     * each read from its own nested JSON object.
     */
    public static class UsrBalanceInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String riskfund;
        @Expose
        public String freezefund;
        @Expose
        public String point;
        @Expose
        public String current;
        @Expose
        public String actualincome;
        @Expose
        public String id;
        @Expose
        public String updatedate;
        @Expose
        public String usrUserId;
        @Expose
        public String limit;
        @Expose
        public String adddate;
    }
}
