/*
 * Wraps a disease search result as a list of NameIdModel entries nested one level down. Callers
 * reach the list through getSearchDiseResult().getList(), and either step may return null.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

public class SearchDiseaseModel {

    private SearchDiseaseResult searchDiseResult;

    public static class SearchDiseaseResult {
        private ArrayList<NameIdModel> list;

        public ArrayList<NameIdModel> getList() {
            return list;
        }
    }

    public SearchDiseaseResult getSearchDiseResult() {
        return searchDiseResult;
    }
}
