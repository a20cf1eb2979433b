/*
 * Aggregates one order's details: order info, personal file, answer text, recipe state, user info
 * and delivery choice. Because it is Serializable, every nested type must be too; OrderDetail,
 * PersonalFileInfo, RecipeState, UserInfo and ApplyRecipe all implement Serializable.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

public class Indent  implements Serializable {

    private OrderDetail orderInfo;
    private PersonalFileInfo personalFileInfo;
    private String tcmAnswer;
    private RecipeState recipeInfo;

    // 用户信息相关内容
    private UserInfo userInfo;
    // 快递方式相关内容
    private ApplyRecipe applyRecipeInfo;

    /**
     * userInfo and applyRecipeInfo have getters but no setters, so code can read them but not
     * replace them.
     */
    public ApplyRecipe getApplyRecipeInfo() {
        return applyRecipeInfo;
    }

    public OrderDetail getOrderInfo() {
        return orderInfo;
    }

    public PersonalFileInfo getPersonalFileInfo() {
        return personalFileInfo;
    }

    public RecipeState getRecipeInfo() {
        return recipeInfo;
    }

    public String getTcmAnswer() {
        return tcmAnswer;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setOrderInfo(OrderDetail orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPersonalFileInfo(PersonalFileInfo personalFileInfo) {
        this.personalFileInfo = personalFileInfo;
    }

    public void setTcmAnswer(String tcmAnswer) {
        this.tcmAnswer = tcmAnswer;
    }

    public void setRecipeInfo(RecipeState recipeInfo) {
        this.recipeInfo = recipeInfo;
    }
}
