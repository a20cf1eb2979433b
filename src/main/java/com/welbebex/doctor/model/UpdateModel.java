/*
 * Holds update details: description text, a newer-version flag, a download location, a mandatory
 * flag, a token and an MD5 string. Only the newer-version flag can change here, through setNew,
 * which writes the field isnew that isNew reads back.
 */
package com.welbebex.doctor.model;

public class UpdateModel {

  private String description; // 更新描述

  private boolean isnew;

  private String download; // 下载地址

  private boolean isMandatoryUpdate;

  private String token;

  private String md5; // md5码

  public String getDescription() {
    return description;
  }

  public boolean isNew() {
    return isnew;
  }

  public String getDownload() {
    return download;
  }

  public boolean isMandatoryUpdate() {
    return isMandatoryUpdate;
  }

  public String getToken() {
    return token;
  }

  public void setNew(boolean aNew) {
    isnew = aNew;
  }

  public String getMd5() {
    return md5;
  }

  @Override public String toString() {
    return "UpdateModel{" +
        "description='" + description + '\'' +
        ", isnew=" + isnew +
        ", download='" + download + '\'' +
        ", isMandatoryUpdate=" + isMandatoryUpdate +
        ", token='" + token + '\'' +
        ", md5='" + md5 + '\'' +
        '}';
  }
}
