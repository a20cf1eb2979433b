/*
 * Reads result as plain text; a JSON object there makes Gson throw.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

public class ResetpwdDataClass extends DataClass {

    @Expose
    public  String result;
}
