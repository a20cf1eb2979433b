/*
 * Shows a paged list of prescriptions for the signed-in doctor and lets the doctor search, open,
 * continue editing, write a case for, or void a prescription. The "type" argument drives both
 * which list the server returns (sent as "state") and what a row tap opens. Every full reload goes
 * through the same steps: set currentPage back to 1, clear the adapter, then call loadRecipes.
 * Load-more advances currentPage, and a failed page steps it back. The server response is appended
 * to the adapter in the observer callback.
 */
package com.welbebex.doctor.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.PrescriptionAdapter;
import com.welbebex.doctor.model.RecipeListModel;
import com.welbebex.doctor.recipe.EditRecipeActivity;
import com.welbebex.doctor.recipe.RecipeDetailActivity;
import com.welbebex.doctor.recipe.WriteCaseActivity;
import com.welbebex.doctor.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;

import account.AccountManager;

import event.TcmImageData;

import org.greenrobot.eventbus.EventBus;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.Logger;

public class RecipeFragment extends BaseFragment {

  RecyclerView recyclerView;

  SearchView searchView;

  LottieAnimationView loadingView;

  /**
   * Read from the "type" argument. The search bar is visible only for 1. On a row tap, 0 opens the
   * editor and 1 opens the detail screen.
   */
  private int type;

  /**
   * 1-based page number sent as "current". Page 1 also shows the full-screen loading animation.
   */
  private int currentPage = 1;

  private PrescriptionAdapter adapter;

  private ArrayList recipes; // 处方列表

  private View emptyView;

