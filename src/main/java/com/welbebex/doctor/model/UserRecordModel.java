/*
 * Serializable holder of a person's age, id, identity, name and sex; toString prints all five as
 * labelled lines separated by newlines.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class UserRecordModel implements Serializable {

  private String age;
  private int id;
  private String identity;
  private String name;
  private String sex;

  public String getAge() {
    return age;
  }

  public String getName() {
    return name;
  }

  public String getSex() {
    return sex;
  }

  @Override public String toString() {
    return "姓名：" + name + "\n年龄：" + age + "\n性别：" + sex + "\nID: " + id + "\n身份证：" + identity;
  }
}
