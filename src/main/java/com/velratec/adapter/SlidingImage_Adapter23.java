/*
 * Shows four fixed drawables as ViewPager pages, creating one plain center-cropped ImageView per
 * page. That ImageView is both added to the container and returned as the page's key, which
 * isViewFromObject compares by identity.
 */
package com.velratec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velratec.R;

public class SlidingImage_Adapter23 extends PagerAdapter {

    Context context;
    /**
     * The page count is this array's length, so adding an id here adds a page.
     */
    private int[] sliderImagesId = new int[]{
            R.drawable.banner_1, R.drawable.banner_4, R.drawable.image5,R.drawable.image8
    };

   public SlidingImage_Adapter23(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        return sliderImagesId.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A fresh view is built for every page instantiated, and none are reused.
        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setImageResource(sliderImagesId[position]);

        ((ViewPager) container).addView(imageView, 0);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((ImageView) object);
    }
}
