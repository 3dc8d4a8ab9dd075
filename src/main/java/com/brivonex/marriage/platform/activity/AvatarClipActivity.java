/*
 * Shows the picture whose path arrives in the PATH extra in a square clip view, and uploads the
 * clipped part as the user's avatar. Confirm shows a loading dialog, then 100 ms later clips,
 * saves to a file and passes the path to uploadAvatar. uploadAvatar drives AlbumBatchUploader and
 * reacts to its staged callbacks. Only the final update success closes the screen with RESULT_OK;
 * each failure callback logs an event and closes the dialog but leaves the screen open for another
 * try.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.media.AudioPlayer;
import com.brivonex.marriage.platform.api.StatusService;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.ImageUploadListener;
import com.brivonex.marriage.platform.util.ImageUtils;
import com.brivonex.marriage.platform.widget.clipimage.ClipSquareImageView;

public class AvatarClipActivity extends ExtendBaseActivity {

    /**
     * Values for the FROM extra; they only choose which success toast is shown.
     */
    public static final int FROM_MAIN = 0;
    public static final int FROM_CHAT = 1;
    public static final String PATH = "path";
    public static final String FROM = "from";
    ClipSquareImageView clipSquareImageView;
    private Button confirmButton;
    private Button cancelButton;
    private String imagePath;
    /**
     * Kept so onDestroy can recycle the bitmap shown in the clip view.
     */
    private Bitmap thumbnailBitmap;
    c_2 spiceManager = new c_2(HttpClientSpiceService.class);
    int from = FROM_MAIN;

    /**
     * Relies on initLoadingDialog having run in onCreate, since loadingDialog is used without a
     * null check. Making the dialog non-cancelable keeps a back press from dismissing it during
     * the upload.
     */
    final void uploadAvatar(String path) {
        loadingDialog.setCancelable(false);
        AlbumBatchUploader.upload(spiceManager, path, new ImageUploadListener() {
            @Override
            public void onTokenSuccess() {
                // Token success and image upload success only log; the flow goes on inside
                // AlbumBatchUploader until onImageUpdateSuccess or a failure callback.
                z.a("token success");

            }

            @Override
            public void onTokenFailure() {
                event("avatar_upload_day_result", "result", "failure");
                z.b("token failure");
                cancelLoadingDialog();
            }

            @Override
            public void onImageUploadSuccess() {
                z.a("image upload success");
            }

            @Override
            public void onImageUploadFailure() {
                event("avatar_upload_day_result", "result", "failure");
                z.b("image upload failure");
                cancelLoadingDialog();
            }

            @Override
            public void onImageUpdateSuccess() {
                event("avatar_upload_day_result", "result", "success");
                z.a("image update success");
                cancelLoadingDialog();
                // Any other from value gets no toast.
                if (from == FROM_CHAT) {
                    toast(getString(R.string.toast_upload_head_success_go_text));
                } else if (from == FROM_MAIN) {
                    toast(getString(R.string.toast_upload_head_success_text));
                }
                // An UpdateUserEvent goes to b.a.a.c_2.a().c, and status code "1" is fetched
                // before the screen closes with RESULT_OK.
                b.a.a.c_2.a().c(new UpdateUserEvent());
                StatusService.getInstance().fetchByCode(spiceManager, "1");
                setResult(RESULT_OK, null);
                finish();
            }

            @Override
            public void onImageUpdateFaulure(String msg) {
                event("avatar_upload_day_result", "result", "failure");
                cancelLoadingDialog();
                z.b("image update failure:" + msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_clip);
        initLoadingDialog();
        imagePath = getIntent().getStringExtra(PATH);
        from=getIntent().getIntExtra(FROM, FROM_MAIN);
        clipSquareImageView = ap.a(this, R.id.clipImageView);
        confirmButton = ap.a(this, R.id.confirm);
        cancelButton = ap.a(this, R.id.cancel);
        // The thumbnail is loaded with a size bound of p.a(300.0f) rather than at full size.
        thumbnailBitmap = ImageUtils.loadThumbnail(imagePath, p.a(300.0f));
        clipSquareImageView.setImageBitmap(thumbnailBitmap);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event("head_change_confirm");
                showLoadingDialog(getStringByIds(R.string.dialog_uploading_head_text)+"...");
                // The clip runs 100 ms later on the same thread, after the loading dialog has been
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = clipSquareImageView.getClippedBitmap();
                        if (bitmap != null) {
                            String path = ImageUtils.saveBitmap(bitmap);
                            uploadAvatar(path);
                        } else {
                            cancelLoadingDialog();
                        }

                        // The clipped bitmap is not needed once saved, because uploadAvatar works
                        // from the file path.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }, 100);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event("head_change_cancel");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
            thumbnailBitmap.recycle();
        }
    }

    @Override
    protected void onStart() {
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        // Any AudioPlayer playback is stopped whenever the screen stops.
        AudioPlayer.stop();
        super.onStop();
    }
}
