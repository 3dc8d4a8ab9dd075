/*
 * Shows a user's photo album as a grid, with a header that can hold a video and an audio
 * introduction. When the signed-in user views their own album, the first grid cell is an add tile
 * that opens a multi-image selector. The chosen paths are uploaded one at a time: an upload token
 * is requested first, then per-image callbacks start the next index and refresh the grid. For
 * another user's album, every cell is a photo and tapping one opens a gallery. Audio plays through
 * AudioCache and AudioPlayer, swapping the play and pause buttons, while EventBus events reload
 * the list, audio or video.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.c_2;
import com.jayfeng.lesscode.core.h;
import com.jayfeng.lesscode.core.j;
import com.jayfeng.lesscode.core.m;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.z;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.audio.AudioCache;
import com.brivonex.marriage.platform.audio.AudioPlayer;
import com.brivonex.marriage.platform.audio.DownloadCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.store.AlbumBatchUploader;
import com.brivonex.marriage.platform.store.IndexedImageListener;
import com.brivonex.marriage.platform.store.ItemResultListener;
import com.brivonex.marriage.platform.event.DeleteImageEvent;
import com.brivonex.marriage.platform.event.UpdateAudioEvent;
import com.brivonex.marriage.platform.event.UpdateVideoEvent;
import com.brivonex.marriage.platform.model.Album;
import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.AlbumListJson;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.widget.EmptyView;
import com.brivonex.marriage.platform.widget.FixGridView;
import com.brivonex.marriage.platform.widget.popup.ActionPopup;
import com.brivonex.marriage.platform.widget.popup.ActionPopupItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MeAlbumActivity extends ExtendBaseActivity {
	/**
	 * Runs every network request here; it is started in onStart and told to stop in onStop, so
	 * requests belong to the visible lifetime of the activity.
	 */
	private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
	FixGridView gridView;
	EmptyView emptyView;
	private RelativeLayout audioContainer;
	BaseAdapter adapter;
	/**
	 * For the owner's album, index 0 holds an empty placeholder Album that stands for the add
	 * tile, and real photos start at index 1. For other users, every index is a photo.
	 */
	List<Album> listData;
	String userId;
	private String title;
	private LinearLayout medioContainer;
	private ImageView addMediaView;
	/**
	 * Filled from the selector result in onActivityResult; the upload callbacks compare their
	 * index against its size to know when the last image is done.
	 */
	ArrayList<String> selectedPaths;
	/**
	 * Request code passed to startActivityForResult when launching the image selector.
	 */
	private static final int ALBUM_REQUEST_CODE = 8333;
	private RelativeLayout videoContainer;
	private ImageView videoPlayBg;
	private ImageView videoPlayView;
	ImageView audioPlayView;
	ImageView audioPauseView;
	/**
	 * Built in initAudio as soundHost plus the user's relative audio path; used both as the cache
	 * key and as the playback source.
	 */
	String audioUrl;
	/**
	 * Popup created by initMedioList; each item handler dismisses it after starting its activity.
	 */
	ActionPopup bottomp;
	User user;
	private TextView phototTitleView;
	private TextView introduceTitleView;
	private String videoUrl;
	/**
	 * Audit values compared with Album.getAudit: "0" shows the audit overlay, "1" hides it, and
	 * any other value leaves the overlay as the recycled cell view already had it.
	 */
	private static final String AUDIT_ING = "0";
	private static final String AUDIT_PASS = "1";

	/**
	 * Fetches the audio into the cache. When the download finishes it calls playAudio, and on
	 * error it calls pauseAudio, which restores the play button. onStart hides both buttons so
	 * neither can be tapped mid-download. Progress reports are ignored.
	 */
	final void downloadAudio() {
		AudioCache.download(audioUrl, new DownloadCallback() {
			@Override
			public void onDownloading(int progress) {
			}
			@Override
			public void onFinished() {
				playAudio();
			}
			@Override
			public void onError(String message) {
				pauseAudio();
			}
			@Override
			public void onStart() {
				audioPlayView.setVisibility(View.GONE);
				audioPauseView.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * Does nothing when the user has no audio path, so the container keeps its layout visibility.
	 * A tap plays the cached file directly, or downloads first and plays when the download
	 * finishes. Runs again on UpdateAudioEvent to rebuild the URL and listeners.
	 */
	private void initAudio() {

		if (!TextUtils.isEmpty(user.getAudio_url())) {
			audioUrl = UrlBuilder.soundHost + user.getAudio_url();
			audioContainer.setVisibility(View.VISIBLE);
			audioPlayView.setVisibility(View.VISIBLE);
			audioPlayView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if (!TextUtils.isEmpty(audioUrl)) {
						event("album_play_audio");
						if (AudioCache.getCachedFile(audioUrl) != null) {
							playAudio();
						} else {
							downloadAudio();
						}
					}
				}

			});
			audioPauseView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					event("album_pause_audio");
					pauseAudio();
				}
			});
		}
	}

	/**
	 * With no userId it shows a message and closes the loading dialog without a request. Otherwise
	 * it fetches the album list, rebuilds listData in place and builds a new adapter each time, so
	 * a DeleteImageEvent reload also replaces the adapter.
	 */
	private void initListData() {
		if (TextUtils.isEmpty(userId)) {
			aj.a(this, "Not found the user.");
			cancelLoadingDialog();
		} else {
			JsonRequest<AlbumListJson> request = new JsonRequest<AlbumListJson>(
					AlbumListJson.class);
			request.setUrl(UrlBuilder.getUserImageListUrl(userId));
			spiceManager.execute(request,
					new RequestListener<AlbumListJson>() {
						@Override
						public void onRequestFailure(SpiceException spiceException) {
							toast(getStringByIds(R.string.toast_imag_load_failure_text));
							spiceException.printStackTrace();
							cancelLoadingDialog();
							gridView.setEmptyView(emptyView);
						}

						@Override
						public void onRequestSuccess(
								final AlbumListJson userBaseInfoJson) {
							if (listData == null) {
								listData = new ArrayList<Album>();
							}
							listData.clear();
							// Prepends the placeholder only for the owner, so that position 0
							// lines up with the add-tile layout.
							if(AppStore.getUserId().equals(userId)){
								listData.add(new Album());
							}
							List<Album> l = UrlBuilder
									.getListData(userBaseInfoJson);
							if (l != null && l.size() > 0) {
								listData.addAll(l);
							}
							if (AppStore.getUserId().equals(userId)) {
								// Two-layout adapter: the index in the layout array matches
								// getItemViewType, so type 0 uses the add-tile layout and type 1
								// uses the photo cell.
								adapter = c_2
										.a(MeAlbumActivity.this,
												listData,
												new int[] {
														R.layout.activity_me_album_grid_item_add,
														R.layout.activity_me_album_grid_item },
												new j<Album>() {
													@Override
													public boolean isEnabled(
															int position) {
														return true;
													}

													@Override
													public int getItemViewType(
															int position) {
														return position == 0 ? 0
																: 1;
													}

													@Override
													public View getView(
															int position,
															View view,
															m viewHolder,
															Album t) {
														RoundedImageView iv = (RoundedImageView) viewHolder
																.a(view,
																		R.id.img);
														final RoundedImageView auditView = (RoundedImageView) viewHolder.a(view, R.id.audit);
														// The add tile has no image or audit state, so
														// loading and the overlay are skipped for it.
														if(getItemViewType(position)!=0){
															// The full image URL is imageHost plus the relative
															// img_url, passed to buildAvatarUrl with a size
															// computed from two p.a values and divided by four.
															String url=UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost
																	+ t.getImg_url(), (p.a(MeAlbumActivity.this)-p.a(60))/4);
															 ImageLoader.getInstance().displayImage(url, iv,new ImageLoadingListener(){

																	@Override
																	public void onLoadingStarted(
																			String imageUri,
																			View view
																			) {
																		
																	}

																	@Override
																	public void onLoadingFailed(
																			String imageUri,
																			View view,
																			FailReason failReason) {
																		
																	}
																	@Override
																	public void onLoadingComplete(
																			String imageUri,
																			View view,
																			Bitmap loadedImage) {
																		// Requests a redraw of the audit overlay once the
																		// photo bitmap has been set.
																		auditView.invalidate();
																	}

																	@Override
																	public void onLoadingCancelled(
																			String imageUri,
																			View view
																			) {
																		
																	}
			        													
			        												});
															// Overlay visibility is set on every bind because
															// grid cell views are recycled between positions.
															if(AUDIT_ING.equals(t.getAudit())){
																auditView.setVisibility(View.VISIBLE);
															}else if(AUDIT_PASS.equals(t.getAudit())){
																auditView.setVisibility(View.GONE);
																
															}
														}
														return view;
													}
												});
							} else {
								// Single-layout adapter for other users: every position, including
								// 0, is a photo.
								adapter = c_2
										.a(MeAlbumActivity.this,
												listData,
												R.layout.activity_me_album_grid_item,
												new h<Album>() {
													@Override
													public View getView(
															int position,
															View view,
															m viewHolder,
															Album t) {
														final ImageView iv = (ImageView) viewHolder
																.a(view,
																		R.id.img);
														final RoundedImageView auditView = (RoundedImageView) viewHolder.a(view, R.id.audit);
														String  url=UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost
																+ t.getImg_url(), (p.a(MeAlbumActivity.this)-p.a(60))/4);
														ImageLoader.getInstance().displayImage(url, iv,new ImageLoadingListener(){

															@Override
															public void onLoadingStarted(
																	String imageUri,
																	View view
																	) {
																
															}

															@Override
															public void onLoadingFailed(
																	String imageUri,
																	View view,
																	FailReason failReason) {
																
															}
															@Override
															public void onLoadingComplete(
																	String imageUri,
																	View view,
																	Bitmap loadedImage) {
																auditView.invalidate();
															}

															@Override
															public void onLoadingCancelled(
																	String imageUri,
																	View view
																	) {
																
															}
															
														});
														if(AUDIT_ING.equals(t.getAudit())){
															auditView.setVisibility(View.VISIBLE);
														}else if(AUDIT_PASS.equals(t.getAudit())){
															auditView.setVisibility(View.GONE);
															
														}
														
														return view;
													}
												});
							}
							gridView.setAdapter(adapter);
							// For the owner the list always holds the placeholder, so this branch
							// only triggers for an empty list from another user; setEmptyView then
							// lets the grid switch views itself.
							if (listData == null || listData.size() == 0) {
								emptyView.setVisibility(View.VISIBLE);
							}
							gridView.setEmptyView(emptyView);
							cancelLoadingDialog();
						}

					});
			// The add-media listener is only attached once a userId exists; onCreate hides this
			// button for other users.
			addMediaView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					event("album_add_av");
					initMedioList();
				}
			});
		}
	}
	
	/**
	 * Builds a bottom popup with two entries, video and audio introduction, anchored to
	 * headerView. The video entry opens MeVideoCaptureActivity; the audio entry opens an activity
	 * whose class name comes from a string resource.
	 */
	final void initMedioList() {
		ArrayList<ActionPopupItem> actionPopupItems = new ArrayList<ActionPopupItem>();
		ActionPopupItem addImag = new ActionPopupItem(
				getString(R.string.popup_vedio_introduce_text),
				new View.OnClickListener() {

					public void onClick(View v) {
						event("album_add_video");
						Intent intent = new Intent(MeAlbumActivity.this,
								MeVideoCaptureActivity.class);
						startActivity(intent);
						bottomp.dismiss();
					}
				});
		ActionPopupItem editFeelings = new ActionPopupItem(
				getString(R.string.popup_audio_introduce_text),
				new View.OnClickListener() {

					public void onClick(View v) {
						event("album_add_audio");
						Intent intent = new Intent();
						// The target is resolved by class name within this app's own package
						// instead of by a class reference.
						intent.setClassName(getPackageName(),
								getString(R.string.class_me_audio_activity));
						startActivity(intent);
						bottomp.dismiss();
					}
				});
		actionPopupItems.add(addImag);
		actionPopupItems.add(editFeelings);
		bottomp = new ActionPopup(this, actionPopupItems);
		bottomp.showAtLocation(headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}
	/**
	 * Does nothing without a video path. Video files share soundHost with audio. A preview image
	 * is loaded from the video URL with an options query appended, and the play button opens
	 * ProfileVideoActivity with the user and the full video path.
	 */
	private void initVideo() {

		if (!TextUtils.isEmpty(user.getVideo_url())) {
			videoUrl = UrlBuilder.soundHost + user.getVideo_url();
			// The width and height values put into this query come from p.a(60) and p.a(80).
			String options = "?vframe/jpg/offset/1/w/" + p.a(60) + "/h/"
					+ p.a(80)
					+ "/rotate/auto";
			 ImageLoader.getInstance().displayImage(
					 videoUrl + options, videoPlayBg);
			videoContainer.setVisibility(View.VISIBLE);
			videoPlayView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					event("album_play_video");
					Intent intent = new Intent(MeAlbumActivity.this,ProfileVideoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("user", user); 
					bundle.putString("path",UrlBuilder.soundHost + user.getVideo_url());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}
	/**
	 * Wrapped in runOnUiThread so it can be called both from a click and from the download error
	 * callback, whose thread is not fixed here.
	 */
	final void pauseAudio() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AudioPlayer.pause();
				audioPlayView.setVisibility(View.VISIBLE);
				audioPauseView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Swaps the buttons on the UI thread, then uses a new thread to either resume a paused player
	 * or start fresh playback. The completion listener posts back to the UI thread to restore the
	 * play button.
	 */
	final void playAudio() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				audioPlayView.setVisibility(View.GONE);
				audioPauseView.setVisibility(View.VISIBLE);
				new Thread() {
					public void run() {
						if (AudioPlayer.isPaused()) {
							AudioPlayer.resume();
						} else {
							AudioPlayer.play(audioUrl,
									new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer mp) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													audioPlayView
															.setVisibility(View.VISIBLE);
													audioPauseView
															.setVisibility(View.GONE);
												}
											});
										}
									});
						}
					};
				}.start();
			}
		});
	}

	/**
	 * Asks the server for an upload token. A response code of 200 starts the upload chain at index
	 * 0 with the token from getResult().getSuccess(). Any other code, or a request failure, shows
	 * a message and closes the loading dialog, which ends the upload.
	 */
	private void requestTokenAndUpload() {
		JsonRequest<StringJson> request = new JsonRequest<StringJson>(
				StringJson.class);
		request.setUrl(UrlBuilder.getQiniuUploadTokenUrl("muai-image"));
		spiceManager.execute(request,
				new RequestListener<StringJson>() {
					@Override
					public void onRequestFailure(SpiceException spiceException) {
						spiceException.printStackTrace();
						aj.a(
								MeAlbumActivity.this,
								getStringByIds(R.string.toast_upload_failure_try_later_text));
						if (loadingDialog != null && loadingDialog.isShowing())
							loadingDialog.dismiss();
					}

					@Override
					public void onRequestSuccess(final StringJson response) {
						if (response.getCode() == 200) {
							uploadBatchImageToAlbum(0, response.getResult()
									.getSuccess());
						} else {
							aj.a(
									MeAlbumActivity.this,
									getStringByIds(R.string.toast_upload_failure_try_later_text));
							if (loadingDialog != null && loadingDialog.isShowing())
								loadingDialog.dismiss();
						}
					}

				});
	}

	/**
	 * Refetches the list and refills the same listData with the placeholder at index 0, then
	 * notifies the existing adapter. It is only reached from the upload callbacks, which start
	 * from the owner's add tile, so the placeholder matches the two-type adapter built for the
	 * owner.
	 */
	final void updateListData() {
		JsonRequest<AlbumListJson> request = new JsonRequest<AlbumListJson>(
				AlbumListJson.class);
		request.setUrl(UrlBuilder.getUserImageListUrl(userId));
		spiceManager.execute(request,
				new RequestListener<AlbumListJson>() {
					@Override
					public void onRequestFailure(SpiceException spiceException) {
						toast(getString(R.string.me_album_list_update_failure));
						spiceException.printStackTrace();
					}

					@Override
					public void onRequestSuccess(
							final AlbumListJson userBaseInfoJson) {
						if (listData == null) {
							listData = new ArrayList<Album>();
						}
						listData.clear();
						listData.add(new Album());
						listData.addAll(((ListJson<Album>) userBaseInfoJson
								.getResult()).getData());
						adapter.notifyDataSetChanged();
					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; the selector returns the chosen paths under
		// "select_result".
		if (resultCode == RESULT_OK) {
			// Get the result list of select image paths
			 selectedPaths = data
					.getStringArrayListExtra("select_result");
			// An empty selection starts no upload. Otherwise the dialog shown here is later closed
			// by the token failure handler or by the last per-image callback.
			if(selectedPaths.size()>0){
				requestTokenAndUpload();
				showLoadingDialog(getStringByIds(R.string.dialog_upload_imag_ing_text));
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_album);
		// Reads user_id, title and a serialized User from the extras; when no User was passed,
		// AppStore.getUser(true) is used instead.
		userId = getIntent().getStringExtra("user_id");
		title = getIntent().getStringExtra("title");
		user = (User) getIntent().getExtras().getSerializable("user"); 
		if(user==null){
			user=AppStore.getUser(true);
		}
		if (title != null) {
			initHeaderView(title, true);
		} else {
			initHeaderView(R.string.title_activity_profile_album, true);
		}
		// Registration lets the onEvent methods below receive events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		gridView = (FixGridView) ap.a(this, R.id.gridview);
		emptyView = (EmptyView) ap.a(this, R.id.empty);
		// Header views are looked up inside grid_header rather than in the activity root.
		View headerGridView =ap.a(this, R.id.grid_header);
		medioContainer=(LinearLayout) ap.a(headerGridView, R.id.medio_container);
		addMediaView=(ImageView) ap.a(headerGridView, R.id.add_medio);
		videoContainer = (RelativeLayout) ap.a(headerGridView, R.id.vedio_container);
		audioContainer = (RelativeLayout) ap.a(headerGridView, R.id.audio_container);
		audioPlayView = (ImageView) ap.a(headerGridView, R.id.audio_play);
		audioPauseView = (ImageView) ap.a(headerGridView, R.id.audio_pause);
		videoPlayView = (ImageView) ap.a(headerGridView, R.id.vedio_play);
		videoPlayBg = (ImageView) ap.a(headerGridView, R.id.vedio_play_bg);
		phototTitleView = (TextView) ap.a(headerGridView, R.id.photot_title);
		introduceTitleView = (TextView) ap.a(headerGridView, R.id.introduce_title);
		emptyView.setEmptyText(R.string.empty_album_list);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For the owner, position 0 opens the selector (camera on, up to 9 images, mode
				// 1). A photo tap sends lists that skip the placeholder and a position shifted
				// down by one. For example, tapping position 3 opens the third photo, at index 2
				// of the list.
				if (AppStore.getUserId().equals(userId)) {
					if (position == 0) {
						
						event("album_add_photo");
						// Launch image selector
					    Intent intent = new Intent(MeAlbumActivity.this, MultiImageSelectorActivity.class);
					    // Whether show camera
					    intent.putExtra("show_camera", true);
					    // Max image selection count
					    intent.putExtra("max_select_count", 9);
					    // Multi-select mode
					    intent.putExtra("select_count_mode", 1);
					    // Start image selector
					    startActivityForResult(intent, ALBUM_REQUEST_CODE);
					} else if (position > 0) {
						event("album_large_photo");
						ArrayList<String> list = new ArrayList<String>();
						ArrayList<String> list_ids = new ArrayList<String>();
						for (int i = 1; i < listData.size(); i++) {
							list.add(listData.get(i).getImg_url());
							list_ids.add(listData.get(i).getId());
						}
						Intent intent = new Intent(MeAlbumActivity.this,
								MeAlbumGalleryActivity.class);
						intent.putStringArrayListExtra("album_list", list);
						intent.putStringArrayListExtra("album_list_ids",
								list_ids);
						intent.putExtra("album_list_pos", position - 1);
						intent.putExtra("user_id", AppStore.getUserId());
						intent.putExtra("user_name", AppStore.getCurrentUser()
								.getUser_name());
						startActivity(intent);

					}
				} else {
					// For other users, every entry is sent and the position is unchanged, together
					// with the viewed user, the fromMeblum flag and no id list.
					event("album_large_photo");
					//browser image
					ArrayList<String> list = new ArrayList<String>();
					ArrayList<String> list_ids = new ArrayList<String>();
					for (int i = 0; i < listData.size(); i++) {
						list.add(listData.get(i).getImg_url());
						list_ids.add(listData.get(i).getId());
					}
					event("profile_large_photo");
					Intent intent = new Intent(MeAlbumActivity.this,
							MeAlbumGalleryActivity.class);
					intent.putStringArrayListExtra("album_list", list);
					intent.putExtra("album_list_pos", position);
					intent.putExtra("user_id", user.getId());
					intent.putExtra("user_name", user.getUser_name());
					intent.putExtra("fromMeblum", true);
					Bundle bundle=new Bundle();
					bundle.putSerializable("user", user); 
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}

		});
		// The loading dialog cannot be cancelled by the user; the initListData callbacks close it.
		initLoadingDialog();
		loadingDialog.setCancelable(false);
		showLoadingDialog(getStringByIds(R.string.dialog_loading_text) + "...");
		initListData();
		// For other users, the add button is hidden and the header titles change. The whole media
		// container is hidden when neither a video nor an audio path exists.
		if (!AppStore.getUserId().equals(userId)) {
			addMediaView.setVisibility(View.GONE);
			phototTitleView.setText(getString(R.string.me_album_ta_photo_text));
			introduceTitleView.setText(getString(R.string.me_album_ta_introduce_text));
			if(TextUtils.isEmpty(user.getVideo_url())&&TextUtils.isEmpty(user.getAudio_url()))
			medioContainer.setVisibility(View.GONE);
		}
		// Both run for any user; each one returns early when its path is empty.
		initVideo();
		initAudio();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback only if it is running, then releases the player after unregistering from
		// EventBus.
		if (AudioPlayer.isPlaying()) {
			AudioPlayer.stop();
		}
		EventBus.getDefault().unregister(this);
		AudioPlayer.release();
	}

	/**
	 * A deleted image triggers a full reload through initListData, which also builds a new
	 * adapter.
	 */
	public void onEvent(DeleteImageEvent event) {
		initListData();
	}
	public void onEvent(UpdateAudioEvent event) {
		initAudio();
	}
	public void onEvent(UpdateVideoEvent event) {
		initVideo();
	}
	// ----------------spiceService--------------------
	@Override
	protected void onStart() {
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Playback is released on stop, and the buttons are reset so that returning to the screen
		// shows the play button.
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		AudioPlayer.release();
		audioPlayView.setVisibility(View.VISIBLE);
		audioPauseView.setVisibility(View.GONE);
		super.onStop();
	}

	/**
	 * Reports progress per image. With 3 selected paths, success at index 1 shows "2/3" and
	 * refreshes the grid; the dialog closes only when the index is the last one.
	 */
	ItemResultListener uploadBatchResultCallBack = new ItemResultListener() {
		
		@Override
		public void onOneSuccess(int index) {
			loadingDialog.setMessage(String.format(getString(R.string.dialog_already_upload_text), (index+1)+"/"+selectedPaths.size()));
			updateListData();
			if(index==selectedPaths.size()-1&&loadingDialog!=null&&loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
		
		// Shows a 1-based failure number; for example, index 0 reports image 1. On the last index
		// it closes the dialog and refreshes the list once.
		@Override
		public void onOneFailure(int index) {
			aj.a(MeAlbumActivity.this,
					String.format(getString(R.string.dialog_upload_image_failure_text), (index+1)));
			if(index==selectedPaths.size()-1){
				if(loadingDialog!=null&&loadingDialog.isShowing())
					loadingDialog.dismiss();
				updateListData();
			}
		}
	};
	/**
	 * Drives the sequential chain: after the update success, the update failure or the upload
	 * failure for an index, it informs the result listener and starts the next index with the same
	 * token. For 3 paths, indexes 0 and 1 each start the next one, and index 2 stops the chain
	 * because 2 equals size minus one. Upload success alone only logs.
	 */
	private IndexedImageListener uploadBatchCallBack = new IndexedImageListener() {

		
		@Override
		public void onImageUploadSuccess(int index) {
			z.b("onImageUploadSuccess:" + index);
		}

		@Override
		public void onImageUploadFailure(int index, String token,
				String message) {
			z.b("onImageUploadFailure:" + index + ", message:"
					+ message);
			if(uploadBatchResultCallBack!=null)
				uploadBatchResultCallBack.onOneFailure(index);
			if (index < selectedPaths.size() - 1)
				uploadBatchImageToAlbum(index + 1, token);
		}

		@Override
		public void onImageUpdateSuccess(int index, String token) {
			z.b("onImageUpdateSuccess:" + index);
			if(uploadBatchResultCallBack!=null)
				uploadBatchResultCallBack.onOneSuccess(index);
			if (index < selectedPaths.size() - 1) 
				uploadBatchImageToAlbum(index + 1, token);
		}

		@Override
		public void onImageUpdateFaulure(int index, String token) {
			z.b("onImageUpdateFaulure:" + index);
			if(uploadBatchResultCallBack!=null)
				uploadBatchResultCallBack.onOneFailure(index);
			if (index < selectedPaths.size() - 1)
				uploadBatchImageToAlbum(index + 1, token);
		}
	};

	/**
	 * Hands the whole path list, the starting index and the token to AlbumBatchUploader, which
	 * reports back through uploadBatchCallBack.
	 */
	public void uploadBatchImageToAlbum(int index, String token) {
		AlbumBatchUploader.uploadBatch(spiceManager,
				token, selectedPaths, index,uploadBatchCallBack);

	}
}
