/*
 * Lets an implementer write only onSubmit with a raw Map; the default submit forwards every typed
 * map to it.
 */
package listener;

import java.util.Map;

import callback.RecipeSubmitListener;
import callback.SubmitListener;

/**
 * 处方参数回调(修改处方页用): 中药、西药处方的 setListener 都收它
 */
public interface OnRecipeSubmitListener extends SubmitListener, RecipeSubmitListener {

    void onSubmit(Map params);

    @Override
    default void submit(Map<String, Object> params) {
        onSubmit(params);
    }
}
