/*
 * Drives the app through MainActivity under Robolectric with native graphics, against the real
 * data.json and assets. Each test clicks views or calls adapter methods, then checks started
 * intents, the InterstitialAd log tag, toasts, visibility and the PNGs written under
 * Pictures/Tips. Image loads and file writes post back to the main looper, so steps after them
 * call settle for a fixed wait or waitFor for a condition. Static state is reset after each test
 * so no test sees another's.
 */
package com.Prirelia.minimiltatips;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prirelia.minimiltatips.adapter.ArticleAdapter;
import com.Prirelia.minimiltatips.adapter.ImageAdapter;
import com.Prirelia.minimiltatips.adapter.ImageSlideAdapter;
import com.Prirelia.minimiltatips.config.AdController;
import com.Prirelia.minimiltatips.model.Article;
import com.Prirelia.minimiltatips.model.Category;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.fivehundredpx.android.blur.BlurringView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, each run from MainActivity as the app joins its parts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Tips");

    @Before
    public void start() throws Exception {
        // setup() runs the activity from create through resume and makes it visible, so data.json
        // is parsed and the lists are bound before settle lets the images load.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    @After
    public void stop() {
        // Glide keeps a process-wide instance tied to the old application; tearing it down lets
        // the next test build a fresh one. adMode is static, and one test sets it to "b".
        Glide.tearDown();
        AdController.adMode = "a";
    }

    @Test
    public void startShowsTheListsTheBannerAndTheHiddenProgressView() {
        assertSame(activity, MainActivity.mainActivity);
        // data.json holds three entries in each of tips, apps and slides, and both tip lists show
        // the same three tips.
        for (int list : new int[]{R.id.articles, R.id.articleList, R.id.apps, R.id.slides})
            assertEquals(3, list(list).getAdapter().getItemCount());
        View banner = activity.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
        assertSame(activity.findViewById(R.id.progress), ProgressHolder.progressView);
        assertEquals(View.GONE, ProgressHolder.progressView.getVisibility());
    }

    @Test
    public void tipCardShowsPlainTextAndOpensTheTip() throws Exception {
        View card = item(R.id.articles, 0);
        assertEquals("Stay behind cover", text(card, R.id.title));
        assertEquals("Fight from behind walls and crates. Step out only to shoot, then step back.", text(card, R.id.description));
        card.performClick();
        // A card tap starts ViewActivity for a result with request code 1, so the intent is read
        // from the for-result queue.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Intent intent = started.intent;
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Stay behind cover", intent.getStringExtra("title"));
        // The card shows plain text, yet the intent carries the raw HTML that ViewActivity
        // renders.
        assertTrue(intent.getStringExtra("detail").startsWith("<p>Fight from <b>behind walls</b>"));

        ((ArticleAdapter) list(R.id.articles).getAdapter()).setArticles(
                Collections.singletonList(new Article("Empty", "", "file:///android_asset/tip1.png")));
        // settle lets the RecyclerView rebind after setArticles so item 0 holds the new card;
        // empty content must give an empty description.
        settle();
        assertEquals("", text(item(R.id.articles, 0), R.id.description));
    }

    @Test
    public void tipCardDrawsItsImageBlurredUnderTheOverlay() throws Exception {
        View card = item(R.id.articles, 0);
        // Glide decodes off the main thread, so the test polls for the background image before the
        // blur draws it.
        waitFor(() -> ((ImageView) card.findViewById(R.id.relativeBackground)).getDrawable() != null);
        BlurringView blur = card.findViewById(R.id.blurring_view);
        Bitmap drawn = Bitmap.createBitmap(blur.getWidth(), blur.getHeight(), Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(drawn));
        // tip1.png is #c62828; a 0x5a black overlay leaves 165/255 of each channel.
        int pixel = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // Worked numbers: red 0xc6 = 198 gives 198 * 165 / 255 = 128, and blue 0x28 = 40 gives 40
        // * 165 / 255 = 25. The delta of 2 absorbs rounding in scaling and blending.
        assertEquals(0xc6 * 165 / 255, (pixel >> 16) & 0xff, 2);
        assertEquals(0x28 * 165 / 255, pixel & 0xff, 2);
    }

    @Test
    public void tipListRowOpensTheTipThatViewActivityShows() throws Exception {
        ShadowLog.clear();
        item(R.id.articleList, 1).performClick();
        settle();
        // settle lets the interstitial's posted load finish. Each show of a loaded ad logs once
        // under this tag, so exactly one show happened.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals("Reload early", started.intent.getStringExtra("title"));
        // Starting ViewActivity from the captured intent checks the hand-off end to end, not just
        // the extras.
        View tip = Robolectric.buildActivity(ViewActivity.class, started.intent).setup().get().getWindow().getDecorView();
        assertEquals("Reload early", text(tip, R.id.title));
        // trim drops the trailing newlines left by legacy HTML mode.
        assertEquals("Reload when a fight ends, not when the next one starts.", text(tip, R.id.detail).trim());
    }

    @Test
    public void appsGridOpensStoreListingsOfTheFirstThreeOnly() throws Exception {
        item(R.id.apps, 0).findViewById(R.id.imageView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The package pins the VIEW intent to the store app, so the listing opens there and not in
        // a browser.
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        Category app = new Category("Fourth", "file:///android_asset/app1.png");
        ((ImageAdapter) list(R.id.apps).getAdapter()).setImages(Arrays.asList(app, app, app, app));
        settle();
        assertFalse(item(R.id.apps, 3).findViewById(R.id.imageView).hasOnClickListeners());
        RecyclerView.ViewHolder recycled = list(R.id.apps).findViewHolderForAdapterPosition(0);
        // Rebinding a holder last bound at position 0 to position 3 checks that binding clears the
        // old listener, so a recycled view cannot keep a link.
        list(R.id.apps).getAdapter().bindViewHolder(recycled, 3);
        assertFalse(recycled.itemView.findViewById(R.id.imageView).hasOnClickListeners());
    }

    @Test
    public void tapsShowOneInterstitialInEitherAdMode() throws Exception {
        View app = item(R.id.apps, 1).findViewById(R.id.imageView);
        ShadowLog.clear();
        app.performClick();
        settle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        ShadowLog.clear();
        AdController.adMode = "b";
        app.performClick();
        settle();
        // Mode "b" must still show exactly one interstitial per tap.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void downloadWritesEachSlideAsPngAndToasts() throws Exception {
        allowStorage();
        // Clicks the first slide's button, then downloads the second directly, so both slide1.png
        // and slide2.png are written.
        slideButton(R.id.download).performClick();
        ((ImageSlideAdapter) list(R.id.slides).getAdapter()).download(1);
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download Finish \n" + folder.getPath()));
        Bitmap bitmap = decode(new File(folder, "slide1.png"));
        assertEquals(160, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        // 160 x 100 and #4e342e are slide1.png's own size and colour, showing that the file holds
        // the decoded image.
        assertEquals(0xff4e342e, bitmap.getPixel(0, 0));
        // A different colour shows that download(1) wrote the second slide, not the first again.
        assertTrue(decode(new File(folder, "slide2.png")).getPixel(0, 0) != 0xff4e342e);
    }

    @Test
    public void downloadWritesNothingWithoutPermissionOrOutsideTheFolder() throws Exception {
        ImageSlideAdapter adapter = (ImageSlideAdapter) list(R.id.slides).getAdapter();
        // Pictures exists but no permission is granted, so download must ask for the permission
        // and stop.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdir();
        adapter.download(0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        allowStorage();
        // With "../x.png" as the name, the file would land in Pictures beside Tips. Neither place
        // may get a file, and no toast may show.
        adapter.setItems(Collections.singletonList(new Category("../x.png", "file:///android_asset/slide1.png")));
        adapter.download(0);
        settle();
        assertFalse(folder.exists());
        assertFalse(new File(folder.getParentFile(), "x.png").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesThePngAndOffersItInTheChooser() throws Exception {
        allowStorage();
        slideButton(R.id.share).performClick();
        // The progress view shows at once on the click, before the write completes.
        assertEquals(View.VISIBLE, ProgressHolder.progressView.getVisibility());
        // A one-slot array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("Share Image using", chooser[0].getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        File file = new File(folder, "slide1.png");
        // The shared stream is a file Uri of the PNG just written to the folder.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(160, decode(file).getWidth());
        assertEquals(View.GONE, ProgressHolder.progressView.getVisibility());

        ImageSlideAdapter adapter = (ImageSlideAdapter) list(R.id.slides).getAdapter();
        // An asset that does not exist makes the load fail. The progress view must still hide, and
        // no chooser may start.
        adapter.setItems(Collections.singletonList(new Category("gone.png", "file:///android_asset/gone.png")));
        adapter.share(0);
        waitFor(() -> ProgressHolder.progressView.getVisibility() == View.GONE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void viewButtonPreviewsTheSlide() throws Exception {
        slideButton(R.id.view).performClick();
        // The view button stores the slide's URL in the static field before starting
        // PreviewActivity, which reads it.
        assertEquals("file:///android_asset/slide1.png", MainActivity.selectedImageUrl);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ImageView preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get().findViewById(R.id.preview);
        // slide1.png is #4e342e; the placeholder is grey.
        waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) == 0xff4e342e);
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private View item(int list, int position) {
        // findViewHolderForAdapterPosition gives null for positions not laid out, so callers
        // settle after changing data.
        return list(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private View slideButton(int id) {
        return item(R.id.slides, 0).findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Bitmap decode(File file) throws IOException {
        byte[] png = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Grants the storage permission; Pictures/ exists on a device, not here. */
    private void allowStorage() {
        // Grants the permission through the application's shadow, which the activity's
        // checkSelfPermission consults.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // mkdir creates one level only; Tips is left for the code under test to create.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdir();
    }

    /** Lets Glide's threads and the AsyncTasks hand their results to the main looper. */
    private static void settle() throws InterruptedException {
        // A fixed budget of 20 rounds of about 10 ms each, for work that has no single condition
        // to wait on.
        for (int k = 0; k < 20; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int k = 0; !done.getAsBoolean(); k++) {
            // Fails after 300 polls, about 3 seconds of sleep, instead of hanging when the
            // condition never holds.
            assertTrue(k < 300);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
