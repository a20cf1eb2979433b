/*
 * Hands the parameter map of a filled-in Chinese herbal prescription to the caller.
 */
package callback;

import java.util.Map;

/**
 * 中药处方填好后交出提交参数
 */
public interface SubmitListener {
    void submit(Map<String, Object> params);
}
