/*
 * Serializable patient file with name, age, sex, id and identity number.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

public class PersonalFileInfo  implements Serializable {

    private String name;
    private String age;
    private String sex;
    private String id;
    private String identity;//身份证

    public String getAge() {
        return age;
    }

    /**
     * id has a getter but no setter, and identity has neither, so only name, age and sex can be
     * changed.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
