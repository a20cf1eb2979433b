/*
 * Hands the parameter map of a filled-in Western prescription to the caller.
 */
package callback;

import java.util.Map;

/**
 * 西药处方填好后交出提交参数
 */
public interface RecipeSubmitListener {
    void submit(Map<String, Object> params);
}
