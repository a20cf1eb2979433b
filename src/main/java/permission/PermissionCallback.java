package permission;

import java.util.List;

/**
 * 权限申请的结果
 */
public interface PermissionCallback {

    /** 有权限被授予; all 表示申请的权限全部授予了 */
    void onGranted(List<String> permissions, boolean all);

    /** 有权限被拒绝; never 表示其中有被永久拒绝(不再询问)的, 只能去设置里打开 */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
