/*
 * Shows Category images as slides, each with share, download and view buttons. View stores the
 * image URL in MainActivity.selectedImageUrl and opens PreviewActivity. Download and share check
 * MainActivity.hasStoragePermission and build a file path under the external Pictures folder named
 * after the app and the Category name. They then request the image as a Bitmap and write it as PNG
 * on an AsyncTask. Afterwards download shows a toast with the path, while share opens a chooser
 * with the file URI and keeps ProgressHolder.progressView visible meanwhile.
 */
package com.Prirelia.minimiltatips.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import c.a.a.i;
import c.a.a.q.j.f;

import com.Prirelia.minimiltatips.MainActivity;
import com.Prirelia.minimiltatips.PreviewActivity;
import com.Prirelia.minimiltatips.ProgressHolder;
import com.Prirelia.minimiltatips.R;
import com.Prirelia.minimiltatips.ads.AdHelper;
import com.Prirelia.minimiltatips.config.AdController;
import com.Prirelia.minimiltatips.model.Category;
import com.bumptech.glide.load.n.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSlideAdapter extends RecyclerView.Adapter<ImageSlideAdapter.ImageSlideViewHolder> {

    private Activity activity;
    /**
     * Starts empty. setItems keeps the caller's list, and bind, download and share all index into
     * it by position.
     */
    private List<Category> items;

    public ImageSlideAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<Category>();
    }

    @Override
    public void onBindViewHolder(ImageSlideViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ImageSlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.image_slide_adapter, parent, false);
        return new ImageSlideViewHolder(view);
    }

    public void setItems(List<Category> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ImageSlideViewHolder extends RecyclerView.ViewHolder {

        ImageView image, shareButton, downloadButton, viewButton;

        public ImageSlideViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            shareButton = itemView.findViewById(R.id.share);
            viewButton = itemView.findViewById(R.id.view);
            downloadButton = itemView.findViewById(R.id.download);
        }

        /**
         * position is final because the three button handlers capture it, so each acts on the
         * position from this bind.
         */
        public void bind(final int position) {
            final Category category = items.get(position);
            // Every bind creates and starts loading a new interstitial in AdHelper's static field,
            // replacing the one from the previous row.
            AdHelper.loadInterstitial(activity);
            i<Drawable> glideRequest = c.a.a.c_2
                    .t(activity)
                    .p(category.getImageUrl())
                    .U(R.drawable.loading)
                    .c()
                    .f(j.a);

            glideRequest.t0(image);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share runs applyAdMode in mode "a" but, unlike download, has no
                    // showInterstitial branch.
                    if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    share(position);
                }
            });

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    else
                        AdHelper.showInterstitial(activity);
                    download(position);
                }
            });

            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    // Passed through a static field rather than an intent extra, so it is set
                    // before startActivity and the intent carries no extras.
                    MainActivity.selectedImageUrl = items.get(position).getImageUrl();
                    Intent intent = new Intent(activity, PreviewActivity.class);
                    activity.startActivity(intent);
                }
            });

        }
    }

    /**
     * Shared by download and share, and overwritten by each call. Each call keeps its file path in
     * a local, so its background task writes to its own path.
     */
    String savePath;

    /**
     * Returns dir/name only if its canonical path stays inside dir, otherwise null. With dir
     * /sdcard/Pictures/Tips, the name cat.png is kept, but ../cat.png resolves to
     * /sdcard/Pictures/cat.png and yields null. The separator appended to base also rejects a name
     * like ../Tips2/x.
     */
    private String pathInDir(File dir, String name) {
        try {
            File file = new File(dir, name);
            String base = dir.getCanonicalPath() + File.separator;
            // When the prefix matches, file.getPath() is returned uncanonicalized, and that is the
            // string the write later opens.
            if (file.getCanonicalPath().startsWith(base))
                return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also reached when canonicalizing throws IOException, so callers treat any failure as a
        // rejected name.
        return null;
    }

    public void download(int position) {
        // Without permission the method returns with no toast and no request.
        if (MainActivity.hasStoragePermission()) {


            // With an app name of Tips this is "/Pictures/Tips/", appended to the external storage
            // root, for example /storage/emulated/0/Pictures/Tips/.
            savePath = "/Pictures/" + activity.getResources().getString(R.string.app_name) + "/";
            File dir = new File(Environment.getExternalStorageDirectory() + savePath);
            // The file name is the Category name as given; no extension is added, though PNG bytes
            // are written.
            final String filePath = pathInDir(dir, items.get(position).getName());
            if (filePath == null)
                return;

            // Shown only after the path passes the check and before the image request starts.
            Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT).show();


            // Created after the path check and before the write; mkdir makes only the last folder
            // level.
            if (!dir.exists())
                dir.mkdir();


            i<Bitmap> glideRequest = c.a.a.c_2
                    .t(activity)
                    .j();

            glideRequest.x0(items.get(position).getImageUrl()).U(R.drawable.loading)
                    .q0(new f<Bitmap>() {
                        @Override
                        public void b(final Bitmap resource, c.a.a.q.k.b_2<? super Bitmap> transition) {


                            new AsyncTask<Void, Void, Long>() {

                                @Override
                                protected Long doInBackground(Void... voids) {
                                    File file = new File(filePath);
                                    // getByteCount is the bitmap's in-memory size, not the PNG
                                    // file size: a 1080x1920 bitmap at 4 bytes per pixel gives
                                    // 8,294,400. It serves only as a non-null success value.
                                    long imageSize = resource.getByteCount();

                                    // try-with-resources closes the stream on both paths. A
                                    // missing folder surfaces here as FileNotFoundException, an
                                    // IOException, and returns null.
                                    try (FileOutputStream fout = new FileOutputStream(file)) {
                                        // PNG is lossless, so the quality value of 100 has no
                                        // effect.
                                        resource.compress(Bitmap.CompressFormat.PNG, 100, fout);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    // Null instead when the file could not be written, so the
                                    // finish toast is shown only for a saved image.
                                    return imageSize;
                                }

                                @Override
                                protected void onPostExecute(Long imageSize) {
                                    super.onPostExecute(imageSize);
                                    if (imageSize == null)
                                        return;
                                    // Runs on the main thread after the write, and the toast shows
                                    // the full saved path.
                                    Toast.makeText(activity, "Download Finish \n" + filePath, Toast.LENGTH_SHORT).show();


                                }
                            }.execute();


                        }

                    });
        }

    }

    public void share(int position) {

        // Follows download's permission and path steps, with the progress view in place of the
        // toasts.
        if (MainActivity.hasStoragePermission()) {


            savePath = "/Pictures/" + activity.getResources().getString(R.string.app_name) + "/";
            File dir = new File(Environment.getExternalStorageDirectory() + savePath);
            final String filePath = pathInDir(dir, items.get(position).getName());
            if (filePath == null)
                return;


            // The progress view is shown only after the path check passes and is hidden in
            // onPostExecute or when the image fails to load. ProgressHolder.progressView must be
            // set before share is called.
            ProgressHolder.progressView.setVisibility(View.VISIBLE);

            if (!dir.exists())
                dir.mkdir();


            i<Bitmap> glideRequest = c.a.a.c_2
                    .t(activity)
                    .j();

            glideRequest.x0(items.get(position).getImageUrl());
            glideRequest
                    .q0(new f<Bitmap>() {
                        @Override
                        public void b(final Bitmap resource, c.a.a.q.k.b_2<? super Bitmap> transition) {


                            new AsyncTask<Void, Void, Long>() {

                                @Override
                                protected Long doInBackground(Void... voids) {
                                    File file = new File(filePath);
                                    long imageSize = resource.getByteCount();

                                    try (FileOutputStream fout = new FileOutputStream(file)) {
                                        resource.compress(Bitmap.CompressFormat.PNG, 100, fout);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                    return imageSize;
                                }

                                @Override
                                protected void onPostExecute(Long imageSize) {
                                    super.onPostExecute(imageSize);

                                    // Hidden before the null check, so the progress view also goes
                                    // away when the write fails.
                                    ProgressHolder.progressView.setVisibility(View.GONE);
                                    if (imageSize == null)
                                        return;

                                    Intent sendIntent = new Intent(Intent.ACTION_SEND, Uri.parse(String.valueOf(new File(filePath))));
                                    File imageFileToShare = new File(filePath);

                                    sendIntent.setDataAndType(Uri.fromFile(imageFileToShare), "image/*");
                                    // EXTRA_STREAM carries the same URI, which is what ACTION_SEND
                                    // receivers read for the shared content.
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
                                    // An empty VM policy lets the file:// URI be passed to other apps
                                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                    // setVmPolicy replaces the policy for the whole process, not
                                    // only for this share, and it stays in effect afterwards.
                                    StrictMode.setVmPolicy(builder.build());

                                    // createChooser lets the user pick the receiving app and uses
                                    // the given text as the chooser title.
                                    activity.startActivity(Intent.createChooser(sendIntent, "Share Image using"));


                                }
                            }.execute();


                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            ProgressHolder.progressView.setVisibility(View.GONE);
                        }

                    });
        }

    }
}
