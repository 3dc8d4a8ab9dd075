/*
 * Lets the user pick a photo, previews it, uploads it and then submits its storage key for
 * header-photo certification. The submit button disables itself and opens
 * MultiImageSelectorActivity; onActivityResult takes the first returned path, shows it in
 * headerphoto_imgv and calls requestTokenAndUpload. That method fetches an upload token,
 * compresses the image and uploads it under a key built from the user id. The completion handler
 * stores the key in imgkey and calls submitData, which sends it to the user-auth URL; on a 200
 * reply it posts two update events, sets RESULT_OK and finishes. The network failure branches
 * cancel the loading dialog and re-enable the button, and spiceManager is given the activity in
 * onStart and checked with b() before c() in onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.g.a.b.g_2;
import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.api.StatusService;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.util.ImageUtils;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.qiniu.android.b.m;
import com.qiniu.android.c.l;
import com.qiniu.android.c.n;

import org.json.JSONObject;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class CertificationHeaderPhotoActivity extends ExtendBaseActivity {
    /**
     * Passed to startActivityForResult; onActivityResult branches on resultCode alone and never
     * compares this value.
     */
    private static final int ALBUM_REQUEST_CODE = 8333;

    private ImageView headerphoto_imgv;
    Button submit_butn;
    c_2 spiceManager = new c_2(
            HttpClientSpiceService.class);
    /**
     * Local path of the first selected image, set in onActivityResult before the upload starts.
     */
    private String selectedPaths;
    /**
     * Storage key of the finished upload; it is assigned in the completion handler just before
     * submitData runs, and submitData reads it to build its URL.
     */
    String imgkey;

    private void initView() {
        headerphoto_imgv = ap.a(this, R.id.headerphoto_imgv);

        submit_butn = (Button) ap.a(this, R.id.submit_butn);
        submit_butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at the first tap so another pick or upload cannot start while one is
                // pending; a non-OK picker result or one of the failure branches below turns it
                // back on.
                submit_butn.setEnabled(false);

                Intent intent = new Intent(CertificationHeaderPhotoActivity.this,
                        MultiImageSelectorActivity.class);

                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 9);
                // 选择模式
                intent.putExtra("select_count_mode", 0);

                // The picker's answer arrives in onActivityResult.
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
            }
        });
    }

    // Fetches an upload token, compresses the picked image and uploads it
    private void requestTokenAndUpload(final String picList) {
        // This dialog stays up across the token request, the upload and submitData, and is
        // cancelled only by one of their outcomes.
        showLoadingDialog(getResources().getString(R.string.dialog_upload_imag_ing_text));
        JsonRequest<StringJson> qiNiuTokenRequest = new JsonRequest<>(StringJson.class);
        qiNiuTokenRequest.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-image"));

        spiceManager.a(qiNiuTokenRequest,
                new com.h.a.a.e.b.c_2<StringJson>() {

                    @Override
                    public void onRequestFailure(e spiceException) {
                        spiceException.printStackTrace();
                        cancelLoadingDialog();
                        toast(getResources().getString(R.string.toast_submit_failure_text));
                        submit_butn.setEnabled(true);
                    }

                    @Override
                    public void onRequestSuccess(StringJson qiniuToken) {
                        if (UrlBuilder.isResponseOk(qiniuToken)) {

                            // The upload token is the success field of the reply's result.
                            String token = qiniuToken.getResult().getSuccess();

                            // The path of the compressed copy, not the original picList path, is
                            // what gets uploaded.
                            String filepath = ImageUtils.compressImage(picList, 600);

                            n uploadManager = new n();

                            // Key comes from AppStore.buildTimestampedName applied to the current
                            // user id and is passed to uploadManager together with the file path
                            // and token.
                            String key = AppStore.buildTimestampedName(AppStore.getUserId());
                            l upCompletionHandler = new l() {
                                @Override
                                public void complete(String key, m info,
                                                     JSONObject response) {
                                    // The key parameter here is the one handed back to the
                                    // handler, and it is the value imgkey receives.
                                    if (info.b()) {// 上传成功
                                        imgkey = key;
                                        // The full address is imageHost followed by the key, e.g.
                                        // host "h/" and key "k" give "h/k"; it is only logged,
                                        // while the server later gets the bare key.
                                        String url = UrlBuilder.imageHost + key;
                                        z.a("upload image:" + url);
                                        // The loading dialog is left showing; submitData's
                                        // callbacks cancel it.
                                        submitData();
                                    } else {
                                        aj.a(CertificationHeaderPhotoActivity.this,
                                                getResources().getString(R.string.certification_upload_image_failure));
                                        cancelLoadingDialog();
                                        submit_butn.setEnabled(true);
                                    }
                                }
                            };

                            uploadManager.a(filepath, key, token, upCompletionHandler,
                                    null);

                        } else {
                            // Token reply not OK: no upload is attempted.
                            cancelLoadingDialog();
                            toast(getResources().getString(R.string.toast_submit_failure_text));
                            submit_butn.setEnabled(true);
                        }
                    }
                });
    }

    final void submitData() {
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        // Empty strings fill the first two arguments and the image key goes last;
        // CertificationIDActivity calls the same builder with ID card and name and an empty image
        // key.
        String url = UrlBuilder.getSetUserAuthUrl("", "", imgkey);
        request.setUrl(url);

        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                aj.a(CertificationHeaderPhotoActivity.this,
                        getResources().getString(R.string.toast_submit_failure_text));
                spiceException.printStackTrace();
                cancelLoadingDialog();
                submit_butn.setEnabled(true);
            }

            @Override
            public void onRequestSuccess(StringJson json) {
                // The dialog is cancelled before the code check, so both the 200 and the non-200
                // branch end with it closed.
                cancelLoadingDialog();
                if (json.getCode() == 200) {// 成功
                    b.a.a.c_2.a().c(new UpdateAuthEvent());
                    b.a.a.c_2.a().c(new UpdateUserEvent());
                    z.a("CertificationHeaderPhotoActivity---UpdateUserEvent");
                    // The status fetch for code "6" reuses this activity's spiceManager right
                    // before finish().
                    StatusService.getInstance().fetchByCode(spiceManager, "6");

                    aj.a(CertificationHeaderPhotoActivity.this,
                            getResources().getString(R.string.toast_upload_imag_reviewging_text));
                    // RESULT_OK reaches whichever activity started this one for a result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(getResources().getString(R.string.toast_submit_failure_text));
                    submit_butn.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                List<String> returnPhotoList = data.getStringArrayListExtra("select_result");
                // Only the first path is used, although the picker was opened with a limit of 9
                // selections.
                selectedPaths = returnPhotoList.get(0);
                // A null path, or one of at most one character, skips both the preview and the
                // upload, and the button stays disabled in that case.
                if (selectedPaths != null && selectedPaths.length() > 1) {
                    g_2.a().a("file://" + selectedPaths, headerphoto_imgv);
                    requestTokenAndUpload(selectedPaths);
                }
                break;
            default:
                // Any result other than RESULT_OK, such as a cancelled picker, just re-enables the
                // button so the user can try again.
                submit_butn.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cercification_headerphoto);
        initLoadingDialog();
        initHeaderView(getString(R.string.title_activity_header_certification), true);

        initView();
    }

    @Override
    public void onStart() {
        // spiceManager receives the activity here, before super.onStart, and the requests above
        // are issued through it between this call and onStop.
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }
}
