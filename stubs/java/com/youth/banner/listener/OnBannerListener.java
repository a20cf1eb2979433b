// Stand-in for youth5201314 banner 1.4 (com.youth.banner): told which banner image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
