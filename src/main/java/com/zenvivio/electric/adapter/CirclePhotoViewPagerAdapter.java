/*
 * Each page view is inflated afresh in instantiateItem and removed in destroyItem, so a photo that
 * pages back into range is loaded again. The pop-up passed to the constructor is only used to
 * dismiss it.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.zenvivio.electric.R;

import java.util.ArrayList;

/**
 * Pages the enlarged photos of PhotoPopupWindow, one image per url or path. A tap on a photo
 * dismisses the pop-up that hosts the pager.
 */
public class CirclePhotoViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> urls;
    private PopupWindow popupWindow;

    public CirclePhotoViewPagerAdapter(Context context, ArrayList<String> urls, PopupWindow popupWindow) {
        this.context = context;
        this.urls = urls;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_photo, container, false);
        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        // Glide loads the string as given; if loading fails, the normal drawable shows instead.
        Glide.with(context).load(urls.get(position)).error(R.drawable.normal).into(iv_photo);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Because the view was inflated with attachToRoot false, it must be added here by hand
        // before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
