// Stand-in for ShareSDK (cn.sharesdk, MobTech): a platform to share on. No platform's servers or apps can be reached here,
// so a share keeps what it was given and reports onError to the platform's listener saying why it could not be sent.
package cn.sharesdk.framework;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener == null) return;
        String imagePath = (String) params.params.get("imagePath");
        if (imagePath != null && !new File(imagePath).exists()) {
            listener.onError(this, ACTION_SHARE, new FileNotFoundException(imagePath));
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("无法连接" + getName() + "，未能分享"));
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> params;

        public ShareParams() {
            this(new HashMap<>());
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
