package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stub: a small working stand-in for the blur library's BlurringView, which no registry serves.
 * It draws the blurred view into a bitmap scaled down by the downsample factor, box-blurs it by the
 * radius, draws it scaled up to its own size and the overlay colour over it.
 */
public class BlurringView extends View {

    private View blurredView;
    private int blurRadius = 1;
    private int downsampleFactor = 1;
    private int overlayColor;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setDownsampleFactor(int downsampleFactor) {
        this.downsampleFactor = downsampleFactor;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0)
            return;
        int width = Math.max(1, blurredView.getWidth() / downsampleFactor);
        int height = Math.max(1, blurredView.getHeight() / downsampleFactor);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas small = new Canvas(bitmap);
        small.scale(width / (float) blurredView.getWidth(), height / (float) blurredView.getHeight());
        blurredView.draw(small);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = boxBlur(boxBlur(pixels, width, height, 1, 0), width, height, 0, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        canvas.drawColor(overlayColor);
    }

    /** One pass of a box blur along (dx, dy): each channel is averaged over the radius. */
    private int[] boxBlur(int[] pixels, int width, int height, int dx, int dy) {
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] sum = new int[4];
                int count = 0;
                for (int k = -blurRadius; k <= blurRadius; k++) {
                    int px = x + k * dx, py = y + k * dy;
                    if (px < 0 || py < 0 || px >= width || py >= height)
                        continue;
                    int pixel = pixels[py * width + px];
                    for (int c = 0; c < 4; c++)
                        sum[c] += (pixel >>> (8 * c)) & 0xff;
                    count++;
                }
                int color = 0;
                for (int c = 0; c < 4; c++)
                    color |= (sum[c] / count) << (8 * c);
                blurred[y * width + x] = color;
            }
        }
        return blurred;
    }
}
