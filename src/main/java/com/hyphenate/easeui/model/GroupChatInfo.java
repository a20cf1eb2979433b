/*
 * Holds the names, head values and user ids of three group chat participants (doc, nurse and usr)
 * as plain mutable strings. Each field has one getter and one setter that read or write it
 * directly, with no checks or defaults, so any field stays null until it is set.
 */
package com.hyphenate.easeui.model;

public class GroupChatInfo {

    /**
     * Fields come in three groups by prefix (doc, nurse and usr or user), and each group has a
     * head, a name and a user id value that belong together.
     */
    private String docHead;
    private String docName;
    private String docUserId;
    private String nurseHead;
    private String nurseName;
    private String nurseUserId;
    private String userId;
    private String usrHead;
    private String usrName;

    public String getDocHead(){
        return this.docHead;
    }

    public String getDocName(){
        return this.docName;
    }

    public String getDocUserId(){
        return this.docUserId;
    }

    public String getNurseHead(){
        return this.nurseHead;
    }

    public String getNurseName(){
        return this.nurseName;
    }

    public String getNurseUserId(){
        return this.nurseUserId;
    }

    public String getUserId(){
        return this.userId;
    }

    public String getUsrHead(){
        return this.usrHead;
    }

    public String getUsrName(){
        return this.usrName;
    }

    public void setDocHead(String docHead){
        this.docHead = docHead;
    }

    public void setDocName(String docName){
        this.docName = docName;
    }

    public void setDocUserId(String docUserId){
        this.docUserId = docUserId;
    }

    public void setNurseHead(String nurseHead){
        this.nurseHead = nurseHead;
    }

    public void setNurseName(String nurseName){
        this.nurseName = nurseName;
    }

    public void setNurseUserId(String nurseUserId){
        this.nurseUserId = nurseUserId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setUsrHead(String usrHead){
        this.usrHead = usrHead;
    }

    public void setUsrName(String usrName){
        this.usrName = usrName;
    }
}
