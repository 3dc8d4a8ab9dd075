/*
 * Shows a user's album images in a full-screen swipeable pager with a "current/total" header
 * title, and lets the album owner delete the shown image. onCreate reads the image URLs, their
 * ids, the start position and user data from the launching Intent, then builds the pager through
 * updateBigViewAndTitle. albumList and albumListIds are indexed by the shared currentPos, which
 * the page listener writes and the delete path reads. A confirmed delete posts the id through
 * spiceManager; on success both list entries are removed, currentPos is clamped and the pager is
 * rebuilt.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.ImagePagerAdapter;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.DeleteImageEvent;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.brivonex.marriage.platform.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人相册展示
 * */
public class MeAlbumGalleryActivity extends ExtendBaseActivity {

    private ViewPagerFixed bigViewPager;//大图区域
    private ImagePagerAdapter albumPagerAdapter;
    List<String> albumList;//相册
    /**
     * Parallel to albumList: entry i is the id of image i. Deletion removes the same index from
     * both lists so they stay aligned.
     */
    List<String> albumListIds;//相册id
    Handler handler;
    /**
     * True while the header is shown; every handler message flips it and hides or shows the
     * header.
     */
    boolean tag = true;
    String userid;
    String username;
    CommonDialog dialog;
    /**
     * Index of the shown page, starting from the "album_list_pos" extra and updated by
     * onPageSelected.
     */
    int currentPos = 0;
    private boolean fromMeblum; //是否从我的相册
    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);
    User profileUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_album_gallery);
        //图片列表

        albumList = getIntent().getStringArrayListExtra("album_list");
        albumListIds = getIntent().getStringArrayListExtra("album_list_ids");
        currentPos = getIntent().getIntExtra("album_list_pos", 0);
        userid = getIntent().getStringExtra("user_id");
        username = getIntent().getStringExtra("user_name");
        fromMeblum = getIntent().getBooleanExtra("fromMeblum",false);
        // profileUser is only forwarded to MeAlbumActivity by the "all" button.
        profileUser =  (User) getIntent().getExtras().getSerializable("user");

        initHeaderView("", true);
        headerView.setBgImage(R.drawable.trans);
        headerView.setTitleColor(Color.WHITE);

        initLoadingDialog();
        // Not cancelable so the user cannot dismiss it during a delete; the failure, success and
        // out-of-range paths each call cancelLoadingDialog themselves.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingText(getStringByIds(R.string.dialog_delete_ing_text) + "...");

        // Only when the logged-in id matches the "user_id" extra is a delete button shown;
        // otherwise the "all" button appears only for more than one image and when not opened with
        // "fromMeblum" set.
        if(AppStore.getUserId().equals(userid))
        {
            headerView.setRightImage(R.mipmap.nav_btn_delete2_press, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new CommonDialog(MeAlbumGalleryActivity.this);
                    dialog.setTitle(getString(R.string.dialog_delete_image_text));
                    dialog.setContent(getString(R.string.dialog_delete_image_tip_text));
                    dialog.setConfirmText(getString(R.string.action_delete_text));
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // checkCurrentPos clamps against albumList, not albumListIds, so the
                            // size is checked again; if it is still out of range the loading
                            // dialog is closed, since nothing else would close it.
                            if (albumListIds != null && currentPos < albumListIds.size()) {
                                showLoadingDialog();
                                checkCurrentPos();
                                if(currentPos<albumListIds.size())
                                    deleteImage(albumListIds.get(currentPos));
                                else
                                    cancelLoadingDialog();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
        else if(albumList.size()>1&&!fromMeblum)
        {
            headerView.setRightTextWithColor(getString(R.string.me_album_gallery_all_text), getResources().getColor(R.color.global_primary_text_color_white), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MeAlbumGalleryActivity.this, MeAlbumActivity.class);
                    event("profile_me_photo");
                    Bundle bundle= new Bundle();

                    bundle.putSerializable("user", profileUser);
                    intent.putExtra("user_id", userid);
                    intent.putExtra("title", username);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing means that going back from the full album does not return to this
                    // gallery.
                    finish();
                }
            });
        }



        bigViewPager = ap.a(this, R.id.big);
        // This handler is given to ImagePagerAdapter; any message it receives toggles the header,
        // whatever its content.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(tag){
                    headerView.setVisibility(View.GONE);
                    tag = false;
                }else{
                    headerView.setVisibility(View.VISIBLE);
                    tag = true;
                }
            }
        };
        //查看大图
        updateBigViewAndTitle(currentPos);
    }


   /**
    *得到可用的 currentPos
    */
    final void checkCurrentPos(){
        // Example: three images, currentPos 2, the last one deleted leaves size 2, so currentPos
        // becomes 1. On an empty list currentPos becomes -1 because the second branch is not
        // reached; the success path then finishes.
        if(currentPos >= albumList.size()){
            currentPos = albumList.size() - 1;
        }else if(currentPos < 0){
            currentPos = 0;
        }
    }


    /**
     * 删除图片
     * @param imageid
     */
    final void deleteImage(String imageid){
        JsonRequest<StringJson> request = new JsonRequest<StringJson>(StringJson.class);
        request.setUrl(UrlBuilder.getSetUserImageUrl());

        HashMap<String, String> map = new HashMap<>();
        // The id is wrapped by AppStore.buildDeleteImageJson and sent as the single "data" post
        // parameter.
        map.put("data", AppStore.buildDeleteImageJson(imageid, false));

        request.setPostParameters(map);

        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                Toast.makeText(MeAlbumGalleryActivity.this, getStringByIds(R.string.toast_delete_imag_failure_text), Toast.LENGTH_LONG).show();
                spiceException.printStackTrace();
                cancelLoadingDialog();
            }

            @Override
            public void onRequestSuccess(StringJson result) {
                // The dialog closes before the result is checked; when isResponseOk is false the
                // lists stay unchanged and no toast is shown.
                cancelLoadingDialog();
                if (UrlBuilder.isResponseOk(result)) {

                    b.a.a.c_2.a().c(new DeleteImageEvent());
                    //更新相册数据
                    albumList.remove(currentPos);//移除相册中对应图标
                    // Example: deleting index 1 of three images leaves two; currentPos stays 1 and
                    // now shows what was the third image.
                    albumListIds.remove(currentPos);//移除相册中对应图标id
                    checkCurrentPos();

                    //更新查看器
                    updateBigViewAndTitle(currentPos);
                    aj.a(MeAlbumGalleryActivity.this, getString(R.string.toast_delete_success_text));

                    // After the last image is deleted there is nothing to show, so the gallery
                    // closes.
                    if(albumList.size()==0)
                     finish();
                }
            }
        });

    }




    /**
     * 初始化或更新 查看大图
     */
    final void updateBigViewAndTitle(int pos){
        // Builds one inflated page per image and a new adapter each call, so after a delete the
        // whole pager is rebuilt rather than updated in place.
        List<View> albumViews = new ArrayList<View>();
        View albumView;
        for(int i=0; i<albumList.size(); i++){
            albumView = LayoutInflater.from(this).inflate(R.layout.activity_profile_album_gallery_item_big, null);
            albumViews.add(albumView);
        }

        albumPagerAdapter = new ImagePagerAdapter(albumViews, handler, albumList);
        bigViewPager.setAdapter(albumPagerAdapter);
        bigViewPager.setCurrentItem(pos);

        bigViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int pos) {
                currentPos = pos;
                // The title is 1-based: page 0 of 5 shows "1/5".
                headerView.setTitle((pos+1)+"/"+albumList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // The listener is attached after setCurrentItem, so that call does not reach
        // onPageSelected; position and title are therefore set here directly.
        currentPos = pos;
        headerView.setTitle((currentPos+1)+"/"+albumList.size());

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
        super.onStop();
    }
}
