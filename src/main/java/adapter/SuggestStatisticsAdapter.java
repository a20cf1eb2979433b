/*
 * Renders one card per day of prescription statistics: the date, the sent and unsent counts, and
 * one text line per prescription of that day, built in code. convert clears and refills the nested
 * layout on every call, so recycled rows never keep an earlier day's prescriptions.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;
import com.welbebex.doctor.model.SuggestStatisticsModel;

import java.text.SimpleDateFormat;
import java.util.List;

import util.DensityUtil;

/**
 * 处方统计：每天一项，列出当天已发送、未发送的处方
 */
public class SuggestStatisticsAdapter extends CommonAdapter<SuggestStatisticsModel.DayRecipeCount> {
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public SuggestStatisticsAdapter(Context context, List<SuggestStatisticsModel.DayRecipeCount> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, SuggestStatisticsModel.DayRecipeCount item) {
        helper.setText(R.id.tv_date, dayFormat.format(item.getCreateDate()));
        helper.setText(R.id.tv_send_num, "已发送" + item.getDayHasSentCount() + "单");
        helper.setText(R.id.tv_not_send_num, "未发送" + item.getDayUnSentCount() + "单");

        LinearLayout recipesLayout = helper.getView(R.id.ll_recipes);
        // Row views are reused, so old prescription lines are removed before new ones are added; a
        // null list leaves the area empty.
        recipesLayout.removeAllViews();
        List<SuggestStatisticsModel.OneDayRecipe> recipes = item.getDayRrecipeList();
        if (recipes == null) return;
        for (SuggestStatisticsModel.OneDayRecipe recipe : recipes) {
            recipesLayout.addView(createRecipeView(recipe));
        }
    }

    private View createRecipeView(SuggestStatisticsModel.OneDayRecipe recipe) {
        StringBuilder diseases = new StringBuilder();
        List<NameIdModel> diseaInfo = recipe.getDiseaInfo();
        if (diseaInfo != null) {
            for (NameIdModel disease : diseaInfo) {
                // Names are joined with 、 and no leading separator, so two diseases A and B give
                // "A、B".
                if (diseases.length() > 0) diseases.append("、");
                diseases.append(disease.getName());
            }
        }
        TextView recipeView = new TextView(mContext);
        recipeView.setPadding(0, DensityUtil.dp2px(4), 0, DensityUtil.dp2px(4));
        // A send date above zero counts as sent, and any other value shows 未发送. The first line
        // holds time, name, sex and age; the second holds the diseases, the send state and the
        // prescription code.
        recipeView.setText(timeFormat.format(recipe.getTreatDate()) + "  " + recipe.getTreatName() + " " + recipe.getTreatSex()
                + " " + recipe.getTreatAge() + "\n" + diseases + "  " + (recipe.getSendDate() > 0 ? "已发送" : "未发送")
                + "  处方编号：" + recipe.getRecipeCode());
        return recipeView;
    }
}