  /**
   * Sent as "idCardKey" only when non-empty, so null and "" both mean an unfiltered list.
   */
  private String idCardKey; // 身份证号搜索关键字


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_list_with_search;
  }

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    recyclerView = rootView.findViewById(R.id.recyclerView);
    loadingView = rootView.findViewById(R.id.lottieView);
    searchView = rootView.findViewById(R.id.searchView);
    // The animation is parsed asynchronously, and setLoadingComposition attaches it to loadingView
    // once it is ready.
    LottieCompositionFactory.fromAsset(requireContext(), "loading.json")
        .addListener(
            composition -> setLoadingComposition((LottieComposition) composition)
        );
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(
        new DividerItemDecoration(
            requireContext(), DividerItemDecoration.VERTICAL
        )
    );
    // Inflated without a parent, then handed to the adapter when a load leaves it with no rows.
    emptyView = LayoutInflater.from(getActivity())
        .inflate(
            R.layout.layout_empty_view,
            null
        );

    // The adapter is created only inside this block.
    if (getArguments() != null) {
      type = getArguments().getInt("type");
      // 调用处方列表
      searchView.setVisibility(
          type == 1 ? View.VISIBLE : View.GONE
      );
      // The request completes asynchronously, and its callback appends rows to the adapter
      // assigned just below.
      loadRecipes();
      recipes = new ArrayList();
      adapter = new PrescriptionAdapter(
          R.layout.listitem_my_suggest,
          recipes, type
      );
      recyclerView.setAdapter(adapter);
    }

    //点击
    adapter.setOnItemClickListener(
        (adapter, view, position) -> {
          onRecipeClick(adapter, view, position);
        }
    );

    adapter.setOnItemChildClickListener(
        (adapter, view, position) -> {
          onRecipeChildClick(adapter, view, position);

        }
    );
    // 加载更多
    adapter.setOnLoadMoreListener(
        () -> loadNextPage(), recyclerView
    );
    // 搜索监听
    searchView.setOnSearchAction(
        idCardKey -> search(idCardKey)
    );
  }

  // 根据身份证号搜索
  private void search(String idCardKey) {
    this.idCardKey = idCardKey;
    currentPage = 1;
    adapter.setNewData(null);
    loadRecipes();
  }

  /**
   * The only argument stored is "type", which initViews reads back with getInt.
   */
  public static RecipeFragment newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    RecipeFragment recipeFragment = new RecipeFragment();
    recipeFragment.setArguments(bundle);
    return recipeFragment;
  }

  // 加载下一页数据
  private void loadNextPage() {
    currentPage++;
    loadRecipes();
  }

  // 设置LoadingView
  private void setLoadingComposition(LottieComposition composition) {
    loadingView.setComposition(composition);
  }

  /**
   * Dispatches on which child view was tapped: write a case (request code 863), continue editing,
   * or void after a confirmation dialog. isMale is true only when the treat-sex string equals "男".
   * isTcm is true only when getIsChinRecipe() is 1.
   */
  private void onRecipeChildClick(BaseQuickAdapter adapter, View view, int position) {
    Logger.log("chen", "OnItemChildClickListener");
    RecipeListModel.Recipe recipe = (RecipeListModel.Recipe) adapter.getItem(position);
    if (recipe == null) {
      return;
    }
    if (view.getId() == R.id.tv_case_state) {
      Intent intent = new Intent(requireActivity(), WriteCaseActivity.class);
      intent.putExtra("isMale", recipe.getTreatSex().equals("男"));
      intent.putExtra("orderId", recipe.getMedDocOrdsId());
      intent.putExtra("isTcm", recipe.getIsChinRecipe() == 1);
      requireActivity().startActivityForResult(intent, 863);
    }
    if (view.getId() == R.id.tv_continue) {
      //继续编辑
      Logger.log("chen", "continue click");
      EditRecipeActivity.Companion.start(
          requireActivity(),
          String.valueOf(recipe.getRecipeId()),
          0, false,
          null,
          recipe.getMedrecordId() != 0
      );
    }
    if (view.getId() == R.id.tv_continue_zf) {
      //继续作废
      new AlertDialog.Builder(requireActivity())
          .setTitle("提示")
          .setMessage("确定处方作废吗?")
          .setPositiveButton(
              "确定",
              (dialog, which) -> onDeleteConfirmed(recipe, dialog, which)
          )
          .setNegativeButton(
              "取消",
              (dialog, which) -> dismissDialog(dialog, which)
          )
          .create()
          .show();
    }
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * The dialog and button index are ignored. Only the recipe's id matters here.
   */
  private void onDeleteConfirmed(RecipeListModel.Recipe recipe, DialogInterface dialog, int which) {
    deleteRecipe(String.valueOf(recipe.getRecipeId()));
  }

  // 加载处方列表
  private void loadRecipes() {
    // Later pages keep the list visible and rely on the adapter's load-more footer instead of the
    // full-screen animation.
    if (currentPage == 1) {
      loadingView.setVisibility(View.VISIBLE);
      loadingView.playAnimation();
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("medDocInfoId", AccountManager.getMedDocInfoId());
    params.put("state", type);
    params.put("current", currentPage);
    if (!TextUtils.isEmpty(idCardKey)) {
      params.put("idCardKey", idCardKey);
    }
    ApiClient.getInstance()
        .getService()
        .getRecipeList(params)
        .compose(RxSchedulers.ioToMain())
        .compose(bindLifecycle())
        .subscribe(
            new ApiObserver(getActivity()) {
              @Override
              protected void onSuccess(Object data) {
                RecipeListModel result = (RecipeListModel) data;
                showRecipes(result);
              }

              // 处方列表
              protected void showRecipes(RecipeListModel model) {
                loadingView.setVisibility(View.GONE);
                // A null list counts as zero rows. Zero rows ends load-more. Any rows are appended
                // and the footer is reset, so another page can be requested.
                int count = (model.getList() == null) ? 0 : model.getList().size();
                if (count > 0) {
                  adapter.addData(model.getList());
                }
                if (count <= 0) {
                  adapter.loadMoreEnd();
                } else {
                  adapter.loadMoreComplete();
                }
                // The empty view is shown only when the adapter holds no rows at all after this
                // page, not merely when this page was empty.
                if (adapter.getData().size() == 0) {
                  adapter.setEmptyView(emptyView);
                }
              }

              @Override
              protected void onFailure(String msg) {
                super.onFailure(msg);
                // Undoes loadNextPage's increment so a retry asks for the same page. If page 3
                // fails, currentPage returns to 2, and the next load-more requests 3 again. Page 1
                // failures change nothing.
                if (currentPage > 1) {
                  currentPage--;
                  adapter.loadMoreFail();
                }
              }
            });
  }

  // 设置处方的点击事件
  private void onRecipeClick(BaseQuickAdapter adapter, View view, int position) {
    RecipeListModel.Recipe recipe =
        (RecipeListModel.Recipe) adapter.getItem(position);
    if (recipe == null) {
      return;
    }
    // For type 0, AI face or tongue images, or both question and answer lists, are posted as a
    // sticky EventBus event before the editor starts. A sticky event is kept until removed, so the
    // new screen receives it when it registers.
    if (type == 0) {
      if (!TextUtils.isEmpty(recipe.getAiTongueImg()) ||
          !TextUtils.isEmpty(recipe.getAiFaceImg()) ||
          (recipe.getAnswerList() != null && recipe.getQuestionList() != null)) {
        Logger.log("onEvent", "send msg");
        EventBus.getDefault().postSticky(new TcmImageData(recipe.getAiFaceImg(), recipe.getAiTongueImg(), recipe.getQuestionList(), recipe.getAnswerList()));
      }
      EditRecipeActivity.Companion.start(requireActivity(),
          String.valueOf(recipe.getRecipeId()),
          864, true,
          null,
          recipe.getMedrecordId() != 0);
    }
    if (type == 1) {
      RecipeDetailActivity.Companion.start(requireActivity(), recipe.getRecipeId());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request code with RESULT_OK rebuilds the list from page 1.
    if (resultCode == Activity.RESULT_OK) {
      currentPage = 1;
      adapter.setNewData(null);
      loadRecipes();
    }
  }

  // 作废处方
  private void deleteRecipe(String recipeId) {
    ApiClient.getInstance()
        .getService()
        .deleteRecipe(recipeId)
        .compose(RxSchedulers.ioToMain())
        .compose(this.bindLifecycle())
        .subscribe(
            new ApiObserver(activity, true) {
              @Override
              protected void onSuccess(Object data) {
                // After a successful void, the list is reloaded from page 1 so the voided row
                // reflects its new state.
                currentPage = 1;
                adapter.setNewData(null);
                loadRecipes();
              }
            }
        );
  }
}
