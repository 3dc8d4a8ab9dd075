/*
 * Draws a slowly drifting cross-fade between up to three album images fetched by loadHeaderImages.
 * Each load listener center-crops its download into one of the firstBitmap, secondBitmap and
 * thirdBitmap slots, and the first two also fill frontBitmap or backBitmap. onDraw then redraws
 * about every 10 ms and advances frameCounter by 2 per frame. It derives both layer alphas from
 * that counter, swaps the next image into whichever layer is invisible, and holds for 6 seconds on
 * each fully shown image through ClearPendingTask. setHeaderList must come before
 * loadHeaderImages; pause and resume stop and restart the redraw loop, and release frees the
 * slots.
 */
package com.brivonex.marriage.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.model.Album;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class AlbumHeaderView extends View {

    /**
     * Margin for the drift: cropped images are 2 * offsetPx larger than p.a(...) in each
     * dimension, and offsetX and offsetY wander between about 1 and 2 * offsetPx.
     */
    private static final int offsetPx = p.a(20F);

    /**
     * Slots for the three downloaded images, written by the load listeners, which is why they are
     * package-private.
     */
    Bitmap firstBitmap;

    Bitmap secondBitmap;

    Bitmap thirdBitmap;

    /**
     * The two layers actually drawn; rotateBitmaps moves each layer from slot to slot while that
     * layer's alpha is zero.
     */
    Bitmap frontBitmap;

    Bitmap backBitmap;

    private int frontAlpha;

    private int backAlpha;

    private float offsetX = 0;

    private float offsetY = 0;

    private Paint frontPaint = new Paint();

    private Paint backPaint = new Paint();

    /**
     * Animation clock, advanced in steps of 2 so it stays even and lands exactly on multiples of
     * 256. Starting at 258 gives the front layer alpha 254 and the back layer alpha 2.
     */
    int frameCounter = 258;

    /**
     * While true, onDraw stops advancing frameCounter so the alphas freeze; onDraw sets it and
     * ClearPendingTask clears it 6 seconds later.
     */
    boolean holding = false;

    /**
     * directionX is 0 while offsetX shrinks and 2 while it grows; directionY uses 1 and 3 the same
     * way.
     */
    private int directionX = 0;

    private int directionY = 3;

    /**
     * Static, so shared by every instance; the load listeners crop to this size.
     */
    static int targetWidth;

    static int targetHeight;

    private Handler handler = new Handler();

    private boolean paused = false;

    public AlbumHeaderView(Context context) {
        super(context);
        // The cast requires the view to be created with an Activity context.
        targetWidth = p.a((Activity) getContext()) + offsetPx * 2;
        targetHeight = p.a((Activity) getContext()) + offsetPx * 2;
        // Random starting point for the drift, in [0, 2 * offsetPx).
        offsetX = new Random().nextInt(offsetPx * 2);
        offsetY = new Random().nextInt(offsetPx * 2);
    }

    // Alpha rising from 0 to 255 and back down over a 512-frame cycle.
    private int pingPongAlpha(int counter) {
        // Worked values: 100 gives 100, 256 is clamped to 255, 300 gives 212 and 510 gives 2.
        counter = counter % 512;

        if(counter == 256) {
            counter = 255;
        } else if(counter >= 256) {
            counter = 512 - counter;
        }

        return counter;
    }

    List<Album> headerAlbums;

    /**
     * With more than two albums this maps first to third, second to first and third to second.
     * With two or fewer albums, or a bitmap that matches no slot, it returns the input unchanged;
     * headerAlbums must be set.
     */
    private Bitmap rotateBitmaps(Bitmap bitmap) {
        if(headerAlbums.size() > 2) {
            if(bitmap == firstBitmap)
                bitmap = thirdBitmap;
            else if(bitmap == secondBitmap)
                bitmap = firstBitmap;
            else if(bitmap == thirdBitmap)
                bitmap = secondBitmap;
        }

        return bitmap;
    }

    // Alpha opposite to pingPongAlpha, so the two images cross-fade.
    private int complementAlpha(int counter) {
        // Worked values: 2 gives 254, 100 gives 156, 256 gives 0 and 300 gives 44. Except at 0 and
        // 256, the two alphas sum to 256.
        counter = counter % 512;

        if(counter == 0) {
            counter = 255;
        } else if(counter < 256) {
            counter = 256 - counter;
        } else {
            counter = counter - 256;
        }

        return counter;
    }

    /**
     * Moves each offset 0.2 per frame and reverses it at about 1 or 2 * offsetPx, so the image
     * slides back and forth. It also runs while holding.
     */
    private void updateOffset() {
        if(offsetX <= 1 && directionX == 0) {
            directionX = 2;
        } else if(offsetX >= offsetPx * 2 && directionX == 2) {
            directionX = 0;
        }

        if(offsetY <= 1 && directionY == 1) {
            directionY = 3;
        } else if(offsetY >= offsetPx * 2 && directionY == 3) {
            directionY = 1;
        }

        if(directionX == 0) {
            offsetX -= 0.2f;
        } else if(directionX == 2) {
            offsetX += 0.2f;
        }

        if(directionY == 1) {
            offsetY -= 0.2f;
        } else if(directionY == 3) {
            offsetY += 0.2f;
        }
    }

    // Crops the bitmap around its center to the w:h aspect ratio, then scales it to w x h.
    public Bitmap centerCrop(Bitmap bitmap, int w, int h) {
        // Example: a 1000x500 bitmap with w = h = 400 is not smaller than the target, so the box
        // stays 400x400. Since 400/400 exceeds 500/1000, a 500x500 region is cut at x = 250 and
        // then scaled to 400x400. Returns null when bitmap is null or w or h is 0.
        Bitmap bmp = null;

        if(bitmap != null && w != 0 && h != 0) {
            int btWidth = bitmap.getWidth();
            int btHeight = bitmap.getHeight();
            int btOuterWidth = w;
            int btOuterHeight = h;

            // When the bitmap is smaller than the target, the box shrinks to fit inside it,
            // keeping the w:h ratio up to integer rounding.
            if(btWidth < btOuterWidth || btHeight < btOuterHeight) {
                if(btWidth < btOuterWidth && btHeight < btOuterHeight) {
                    if((btWidth * btOuterHeight) < (btOuterWidth * btHeight)) {
                        btOuterWidth = btWidth;
                        btOuterHeight = (btOuterWidth * h) / w;
                    } else {
                        btOuterHeight = btHeight;
                        btOuterWidth = (btOuterHeight * w) / h;
                    }
                } else if(btWidth < btOuterWidth) {
                    btOuterWidth = btWidth;
                    btOuterHeight = (btOuterWidth * h) / w;
                } else if(btHeight < btOuterHeight) {
                    btOuterHeight = btHeight;
                    btOuterWidth = (btOuterHeight * w) / h;
                } else {
                    btOuterWidth = w;
                    btOuterHeight = h;
                }
            } else {
                btOuterWidth = w;
                btOuterHeight = h;
            }

            // A box proportionally taller than the bitmap keeps the full height and trims equal
            // strips from left and right; otherwise it keeps the full width and trims top and
            // bottom.
            if(((float) btOuterHeight / btOuterWidth - (float) btHeight / btWidth) > 0) {
                int offset = btWidth - btOuterWidth * btHeight / btOuterHeight;
                try {
                    bmp = Bitmap.createBitmap(bitmap, Math.abs(offset) / 2, 0, btOuterWidth * btHeight /
                            btOuterHeight, btHeight);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                int offset = btHeight - btOuterHeight * btWidth / btOuterWidth;
                try {
                    bmp = Bitmap.createBitmap(bitmap, 0, Math.abs(offset) / 2, btWidth, btOuterHeight * btWidth /
                            btOuterWidth);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            // If a crop step threw, bmp is null here; any exception from scaling is printed, and
            // null is then returned.
            Bitmap scaled_bmp = null;
            try {
                scaled_bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
                // The intermediate crop is recycled only when it is neither the returned bitmap
                // nor the caller's input, since the caller handles the input itself.
                if(bmp != scaled_bmp && bmp != bitmap)
                    bmp.recycle();
            } catch(Exception e) {
                e.printStackTrace();
            }

            return scaled_bmp;
        } else {
            return bmp;
        }
    }

    /**
     * Requests up to three album images, each built through buildAvatarUrl with p.a(...) / 2 and
     * each with its own listener. Returns early when setHeaderList was not called or the list is
     * empty.
     */
    public void loadHeaderImages() {
        if(headerAlbums == null || headerAlbums.size() == 0)
            return;

        if(headerAlbums.size() > 0) {
            String url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + headerAlbums.get(0)
                    .getImg_url(), p.a((Activity) getContext()) / 2);
            ImageLoader.getInstance().loadImage(url, new FirstImageLoadListener(this));
        }

        if(headerAlbums.size() > 1) {
            String url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + headerAlbums.get(1)
                    .getImg_url(), p.a((Activity) getContext()) / 2);
            ImageLoader.getInstance().loadImage(url, new SecondImageLoadListener(this));
        }

        if(headerAlbums.size() > 2) {
            String url3 = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + headerAlbums.get(2)
                    .getImg_url(), p.a((Activity) getContext()) / 2);
            ImageLoader.getInstance().loadImage(url3, new ThirdImageLoadListener(this));
        }
    }

    /**
     * Stops the redraw loop, because onDraw then returns before posting the next frame.
     */
    public void pause() {
        paused = true;
    }

    /**
     * Restarts the loop with one invalidate, and only when the view was paused.
     */
    public void resume() {
        if(paused) {
            paused = false;

            invalidate();
        }
    }

    /**
     * Recycles the three slots and cancels any pending ClearPendingTask. frontBitmap and
     * backBitmap may still refer to the recycled bitmaps, and onDraw skips those through its
     * isRecycled checks.
     */
    public void release() {
        if(firstBitmap != null && !firstBitmap.isRecycled()) {
            firstBitmap.recycle();
            firstBitmap = null;
        }

        if(secondBitmap != null && !secondBitmap.isRecycled()) {
            secondBitmap.recycle();
            secondBitmap = null;
        }

        if(thirdBitmap != null && !thirdBitmap.isRecycled()) {
            thirdBitmap.recycle();
            thirdBitmap = null;
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(paused) {
            return;
        }

        // No image yet: poll every 100 ms until FirstImageLoadListener sets frontBitmap.
        if(frontBitmap == null) {
            postInvalidateDelayed(100);
            return;
        }

        // Swaps in the next image where that layer's alpha is zero: the front at multiples of 512,
        // the back at odd multiples of 256. The extra +2 moves the counter past the boundary so
        // neither the swap nor the hold repeats.
        if(frameCounter % 512 == 0) {
            frontBitmap = rotateBitmaps(frontBitmap);
            frameCounter += 2;
        } else if(frameCounter % 256 == 0 && frameCounter % 512 != 0) {
            backBitmap = rotateBitmaps(backBitmap);
            frameCounter += 2;
        }

        frontAlpha = pingPongAlpha(frameCounter);
        backAlpha = complementAlpha(frameCounter);

        frontPaint.setAlpha(frontAlpha);
        backPaint.setAlpha(backAlpha);

        updateOffset();

        // While holding, only the swap step above can move the counter.
        if(!holding)
            frameCounter += 2;

        // The back layer is drawn first so the front is painted over it; a layer with alpha 0 is
        // skipped.
        if(backBitmap != null && !backBitmap.isRecycled() && backAlpha > 0) {
            canvas.drawBitmap(backBitmap, offsetX - offsetPx * 2, offsetY - offsetPx * 2, backPaint);
        }

        if(frontBitmap != null && !frontBitmap.isRecycled() && frontAlpha > 0) {
            canvas.drawBitmap(frontBitmap, offsetX - offsetPx * 2, offsetY - offsetPx * 2, frontPaint);
        }

        // Hold the fully shown image for a while before fading on.
        int per = frameCounter % 256;
        // Trace: a frame entering at 510 leaves at 512 and starts the hold. The next frame swaps
        // the front layer and moves the counter to 514, where it stays, with the back image at
        // alpha 254, until ClearPendingTask runs.
        if(per == 0) {
            holding = true;
            handler.postDelayed(new ClearPendingTask(this), 6000);
        }

        postInvalidateDelayed(10);
    }

    /**
     * Needed before loadHeaderImages, which returns early without a list; rotateBitmaps and
     * FirstImageLoadListener also read it.
     */
    public void setHeaderList(List<Album> list) {
        headerAlbums = list;
    }
}
