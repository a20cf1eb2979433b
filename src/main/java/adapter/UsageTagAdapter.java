/*
 * Reuses AnswerTagAdapter unchanged to show a list of herb usage tags.
 */
package adapter;

import java.util.List;

/**
 * 药材特殊用法标签（先煎、后下……）
 */
public class UsageTagAdapter extends AnswerTagAdapter {

    public UsageTagAdapter(List<String> usages) {
        super(usages);
    }
}
