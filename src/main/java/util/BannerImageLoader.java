/*
 * Banner image loader that hands Glide either an advert's image URL or the path object itself.
 */
package util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welbebex.doctor.model.HomePageModel;

/**
 * 首页轮播图: 图片是广告(AdvertBean)的 imgUrl, 或直接是地址
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other type, such as a String URL, goes to Glide unchanged.
        Object image = path instanceof HomePageModel.AdvertBean ? ((HomePageModel.AdvertBean) path).getImgUrl() : path;
        Glide.with(context).load(image).into(imageView);
    }
}
