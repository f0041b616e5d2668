/*
 * Builds the whole screen in onCreate. It publishes itself and the progress view through static
 * fields, then parses assets/data.json into one list of Article and two lists of Category. It
 * hands those lists to four RecyclerView adapters, with the tip list shared by both tip adapters,
 * and then loads the banner. The static hasStoragePermission reaches the activity through
 * mainActivity, so it works only after onCreate has run.
 */
package com.Prirelia.minimiltatips;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.Prirelia.minimiltatips.adapter.ArticleAdapter;
import com.Prirelia.minimiltatips.adapter.ArticleListAdapter;
import com.Prirelia.minimiltatips.adapter.ImageAdapter;
import com.Prirelia.minimiltatips.adapter.ImageSlideAdapter;
import com.Prirelia.minimiltatips.ads.AdHelper;
import com.Prirelia.minimiltatips.model.Article;
import com.Prirelia.minimiltatips.model.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one screen: tip cards, the tip list, the apps grid and the image slides, all read from
 * assets/data.json, with a hidden progress view and the banner.
 */
public class MainActivity extends Activity {

    /**
     * Static so the static hasStoragePermission can call activity methods; it holds the latest
     * activity created and is null until onCreate.
     */
    public static MainActivity mainActivity;
    /**
     * PreviewActivity reads this when it starts, so it must be set before that activity is
     * launched.
     */
    public static String selectedImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        ProgressHolder.progressView = findViewById(R.id.progress);

        List<Article> articles = new ArrayList<Article>();
        List<Category> apps = new ArrayList<Category>();
        List<Category> slides = new ArrayList<Category>();
        try (Scanner scanner = new Scanner(getAssets().open("data.json"), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
            JSONArray tips = data.getJSONArray("tips");
            for (int k = 0; k < tips.length(); k++) {
                JSONObject tip = tips.getJSONObject(k);
                articles.add(new Article(tip.getString("title"), tip.getString("content"), tip.getString("image")));
            }
            readCategories(data.getJSONArray("apps"), apps);
            readCategories(data.getJSONArray("slides"), slides);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        ArticleAdapter articleAdapter = new ArticleAdapter(this);
        articleAdapter.setArticles(articles);
        ((RecyclerView) findViewById(R.id.articles)).setAdapter(articleAdapter);
        ArticleListAdapter articleListAdapter = new ArticleListAdapter(this);
        articleListAdapter.setArticles(articles);
        ((RecyclerView) findViewById(R.id.articleList)).setAdapter(articleListAdapter);
        ImageAdapter imageAdapter = new ImageAdapter(this);
        imageAdapter.setImages(apps);
        ((RecyclerView) findViewById(R.id.apps)).setAdapter(imageAdapter);
        ImageSlideAdapter imageSlideAdapter = new ImageSlideAdapter(this);
        imageSlideAdapter.setItems(slides);
        ((RecyclerView) findViewById(R.id.slides)).setAdapter(imageSlideAdapter);

        AdHelper.loadBanner(this, findViewById(R.id.banner));
    }

    private static void readCategories(JSONArray array, List<Category> categories) throws JSONException {
        for (int k = 0; k < array.length(); k++) {
            JSONObject item = array.getJSONObject(k);
            categories.add(new Category(item.getString("name"), item.getString("image")));
        }
    }

    /**
     * True when the app may write to external storage; otherwise asks for it and answers false.
     */
    public static boolean hasStoragePermission() {
        if (mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return true;
        // Request code 1. The user's answer arrives later, so this call still returns false and
        // only a later call sees the grant.
        mainActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
