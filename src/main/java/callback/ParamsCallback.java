/*
 * One callback serves both prescription listeners: its default submit forwards the parameter map
 * to onParams.
 */
package callback;

import java.util.Map;

/**
 * 处方参数回调(写处方页用): 中药、西药处方的 setListener 都收它
 */
public interface ParamsCallback extends SubmitListener, RecipeSubmitListener {

    void onParams(Map<?, ?> params);

    @Override
    default void submit(Map<String, Object> params) {
        onParams(params);
    }
}
