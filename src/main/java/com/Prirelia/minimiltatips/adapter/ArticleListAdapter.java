/*
 * Lists Article objects as rows with a thumbnail, the title and the content's plain body text, and
 * opens ViewActivity for the tapped article. setArticles replaces the list and rebinds all rows,
 * and each bind also starts a new interstitial load. The row tap builds the intent, chooses
 * between AdController.applyAdMode and AdHelper.showInterstitial, then starts the activity through
 * MainActivity.mainActivity with request code 1.
 */
package com.Prirelia.minimiltatips.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.a.a.i;

import com.Prirelia.minimiltatips.MainActivity;
import com.Prirelia.minimiltatips.R;
import com.Prirelia.minimiltatips.ViewActivity;
import com.Prirelia.minimiltatips.ads.AdHelper;
import com.Prirelia.minimiltatips.config.AdController;
import com.Prirelia.minimiltatips.model.Article;
import com.bumptech.glide.load.n.j;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleListViewHolder> {

    private Activity activity;
    /**
     * Empty until setArticles is called, so the list shows no rows. The adapter holds the caller's
     * list, not a copy.
     */
    private List<Article> articles;

    public ArticleListAdapter(Activity activity) {
        this.activity = activity;
        this.articles = new ArrayList<Article>();
    }

    @Override
    public void onBindViewHolder(ArticleListViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ArticleListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.article_list_adapter, parent, false);
        return new ArticleListViewHolder(view);
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }


    public class ArticleListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        LinearLayout item;
        ImageView postImage;
        TextView title, description;

        public ArticleListViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            postImage = itemView.findViewById(R.id.postImage);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }

        public void bind(int position) {
            // Used only for the image and text. The tap handler below looks the article up again
            // by position.
            final Article article = articles.get(position);
            i<Drawable> glideRequest = c.a.a.c_2
                    .t(activity)
                    .p(article.getImageUrl())
                    .U(R.drawable.loading)
                    .c()
                    .f(j.a);

            // Loaded at bind, as in the other adapters: loaded at tap time, it would still be
            // loading when the showInterstitial call below checks it.
            AdHelper.loadInterstitial(activity);
            glideRequest.t0(postImage);
            title.setText(article.getTitle());
            Document document = Jsoup.parse(article.getContent());
            // Jsoup strips the HTML, so "<p>A <i>b</i></p>" shows as "A b".
            description.setText(document.body().text());

            item.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ViewActivity.class);
                            // Reads getAdapterPosition at tap time, so after inserts or moves the
                            // intent carries the row's current article, not the one bound here.
                            intent.putExtra("detail", "" + articles.get(getAdapterPosition()).getContent());
                            intent.putExtra("title", "" + articles.get(getAdapterPosition()).getTitle());
                            // The intent is built first, then the ad choice runs. Mode "a" calls
                            // applyAdMode; otherwise the interstitial shows only if AdHelper's
                            // latest load has finished.
                            if (AdController.adMode.equals("a"))
                                AdController.applyAdMode(activity, true);
                            else
                                AdHelper.showInterstitial(activity);
                            // Request code 1 sends the result back to the static MainActivity
                            // instance, which must be set before a tap.
                            MainActivity.mainActivity.startActivityForResult(intent, 1);
                        }
                    }
            );
        }
        @Override
        public void onClick(View v) {

        }
    }
}
