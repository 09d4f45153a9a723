/*
 * Shows picked or captured images from local file paths in a grid of Gridalbumphoto cells and
 * keeps a selection flag on each CustomGallery. displayMode decides how a cell gets its picture.
 * Mode 1 hands a file URI to the shared Universal Image Loader instance that the constructor
 * configures, and mode 2 decodes the bitmap at once through GeneralHelper. The selection helpers
 * read or set isSeleted across the whole list. Only selectAll, addAll and clear notify the view,
 * so callers of changeSelection must refresh it themselves. The context is cast to Activity to
 * inflate rows.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.CustomGallery;
import com.velratec.utils.Gridalbumphoto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;

/**
 * This is for to show the images that has captured ,selected by camera and gallery
 */

public class GalleryAdapter extends ArrayAdapter<CustomGallery> {

    /**
     * Replaced in the constructor by the caller's list, which is also the list given to
     * ArrayAdapter.
     */
    private ArrayList<CustomGallery> itemList = new ArrayList<CustomGallery>();
    int resourceId;
    Context context;
    int pendingCount = 0;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    /**
     * 1 selects loader-based display and 2 direct decoding; any other value leaves a cell's image
     * as it was.
     */
    int displayMode;
    private boolean isActionMultiplePick;


    /**
     * Builds a new list holding the same CustomGallery references. Adding to or removing from the
     * result leaves the adapter's list unchanged, but flag changes on the items are shared.
     */
    public ArrayList<CustomGallery> getAddedImage() {

        ArrayList<CustomGallery> glist = new ArrayList<CustomGallery>();

        for (int i = 0; i < itemList.size(); i++) {
            glist.add(itemList.get(i));
        }

        return glist;
    }

    private GeneralHelper helper;

    public GalleryAdapter(Context context, int resource,
                          ImageLoader imageLoader, ArrayList<CustomGallery> objects,
                          int displayMode) {


        super(context, resource, objects);
        this.resourceId = resource;
        this.itemList = objects;
        this.context = context;
        this.displayMode = displayMode;
        this.imageLoader = imageLoader;

        helper = new GeneralHelper(this.context);


        // Placeholder images the loader shows while a file loads, for an empty URI, and when
        // loading fails.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.drawable.no_media)
                .showImageOnFail(R.drawable.cross).build();

        // for initiating the Image Loader, it will be displayed when images loading from sdcard
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this.context).memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
                .imageDownloader(new BaseImageDownloader(this.context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs().build();

        // Initialises the process-wide ImageLoader singleton, which getView uses; clearCache acts
        // on the imageLoader instance passed to the constructor instead.
        ImageLoader.getInstance().init(config);
    }

    public void addAll(ArrayList<CustomGallery> files) {

        try {

            // Clears before copying so the list ends up holding exactly the given files. If files
            // is null, the exception is printed after the clear, leaving the list empty, and the
            // view is still notified. Passing the adapter's own list also leaves it empty.
            itemList.clear();
            itemList.addAll(files);

        } catch (Exception e) {

            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void changeSelection(View v, int position) {

        // Flips the flag without notifying, so the grid does not redraw until something else
        // refreshes it.
        if (itemList.get(position).isSeleted) {
            itemList.get(position).isSeleted = false;
        } else {
            itemList.get(position).isSeleted = true;
        }
    }

    @Override
    public void clear() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public void clearCache() {
        imageLoader.clearDiscCache();
        imageLoader.clearMemoryCache();
    }

    @Override
    public int getCount() {
        if (itemList != null)
            return itemList.size();
        return 0;
    }

    @Override
    public CustomGallery getItem(int position) {
        if (itemList != null)
            return itemList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (itemList != null)
            return itemList.get(position).hashCode();
        return 0;
    }

    public ArrayList<CustomGallery> getItemList() {
        return itemList;
    }

    public ArrayList<CustomGallery> getSelected() {
        ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isSeleted) {
                dataT.add(itemList.get(i));
            }
        }

        return dataT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        UserHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();

            holder = new UserHolder();

            convertView = inflater.inflate(R.layout.gallery_item, null);
            holder.photoView = (Gridalbumphoto) convertView.findViewById(R.id.imgQueue);

            convertView.setTag(holder);
        } else
            holder = (UserHolder) convertView.getTag();


        // Tags the image view with its current position, replacing the tag left by the view's
        // previous use.
        holder.photoView.setTag(position);
        try {

            // mode 1 loads through the image loader, mode 2 decodes the bitmap directly
            if (displayMode == 1) {

                ImageLoader.getInstance().displayImage(
                        "file://" + itemList.get(position).sdcardPath, holder.photoView,
                        displayOptions);


            } else
                if (displayMode == 2) {

                // Decodes on the calling thread, so a large file slows down this row's getView.
                Bitmap bitmap = helper.decodeToBitmap(itemList.get(position).sdcardPath);

                holder.photoView.setImageBitmap(bitmap);

            }
        } catch (Exception e) {
            // A failure in either mode is only printed, and the row is still returned with
            // whatever image it already showed.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * An empty list gives true here, while isAnySelected gives false for it. With flags true,
     * false, true the loop stops at the second item and returns false.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;

        for (int i = 0; i < itemList.size(); i++) {
            if (!itemList.get(i).isSeleted) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

    public boolean isAnySelected() {
        boolean isAnySelected = false;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isSeleted) {
                isAnySelected = true;
                break;
            }
        }

        return isAnySelected;
    }

    /**
     * Gives every item the same flag and notifies once, unlike changeSelection.
     */
    public void selectAll(boolean selection) {
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).isSeleted = selection;
        }

        notifyDataSetChanged();
    }

    public void setItemList(ArrayList<CustomGallery> itemList) {
        this.itemList = itemList;
    }

    public void setMultiplePick(boolean isMultiplePick) {
        this.isActionMultiplePick = isMultiplePick;
    }

    public class UserHolder {
        Gridalbumphoto photoView;
    }
}
