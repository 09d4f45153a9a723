package com.velratec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.CustomGallery;
import com.velratec.utils.TouchImageView;

import java.util.ArrayList;

/**
 * This is the ViewPager Adapter for Full view images
 */

public class FullScreenImageAdapter extends PagerAdapter {

    private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
    Context context;
    private GeneralHelper genralHelper;
    LayoutInflater inflater;


    public FullScreenImageAdapter(Context context, ArrayList<CustomGallery> d) {
        this.context = context;
        genralHelper = new GeneralHelper(this.context);
        // The list is kept by reference. A null list gives zero pages.
        data = d;
    }

    // If data!=null return its count.
    @Override
    public int getCount() {
        if (data != null)
            return data.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated root itself. The root of singlephoto must be a
        // RelativeLayout, or this cast and the one in destroyItem fail.
        return view == ((RelativeLayout) object);
    }

    // Its called by ViewPager to add view
    /**
     * Inflates the image view.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the container's layout params apply while the view is added
        // once below. Attaching here as well would add it twice.
        View viewLayout = inflater.inflate(R.layout.singlephoto, container,
                false);

       /*
        Image View for showing the image */
        final TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.singlephotoimage_view);

       /*bitmap converted
        * image set to the TouchImageView*/
        Bitmap loadedImage = genralHelper.decodeToBitmap(data.get(position).sdcardPath);
        // The bitmap is decoded again every time the page is instantiated; nothing is cached here.
        imgDisplay.setImageBitmap(loadedImage);

        // Adding the view to the ViewPager & its returned.
        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    // Its calls by ViewPager to destroy item at specified position.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
