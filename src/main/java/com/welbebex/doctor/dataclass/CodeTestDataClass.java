/*
 * Response model whose ResultInfo declares no fields, so only errMsg, code and success carry data.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;


public class CodeTestDataClass extends DataClass {



	@Expose
    public ResultInfo result;

    public static class ResultInfo implements Serializable{
		private static final long serialVersionUID = 1L;

	}
}
