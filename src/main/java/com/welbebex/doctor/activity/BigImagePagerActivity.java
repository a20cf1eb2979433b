/*
 * Full-screen, swipeable viewer for a set of images passed in as one comma-separated string of
 * addresses. The start method packs that string and a starting index into the launch intent, and
 * readIntentExtras reads them back. initViews then splits the string into one pager page per
 * address. Each page is inflated when the pager asks for it, loads its image with Glide while a
 * spinner shows, and labels itself with its place in the set.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.welbebex.doctor.R;
import com.welbebex.doctor.view.PhotoView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.request.transition.Transition;

public class BigImagePagerActivity extends BaseActivity {
    // 图片地址列表（逗号分隔）
    private String imageUrls;
    // 图片地址数组
    private String[] imageUrlArray;
    // 初始显示的图片位置
    private int startPosition;
    // 图片分页控件
    ViewPager viewPager;
    // LayoutInflater
    private LayoutInflater layoutInflater;
    // 每页对应的View
    private View[] itemViews;

    /**
     * The extra keys "imgs" and "position" must match those read in readIntentExtras. The position
     * is a zero-based index into the split address list.
     */
    public static void start(Activity activity, String imgUrls, int position) {
        Intent intent = new Intent(activity, BigImagePagerActivity.class);
        intent.putExtra("imgs", imgUrls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigimage;
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        // initViews depends on both fields, so this must run before it. When no position extra is
        // present, the viewer opens on page 0.
        imageUrls = getIntent().getStringExtra("imgs");
        startPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.more_image_pager);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (imageUrls != null) {
            // String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two pages, while
            // "a.jpg,,b.jpg" yields three with an empty middle address. itemViews is sized to
            // match, one slot per page.
            imageUrlArray = imageUrls.split(",");
            itemViews = new View[imageUrlArray.length];
        }
        // The adapter reads imageUrlArray and itemViews from the activity. getCount,
        // instantiateItem and destroyItem all index them by the same page position.
        viewPager.setAdapter(new PagerAdapter() {
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(itemViews[position]);
            }

            public Object instantiateItem(ViewGroup container, final int position) {
                View view = layoutInflater.inflate(R.layout.item_zoomimageview, null);
                container.addView(view);
                // Kept here so that destroyItem removes this exact view when the pager drops the
                // page.
                itemViews[position] = view;
                PhotoView photoView = (PhotoView) view.findViewById(R.id.mZoomImageView);
                TextView tv_current_page = (TextView) view.findViewById(R.id.tv_current_page);
                // The labels read "current/total": on the first of two images one view shows "1/"
                // and the other "2", which together read "1/2".
                TextView tv_page_size = (TextView) view.findViewById(R.id.tv_page_size);

                // Both tap handlers call finish, so a tap on the photo or on the space around it
                // closes the viewer.
                photoView.setOnPhotoTapListener((view1, x, y) -> onPhotoTap(view1,x,y));

                // 点击图片关闭
                photoView.setOnViewTapListener((view1, x, y) ->onViewTap(view1,x,y));
                // 加载动画视图
                final ProgressBar loadingView = view.findViewById(R.id.pb_loading);
                //设置当前下标
                tv_current_page.setText(position + 1 + "/");
                //设置总下标
                tv_page_size.setText(String.valueOf(imageUrlArray.length));
                //加载图片
                Glide.with(BigImagePagerActivity.this)
                        .load(imageUrlArray[position])
                        .into(new DrawableImageViewTarget(photoView) {
                            // onStart shows the spinner when the request begins, and the ready or
                            // failed callback hides it again. The super calls keep the target's
                            // normal job of putting the drawable into the PhotoView.
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                loadingView.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                loadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                loadingView.setVisibility(View.VISIBLE);
                            }
                        });


                // Returning the page view itself as the key is what lets isViewFromObject match
                // pages by identity.
                return view;
            }


            public boolean isViewFromObject(View view, Object paramAnonymousObject) {
                return view == paramAnonymousObject;
            }

            public int getCount() {
                return imageUrlArray.length;
            }

            private void onViewTap(View view, float x, float y) {
                finish();
            }

            private void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        // This is called after setAdapter so the pager already has pages to jump to.
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
