/*
 * Patient group with an id, a name, a remark, default and top flags stored as ints, and a size.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

public class PatientGroup implements Serializable {
    public int usrSubgroupId;/*分组id*/
    public String usrSubgroupname;/*用户分组名称*/
    public String remark;/*备注*/
    public int isDefault;//是否默认分组
    public int istop;//是否置顶分组
    public int size;
}
