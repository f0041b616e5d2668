/*
 * Renders Article objects as cards. Each card has a background image under a blurred, darkened
 * overlay, the title, and the article's HTML content reduced to plain text. setArticles swaps in a
 * new list and forces a full rebind. Each bind starts an interstitial load and wires three
 * identical tap handlers. A tap either calls AdController.applyAdMode or tries the interstitial,
 * then opens ViewActivity through MainActivity.mainActivity with the content and title as extras.
 */
package com.Prirelia.minimiltatips.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.a.a.i;
import c.a.a.q.e;
import c.a.a.q.j.h;

import com.Prirelia.minimiltatips.MainActivity;
import com.Prirelia.minimiltatips.R;
import com.Prirelia.minimiltatips.ViewActivity;
import com.Prirelia.minimiltatips.ads.AdHelper;
import com.Prirelia.minimiltatips.config.AdController;
import com.Prirelia.minimiltatips.model.Article;
import com.bumptech.glide.load.n.j;
import com.bumptech.glide.load.n.q;
import com.fivehundredpx.android.blur.BlurringView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder> {

    private Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 until setArticles runs. setArticles keeps the
     * caller's list itself rather than a copy.
     */
    private List<Article> articles;

    public ArticleAdapter(Activity activity) {
        this.activity = activity;
        this.articles = new ArrayList<Article>();
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.article_adapter, parent, false);
        return new ArticleViewHolder(view);
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }


    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        BlurringView blurringView;
        View blurTarget;

        ImageView background;
        LinearLayout linearLayout, parent;

        TextView title, description;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.relativeBackground);
            linearLayout = itemView.findViewById(R.id.linearlayout);
            parent = itemView.findViewById(R.id.parent);

            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);

            blurringView = itemView.findViewById(R.id.blurring_view);
            // This uses the same id as background, so the blur reads from the very ImageView that
            // receives the article image.
            blurTarget = itemView.findViewById(R.id.relativeBackground);
        }

        public void bind(int position) {
            final Article article = articles.get(position);
            // Radius and downsample factor are reset on every bind. No blurred view is set here,
            // only inside the listener's a override when the request calls it.
            blurringView.setBlurRadius(1);
            blurringView.setDownsampleFactor(10);
            i<Drawable> glideRequest = c.a.a.c_2
                    .t(activity)
                    .p(article.getImageUrl())
                    .c()
                    .f(j.a);

            glideRequest.v0(new e<Drawable>() {
                @Override
                public boolean b(q exception, Object model, h<Drawable> target, boolean isFirstResource) {
                    // Both overrides return false. b has no other body, so the blur settings are
                    // touched only in a.
                    return false;
                }

                @Override
                public boolean a(Drawable resource, Object model, h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                    // The 0x5a alpha is 90 of 255, so roughly 35% black is laid over the blurred
                    // picture.
                    blurringView.setOverlayColor(Color.parseColor("#5a000000"));
                    blurringView.setBlurredView(blurTarget);
                    blurringView.invalidate();
                    return false;
                }
            });


            glideRequest.t0(background);
            title.setText(article.getTitle());
            // Jsoup drops the markup and keeps the body text, so "<p>Hi <b>all</b></p>" becomes
            // "Hi all".
            Document document = Jsoup.parse(article.getContent());
            description.setText(document.body().text());

            // Each bind replaces AdHelper's single static interstitial with a fresh one and starts
            // loading it. A later tap therefore uses whichever row was bound last.
            AdHelper.loadInterstitial(activity);

            // title, description and parent get the same handler. Each captures the final article
            // from this bind rather than reading the position at tap time.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode "a" hands off to AdController instead of the interstitial. Otherwise
                    // showInterstitial shows an ad only if the last load has finished; if not,
                    // nothing happens and the article opens straight away.
                    if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    else
                        AdHelper.showInterstitial(activity);
                    Intent intent = new Intent(activity, ViewActivity.class);
                    // Concatenating with "" turns a null content or title into the text "null"
                    // instead of a null extra.
                    intent.putExtra("detail", "" + article.getContent());
                    intent.putExtra("title", "" + article.getTitle());
                    // The activity is started from the static MainActivity.mainActivity, not from
                    // activity, with request code 1, so the result returns to that instance. That
                    // field must be set before any tap.
                    MainActivity.mainActivity.startActivityForResult(intent, 1);
                }
            });
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    else
                        AdHelper.showInterstitial(activity);
                    Intent intent = new Intent(activity, ViewActivity.class);
                    intent.putExtra("detail", "" + article.getContent());
                    intent.putExtra("title", "" + article.getTitle());
                    MainActivity.mainActivity.startActivityForResult(intent, 1);
                }
            });
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdController.adMode.equals("a"))
                        AdController.applyAdMode(activity, true);
                    else
                        AdHelper.showInterstitial(activity);
                    Intent intent = new Intent(activity, ViewActivity.class);
                    intent.putExtra("detail", "" + article.getContent());
                    intent.putExtra("title", "" + article.getTitle());
                    MainActivity.mainActivity.startActivityForResult(intent, 1);
                }
            });

        }
    }
}
