/*
 * Holds an id and name pair plus a checked flag, and maps several JSON key spellings onto id and
 * name through Gson so that many kinds of lists can share this one type.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NameIdModel implements Serializable {
    /**
     * Gson reads id from id or any of these alternate keys, and writes it as id.
     */
    @SerializedName(alternate = {"majorId", "titleId", "diseDiseaseId", "zddm"}, value = "id")
    private String id;
    @SerializedName(alternate = {"majorStr", "titleStr", "diseDiseaseName","therapyName","symptomName","diagnosisName","unitName","zdmc"}, value = "name")
    private String name;
    /**
     * Starts false and changes only through setChecked or through a JSON key named checked.
     */
    private boolean checked;
    private String baseExpertIsPublic;//是否公开，1公开，0不公开
    public String getBaseExpertIsPublic() {
        return baseExpertIsPublic;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public boolean getChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares id and name only, each null-safely, so checked and baseExpertIsPublic do not affect
     * equality; for example two entries with id "3" and name "A" are equal even when one is
     * checked and the other is not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        NameIdModel that = (NameIdModel) o;
        return (id == null ? that.id == null : id.equals(that.id))
                && (name == null ? that.name == null : name.equals(that.name));
    }
}
