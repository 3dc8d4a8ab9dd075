/*
 * Shows a user's album as a grid of server images and opens a gallery at the tapped image. When
 * opened with album_from set to "me", it also lets the user pick up to nine images and upload
 * them. onCreate reads the intent extras, wires the header and grid, and starts the first load
 * through initListData, which builds the adapter. Uploads run as a chain: onActivityResult stores
 * selectedPaths, requestTokenAndUpload fetches a token, and uploadBatchCallBack advances one index
 * at a time while uploadBatchResultCallBack updates the dialog and refreshes the list through
 * updateListData. Every request goes through the shared spiceManager field.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.b.g_2;
import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.DeleteImageEvent;
import com.brivonex.marriage.platform.model.Album;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.IndexedImageListener;
import com.brivonex.marriage.platform.store.ItemResultListener;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.AlbumListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.EmptyView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class OtherAlbumActivity extends ExtendBaseActivity {

	/**
	 * Request code used when launching MultiImageSelectorActivity for an upload.
	 */
	private static final int ALBUM_REQUEST_CODE = 8333;

	GridView gridView;
	EmptyView emptyView;
	BaseAdapter adapter;
	/**
	 * Album rows from the last load; their indexes match grid positions, which the click handler
	 * relies on.
	 */
	List<Album> listData;
	/**
	 * Paths returned by the image selector; the upload chain reads its size to know when the last
	 * index is reached.
	 */
	ArrayList<String> selectedPaths;
	String userId;
	/**
	 * Set from the album_from extra; only the value "me" adds the upload button and is forwarded
	 * to the gallery.
	 */
	String from;
	private String title;

	/**
	 * Audit states compared with Album.getAudit(): "0" shows the audit label on a tile, "1" hides
	 * it.
	 */
	private static final String AUDIT_ING = "0";
	private static final String AUDIT_PASS = "1";

	private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_other_album);
		// Without user_id, initListData sends no request and only shows an error.
		userId = getIntent().getStringExtra("user_id");
		title = getIntent().getStringExtra("title");
		if (title != null) {
			initHeaderView(title, true);
		} else {
			initHeaderView(R.string.title_activity_profile_album, true);
		}
		from = getIntent().getStringExtra("album_from");
		// 注册事件监听
		b.a.a.c_2.a().a(this);

		if ("me".equals(from)) {
			headerView.setRightButton("上传", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OtherAlbumActivity.this, MultiImageSelectorActivity.class);
					intent.putExtra("show_camera", true);
					// Asks the selector for at most nine images, with the camera option shown.
					intent.putExtra("max_select_count", 9);
					intent.putExtra("select_count_mode", 1);
					startActivityForResult(intent, ALBUM_REQUEST_CODE);
				}
			});
		}

		gridView = (GridView) ap.a(this, R.id.gridview);
		emptyView = (EmptyView) ap.a(this, R.id.empty);
		emptyView.setEmptyText(R.string.empty_album_list);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 显示画廊
				ArrayList<String> list = new ArrayList<String>();
				ArrayList<String> listId = new ArrayList<String>();
				// URLs and ids are collected in listData order, so the tapped position points at
				// the same entry in both lists passed to the gallery.
				for (int i = 0; i < listData.size(); i++) {
					list.add(listData.get(i).getImg_url());
					listId.add(listData.get(i).getId());
				}
				Intent intent = new Intent(OtherAlbumActivity.this, MeAlbumGalleryActivity.class);
				intent.putExtra("user_id", userId);
				intent.putStringArrayListExtra("album_list", list);
				intent.putStringArrayListExtra("album_list_ids", listId);
				intent.putExtra("album_list_pos", position);
				if ("me".equals(from)) {
					intent.putExtra("album_from", from);
				}
				startActivity(intent);
				// This activity closes after opening the gallery, so leaving the gallery does not
				// return to this grid.
				finish();
			}
		});

		// 展示初始化进度框
		initLoadingDialog();
		// Not cancelable, so the first load cannot be dismissed while pending; every branch of
		// initListData closes it, whether success, failure or missing userId.
		loadingDialog.setCancelable(false);
		showLoadingDialog(getStringByIds(R.string.dialog_loading_text) + "...");

		// 初始化图片数据
		initListData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 解除事件监听
		b.a.a.c_2.a().b(this);
	}

	// 接收照片删除监听
	public void onEvent(DeleteImageEvent deleteEvent) {
		initListData();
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

	/**
	 * 图片列表数据初始化
	 */
	private void initListData() {
		// An empty or null userId never issues a request.
		if (!TextUtils.isEmpty(userId)) {
			JsonRequest<AlbumListJson> request = new JsonRequest<AlbumListJson>(AlbumListJson.class);
			request.setUrl(UrlBuilder.getUserImageListUrl(userId));
			spiceManager.a(request, new com.h.a.a.e.b.c_2<AlbumListJson>() {

				@Override
				public void onRequestFailure(e e) {
					toast(getStringByIds(R.string.toast_imag_load_failure_text));
					e.printStackTrace();
					cancelLoadingDialog();
					gridView.setEmptyView(emptyView);
				}

				@Override
				public void onRequestSuccess(AlbumListJson result) {
					// Reassigns listData and builds a new adapter on each successful load, unlike
					// updateListData, which refills the existing list.
					listData = result.getResult().getData();
					adapter = com.jayfeng.lesscode.core.c_2.a(OtherAlbumActivity.this, listData,
					        R.layout.activity_profile_album_grid_item,
					        new h<Album>() {
						        @Override
						        public View getView(int position, View convertView, m like, Album item) {
							        ImageView imgView = like.a(convertView, R.id.img);
							        TextView audit = like.a(convertView, R.id.audit);
							        // Thumbnail URL is the image host prefixed to the stored path,
							        // with a size argument of p.a for this activity divided by
							        // three; a value of 1080 gives 360.
							        String imagUrl = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + item.getImg_url(),
							                p.a(OtherAlbumActivity.this) / 3);
							        g_2.a().a(imagUrl, imgView);
							        // Only "0" and "1" change the label; any other audit value
							        // leaves its visibility as it already was.
							        if (AUDIT_ING.equals(item.getAudit())) {
								        audit.setVisibility(View.VISIBLE);
							        } else if (AUDIT_PASS.equals(item.getAudit())) {
								        audit.setVisibility(View.GONE);
							        }
							        return convertView;
						        }
					        });
					gridView.setAdapter(adapter);
					// An empty result makes the empty view visible directly, as well as
					// registering it with the grid below.
					if (listData.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					gridView.setEmptyView(emptyView);
					cancelLoadingDialog();
				}
			});
		} else {
			aj.a(this, "Not found the user.");
			cancelLoadingDialog();
		}
	}

	/**
	 * Per-image outcome handler, driven by uploadBatchCallBack; index is zero-based into
	 * selectedPaths.
	 */
	ItemResultListener uploadBatchResultCallBack = new ItemResultListener() {

		@Override
		public void onOneFailure(int index) {
			aj.a(
			        OtherAlbumActivity.this,
			        String.format(getString(R.string.dialog_upload_image_failure_text), index + 1));
			// Only a failure at the last index closes the dialog and refreshes; earlier failures
			// only show their toast. With three images, a failure at index 2 ends the batch.
			if (index == selectedPaths.size() - 1) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				updateListData();
			}
		}

		@Override
		public void onOneSuccess(int index) {
			// Progress text uses one-based counts: index 0 of three images reads 1/3.
			loadingDialog.setLoadingText(String.format(getString(R.string.dialog_already_upload_text), (index + 1) + "/"
			        + selectedPaths.size()));
			// Each successful image refreshes the grid at once, so the list grows as the batch
			// proceeds.
			updateListData();
			if (index == selectedPaths.size() - 1 && loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	};
	/**
	 * Receives results from AlbumBatchUploader. Every outcome except onImageUploadSuccess reports
	 * to uploadBatchResultCallBack and, when index is below the last, starts the next image with
	 * the same token, so images upload strictly one after another.
	 */
	private IndexedImageListener uploadBatchCallBack = new IndexedImageListener() {

		@Override
		public void onImageUpdateFaulure(int index, String key) {
			z.b("onImageUpdateFaulure:" + index);
			if (uploadBatchResultCallBack != null) {
				uploadBatchResultCallBack.onOneFailure(index);
			}
			// 如果没上传完
			if (index < selectedPaths.size() - 1) {
				uploadBatchImageToAlbum(index + 1, key);
			}
		}

		@Override
		public void onImageUpdateSuccess(int index, String key) {
			z.b("onImageUpdateSuccess:" + index);
			if (uploadBatchResultCallBack != null) {
				uploadBatchResultCallBack.onOneSuccess(index);
			}
			// 如果没上传完
			if (index < selectedPaths.size() - 1) {
				uploadBatchImageToAlbum(index + 1, key);
			}
		}

		@Override
		public void onImageUploadFailure(int index, String key, String message) {
			z.b("onImageUploadFailure:" + index + ", message:" + message);
			if (uploadBatchResultCallBack != null) {
				uploadBatchResultCallBack.onOneFailure(index);
			}
			// 如果没上传完
			if (index < selectedPaths.size() - 1) {
				uploadBatchImageToAlbum(index + 1, key);
			}
		}

		@Override
		public void onImageUploadSuccess(int index) {
			// Only logged; the update and failure callbacks above are what advance the chain.
			z.b("onImageUploadSuccess:" + index);
		}
	};

	/**
	 * Runs each step of the chain; index picks the entry of selectedPaths to send, and uploadToken
	 * is reused for the whole batch.
	 */
	public void uploadBatchImageToAlbum(int index, String uploadToken) {
		AlbumBatchUploader.uploadBatch(spiceManager, uploadToken, selectedPaths, index, uploadBatchCallBack);
	}

	// 请求上传的token， 然后添加相册
	private void requestTokenAndUpload() {
		JsonRequest<StringJson> refreshRequest = new JsonRequest<StringJson>(StringJson.class);
		refreshRequest.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-image"));

		spiceManager.a(refreshRequest, new com.h.a.a.e.b.c_2<StringJson>() {

			@Override
			public void onRequestFailure(e e) {
				e.printStackTrace();
				aj.a(OtherAlbumActivity.this, getStringByIds(R.string.toast_upload_failure_try_later_text));
				// 取消对话框
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onRequestSuccess(StringJson result) {
				// Only a code of 200 starts the chain at index 0 with the returned token; any
				// other code ends the batch with a toast and closes the dialog.
				if (result.getCode() == 200) {
					uploadBatchImageToAlbum(0, result.getResult().getSuccess());
				} else {
					aj.a(OtherAlbumActivity.this, getStringByIds(R.string.toast_upload_failure_try_later_text));
					// 取消对话框
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理选择的图片，上传
		if (resultCode == RESULT_OK) {
			// 获取选择的图片
			selectedPaths = data.getStringArrayListExtra("select_result");
			// 将selectedPaths分别添加到相册
			if (selectedPaths.size() > 0) {
				// Nothing is uploaded when the selection is empty.
				requestTokenAndUpload();
				showLoadingDialog(getStringByIds(R.string.dialog_upload_imag_ing_text));
			}
		}
	}

	/**
	 * Refreshes the grid after an upload; on failure it only toasts and leaves the current list
	 * shown.
	 */
	final void updateListData() {
		// 根据用户id获取相册列表
		JsonRequest<AlbumListJson> request = new JsonRequest<AlbumListJson>(AlbumListJson.class);
		request.setUrl(UrlBuilder.getUserImageListUrl(userId));
		spiceManager.a(request, new com.h.a.a.e.b.c_2<AlbumListJson>() {

			@Override
			public void onRequestFailure(e e) {
				toast(getString(R.string.me_album_list_update_failure));
				e.printStackTrace();
			}

			@Override
			public void onRequestSuccess(AlbumListJson result) {
				// If no load has succeeded yet there is no adapter to notify, so it falls back to
				// initListData, which builds one.
				if (adapter == null) {
					initListData();
					return;
				}
				if (listData == null) {
					listData = new ArrayList<Album>();
				}
				// Refills the existing list object rather than reassigning listData, then notifies
				// the adapter.
				listData.clear();
				listData.addAll(result.getResult().getData());
				adapter.notifyDataSetChanged();
			}
		});
	}

}
