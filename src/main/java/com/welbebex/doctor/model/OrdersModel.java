package com.welbebex.doctor.model;

import java.util.ArrayList;

/**
 * No field here has an accessor. The values are reachable only through reflection-based mapping.
 */
public class OrdersModel {
    public static class OrderInfo {
        private String usrUserId;
        private String id;
        private String problem;
        private int state;
        private int type;
    }
    private ArrayList<OrderInfo> listMedDocPatientOrderInfoVO;
    public static class DocPatientGroupInfo{
        private String charId;
    }
    private DocPatientGroupInfo medDocPatientGroupInfoVO;
}
