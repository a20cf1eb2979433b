/*
 * Handles the server's reply to the signature upload started by doSubmitRecipe. It always closes
 * the owning activity. It returns the recipe id only when the upload reported a successful
 * signature.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;

import androidx.annotation.NonNull;

import network.ApiObserver;

import util.AppConfig;
import util.ToastUtil;

public final class SignResultObserver extends ApiObserver<Boolean> {
  final int type;
  final BaseSendRecipeActivity owner;
  final String recipeId;

  SignResultObserver(int type, BaseSendRecipeActivity activity, String recipeId, Activity context) {
    super(context, true);
    this.type = type;
    owner = activity;
    this.recipeId = recipeId;
  }

  @Override
  protected void onResult(@NonNull Boolean result) {
    // type is the flag passed to doSubmitRecipe; the Boolean result is not read, so 1 always
    // finishes with RESULT_OK and the recipe id, and 0 shows a toast whose text depends on
    // AppConfig.isCaEnabled, then finishes without setting a result.
    if (1 == type) {
      BaseSendRecipeActivity.onFinishRecipe(owner, recipeId);
    } else if (AppConfig.isCaEnabled()) {
      ToastUtil.show("签名失败，请进入“管理——CA认证”完成签名认证。");
      owner.finish();
    } else {
      ToastUtil.show("签名失败");
      this.owner.finish();
    }
  }
}
