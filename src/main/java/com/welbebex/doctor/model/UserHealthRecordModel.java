/*
 * Read-only holder for a user's health history. Allergy, drug allergy, family illness, health
 * record and operation each come as a plain string paired with a Self-suffixed string, alongside
 * age, bearing, marriage, user id, user name and sex. Every field is a string except userSex, and
 * no setters or constructors are declared.
 */
package com.welbebex.doctor.model;

public class UserHealthRecordModel {

  private String age;

  private String allergy;

  private String allergySelf;

  private String bearing;

  private String drugallergy;

  private String drugallergySelf;

  private String familysick;

  private String familysickSelf;

  private String healthrecord;

  private String healthrecordSelf;

  private String marriage;

  private String operation;

  private String operationSelf;

  private String userId;

  private String userName;

  /**
   * Held as an int, unlike the string sex fields in the other models of this package.
   */
  private int userSex;

  public String getAge() {
    return age;
  }

  public String getAllergy() {
    return allergy;
  }

  public String getAllergySelf() {
    return allergySelf;
  }

  public String getBearing() {
    return bearing;
  }

  public String getDrugallergy() {
    return drugallergy;
  }

  public String getDrugallergySelf() {
    return drugallergySelf;
  }

  public String getFamilysick() {
    return familysick;
  }

  public String getFamilysickSelf() {
    return familysickSelf;
  }

  public String getHealthrecord() {
    return healthrecord;
  }

  public String getHealthrecordSelf() {
    return healthrecordSelf;
  }

  public String getMarriage() {
    return marriage;
  }

  public String getOperation() {
    return operation;
  }

  public String getOperationSelf() {
    return operationSelf;
  }

  public String getUserName() {
    return userName;
  }

  public int getUserSex() {
    return userSex;
  }
}
