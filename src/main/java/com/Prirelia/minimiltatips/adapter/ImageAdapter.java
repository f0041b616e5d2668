/*
 * Shows Category items as image tiles with their names and turns the first three tiles into links
 * to store listings. setImages replaces the list and rebinds. Each bind sets the name, starts a
 * new interstitial load and requests the tile image. A tap on tiles 0 to 2 first runs the ad step,
 * applyAdMode in mode "a" or showInterstitial otherwise, then opens a fixed URL, first pinned to
 * com.android.vending.
 */
package com.Prirelia.minimiltatips.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.i;

import com.Prirelia.minimiltatips.R;
import com.Prirelia.minimiltatips.ads.AdHelper;
import com.Prirelia.minimiltatips.config.AdController;
import com.Prirelia.minimiltatips.model.Category;
import com.bumptech.glide.load.n.j;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private Activity activity;
    /**
     * Starts empty. setImages stores the caller's list as is, and bind reads names, image URLs and
     * the handler choice from it by position.
     */
    private List<Category> images;

    public ImageAdapter(Activity activity) {
        this.activity = activity;
        this.images = new ArrayList<Category>();
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.image_adapter, parent, false);
        return new ImageViewHolder(view);
    }

    public void setImages(List<Category> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts every Category, including those past index 2 that get no click handler.
        return images.size();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.textViewTitle);
        }

        public void bind(int position) {
            // The handler choice depends on the position alone, not on the Category, so reordering
            // the list changes which tiles link out.
            final Category category = images.get(position);
            titleView.setText(category.getName());

            // Replaces AdHelper's static interstitial on every bind, so the ad a tap may show is
            // the one created for the most recently bound tile.
            AdHelper.loadInterstitial(activity);
            i<Drawable> glideRequest = c.a.a.c_2
                    .t(activity)
                    .p(category.getImageUrl())
                    .U(R.drawable.loading)
                    .c()
                    .f(j.a);

            // bind sets a click handler for positions 0 to 2 and clears it for any other position,
            // so a recycled cell keeps no earlier item's handler.
            glideRequest.t0(imageView);
            // Each of the first three items opens a Play Store listing, falling back to any app that handles the link
            if(position == 0) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {                if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    else
                        AdHelper.showInterstitial(activity);
                        // Only this URL differs between the three handlers; the ad step and the
                        // launch logic are the same.
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.appsomniacs.da2"));
                        try {
                            // new Intent(intent) copies the view intent, so the package is pinned
                            // only on the copy and the original stays unpinned for the catch
                            // branch.
                            activity.startActivity(new Intent(intent).setPackage("com.android.vending"));
                        } catch (ActivityNotFoundException anfe) {
                            // Reached when startActivity throws ActivityNotFoundException for the
                            // pinned copy, for example when com.android.vending is not installed.
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            else if(position == 1) {
                // Same as position 0, with a different listing URL.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {                if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    else
                        AdHelper.showInterstitial(activity);
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app_one"));
                        try {
                            activity.startActivity(new Intent(intent).setPackage("com.android.vending"));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            else if(position == 2) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // As in the other two handlers, mode "a" skips showInterstitial. Otherwise
                        // the ad shows only if its load has already finished.
                        if (AdController.adMode.equals("a"))
                            AdController.applyAdMode(activity, true);
                        else
                            AdHelper.showInterstitial(activity);
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app_two"));
                        try {
                            activity.startActivity(new Intent(intent).setPackage("com.android.vending"));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            else
                imageView.setOnClickListener(null);
        }
    }
}
