/*
 * Holds the parsed reply of a user-info query: a result object with paging counters and flags,
 * plus a list of per-user profile records. Every value is kept as a String, including numbers and
 * booleans such as pageNum or hasNextPage, so callers must parse them. Gson fills only the fields
 * marked @Expose when it is built to exclude unmarked fields.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 查询个人基本信息接口
 * 
 */
public class UserPersonalCenterGetUserInfoDataClass extends DataClass {

	/**
	 * Top-level payload; Gson leaves it null if the reply has no result member.
	 */
	@Expose
	public ResultHelathFile result;
	
	/**
	 * Paging envelope: counters such as total, pages and pageNum sit beside the list of records
	 * for the current page.
	 */
	public static class  ResultHelathFile{
		@Expose
		public String total;
		@Expose
		public String pages;
		@Expose
		public String startRow;
		@Expose
		public String pageSize;
		@Expose
		public String endRow;
		@Expose
		public String size;
		@Expose
		public String pageNum;
		/**
		 * Records of the current page; null when the reply omits the list, so check it before
		 * iterating.
		 */
		@Expose
		public List<ListInfoHeath> list;
		@Expose
		public String firstPage;
		@Expose
		public String prePage;
		@Expose
		public String nextPage;
		@Expose
		public String lastPage;
		@Expose
		public String isFirstPage;
		@Expose
		public String isLastPage;
		@Expose
		public String hasPreviousPage;
		@Expose
		public String hasNextPage;
		
	}
	
	/**
	 * One user's account and profile data; every field is the raw String from the reply.
	 */
	public static class ListInfoHeath {
		@Expose
		public String usrUserMobile;
		@Expose
		public String usrUserNickname;
		@Expose
		public String usrUserId;
		@Expose
		public String usrInfoSex;
		@Expose
		public String usrInfoNation;
		@Expose
		public String usrInfoName;
		@Expose
		public String usrInfoId;
		@Expose
		public String usrInfoHouseaddress;
		@Expose
		public String usrInfoFamilysick;
		@Expose
		public String usrInfoEducation;
		@Expose
		public String usrInfoDrugallergy;
		@Expose
		public String usrInfoContactsname;
		@Expose
		public String usrInfoContactsmobile;
		@Expose
		public String usrInfoContactsaddress;
		@Expose
		public String usrInfoBrith;
		@Expose
		public String usrInfoBloodtype;
		@Expose
		public String usrInfoBearing;
		@Expose
		public String usrInfoAllergy;
		@Expose
		public String usrInfoWorkaddress;
		@Expose
		public String usrInfoWeight;
		@Expose
		public String usrUserHead;
		@Expose
		public String usrInfoBaseCategoryIdTradeSub;
		@Expose
		public String baseCityName;
		@Expose
		public String usrInfoOperation;
		@Expose
		public String usrInfoRelationship;
		@Expose
		public String usrInfoNationality;
		@Expose
		public String usrInfoMarriage;
		@Expose
		public String usrInfoInsurancenumber;
		@Expose
		public String usrInfoIdentitynumber;
		@Expose
		public String usrInfoHealthrecord;
		@Expose
		public String usrInfoHeight;
		@Expose
		public String usrInfoBaseCategoryIdTrade;
		@Expose
		public String usrInfoBaseCategoryIdJobSub;
		@Expose
		public String usrInfoBaseCategoryIdJob;
		@Expose
		public String usrInfoPhoto;
		@Expose
		public String usrUserBindemail;

	}
}
