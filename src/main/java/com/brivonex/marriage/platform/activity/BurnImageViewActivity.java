/*
 * Shows a "burn after reading" image message and lets the viewer buy it, view it once while
 * pressing the screen, and then have it marked as destroyed. Viewing is allowed when the message
 * is paid and unread, when its price is zero, or when the current user sent it. The purchase goes
 * through BurnPaymentService and then sets local_burn_paid in the LitePal database. A press starts
 * a 30-second countdown that runs once per screen. A finger release (after one second), the end of
 * the countdown or leaving through the back dialog calls timeToDestroyImg, which sets
 * local_burn_read, posts the reloaded message on EventBus and finishes the activity.
 */
package com.brivonex.marriage.platform.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.BurnPaymentService;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.model.Message;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

public class BurnImageViewActivity extends ExtendBaseActivity{

	/**
	 * Read from the "burn_message" extra, then replaced by a fresh database copy after a purchase
	 * or destroy, so the state checks always see the stored flags.
	 */
	Message message;
	private ViewGroup fullView;
	private ImageView imgView;
	TextView downloadStatusView;
	TextView buyView;
	TextView timeView;
	private View contentContainer;
	/**
	 * Started in onStart and stopped in onStop; the purchase request runs on it.
	 */
	private SpiceManager spiceManager = new SpiceManager(HttpClientSpiceService.class);
	
	/**
	 * Keeps the countdown runnable from being posted twice, so pressing again does not restart the
	 * 30 seconds.
	 */
	private boolean hasTouchDown = false;
	/**
	 * Seconds left, shown by touchTimeRunnable and lowered by one on each tick.
	 */
	int countTime = 30;
	/**
	 * Holds the delayed destroy posted on finger release; cleared in timeToDestroyImg and
	 * onDestroy.
	 */
	private Handler closeHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_burn_image_view);
		
		// Every later method reads message without a null check, so the starting intent must carry
		// this extra.
		message = (Message) getIntent().getSerializableExtra("burn_message");
		
		initLoadingDialog();
		initHeaderView(getTitle().toString(), true);
		
		initView();
	}
	
	/**
	 * Since && binds tighter than ||, this is the same viewer test as startTouchDown, so lifting
	 * the finger on a viewable image always destroys it one second later.
	 */
	final void endTouchUp() {
		if (message.getLocal_burn_paid() == 1 && message.getLocal_burn_read() == 0 
				|| message.getPrice() == 0 || AppStore.getUserId().equals(message.getFrom_client_id())) {
			closeHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					timeToDestroyImg();
				}
			}, 1000);
		}
	}
	
	private void initView() {
		fullView = (ViewGroup) ap.a(this, R.id.fullview);
		imgView = (ImageView) ap.a(this, R.id.img);
		downloadStatusView = (TextView) ap.a(this, R.id.download_status);
		buyView = (TextView) ap.a(this, R.id.buy);
		timeView = (TextView) ap.a(this, R.id.time);
		contentContainer = ap.a(this, R.id.content_container);
		// Returning true on ACTION_DOWN is what lets the view go on to receive the matching UP or
		// CANCEL; other actions are left unconsumed.
		fullView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isConsumed = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startTouchDown();
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					endTouchUp();
				} else {
					isConsumed = false;
				}
				return isConsumed;
			}
		});
		loadBurnImageToCache();
	}
	
	private void loadBurnImageToCache() {
		String url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + message.getAlt(), p.a(100f));
		String loadImageUrl = url;
		if (!TextUtils.isEmpty(message.getLocal_img())) {
			loadImageUrl = "file://" + message.getLocal_img();
		}
		ImageLoader.getInstance().loadImage(loadImageUrl, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// If loading fails, the buy button is hidden, so a purchase is never offered for
				// an image that could not load.
				downloadStatusView.setText("");
				buyView.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				buyView.setVisibility(View.VISIBLE);
				refreshMessageState();
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	//刷新状态
	final void refreshMessageState() {
		// The format string must contain the price directly followed by the gold text for indexOf
		// to find the span. For example, with price 5 and gold text "G", "5G" is searched, and end
		// is start + 2.
		String cost = String.format(getString(R.string.burn_imageview_tip_text), message.getPrice());
		int start = cost.indexOf(message.getPrice() + getString(R.string.burn_imageview_gold_text));
		int end = start + (message.getPrice() + getString(R.string.burn_imageview_gold_text)).length();
		
		SpannableString spannableString = new SpannableString(cost); 
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.global_primary_color)); 
		spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		downloadStatusView.setText(spannableString);
		
		// Picks one of three states: already read shows the destroyed text; unpaid, priced and not
		// sent by this user offers the buy action; anything else is viewable and shows the press
		// hint.
		if (message.getLocal_burn_read() == 1) {
			downloadStatusView.setVisibility(View.INVISIBLE);
			buyView.setText(getString(R.string.burn_imageview_content_destroy_text));
			buyView.setOnClickListener(null);
		} else if (message.getLocal_burn_paid() != 1 && message.getPrice() != 0 
				&& !AppStore.getUserId().equals(message.getFrom_client_id())) {
			buyView.setText(getString(R.string.burn_image_click_buy_text));
			buyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showBuyDialog();
				}
			});
		} else {
			// This replaces the colored price tip set above, since a viewable image needs no
			// price.
			downloadStatusView.setText(getString(R.string.burn_imageview_success_tip_text));
			buyView.setText(getString(R.string.burn_imageview_long_click_text));
			buyView.setOnClickListener(null);
		}
	}
	
	/**
	 * Shows the loading indicator and sends the purchase request with the sender id, price and
	 * content; no confirmation is shown first.
	 */
	final void showBuyDialog() {
    	showLoadingDialog(getString(R.string.dialog_buy_ing_text));
    	 BurnPaymentService.getInstance().buyBurnImage(spiceManager, new SuccessCallback<OString>() {
             @Override
             public void onSuccess(OString result) {
             	cancelLoadingDialog();
             	toast(getString(R.string.toast_buy_success_text));
             	
             	// The paid flag is written by row id and the message is reloaded before
             	// refreshMessageState, because that method reads getLocal_burn_paid from this
             	// object.
             	ContentValues values = new ContentValues();
         		values.put("local_burn_paid", 1);
         		int updated = DataSupport.update(Message.class, values, message.getId());
         		z.a("update local_burn_paid result:" + updated);
         		
         		message = DataSupport.find(Message.class, message.getId());

         		//更新界面
         		EventBus.getDefault().post(message);
         		
         		EventBus.getDefault().post(new UpdateUserEvent());
         		refreshMessageState();
             }

             @Override
             public void onError(int code, String msg) {
             	cancelLoadingDialog();
                 // Code 3 is shown as the not-enough-gold dialog; any other code goes to the
                 // generic error toast.
                 if (code == 3) {
                     showMoneyNotEnough();
                 } else {
                     errorToast(code, msg);
                 }
             }
         }, message.getFrom_client_id(), message.getPrice(), message.getContent());
	}
	
	final void showMoneyNotEnough() {
		showGoldCommonDialog(getString(R.string.dialog_gold_tip_text), "");
	}
	
	final void startTouchDown() {
		//1.更新界面
		//去掉内容容器
		//放大图片，全屏显示图片
		//显示剩余秒数
		if ((message.getLocal_burn_paid() == 1 && message.getLocal_burn_read() == 0) 
				|| message.getPrice() == 0 || AppStore.getUserId().equals(message.getFrom_client_id())) {
			//初次touch down
			if (!hasTouchDown) {
				// Only the first press starts the countdown; later presses just show the image
				// again while the count continues.
				hasTouchDown = true;
				touchTimeHandler.post(touchTimeRunnable);
			}
			
			// Switches to full-screen viewing by hiding the content container and the header.
			imgView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			
			contentContainer.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
			fullView.setBackgroundColor(getResources().getColor(R.color.global_img_bg_color));
			
			// Same URL choice as loadBurnImageToCache, so the preloaded image is the one
			// displayed.
			String url = UrlBuilder.buildAvatarUrl(UrlBuilder.imageHost + message.getAlt(), p.a(100f));
			String loadImageUrl = url;
			if (!TextUtils.isEmpty(message.getLocal_img())) {
				loadImageUrl = "file://" + message.getLocal_img();
			}
			ImageLoader.getInstance().displayImage(loadImageUrl, imgView, AppStore.getPlainImageOptions());
		}
	}
	
	Handler touchTimeHandler = new Handler();
	/**
	 * Each tick shows countTime, schedules itself one second later, then lowers the count. The
	 * first tick shows 30, and the tick that finds 0 comes 30 seconds later and calls
	 * timeToDestroyImg.
	 */
	private Runnable touchTimeRunnable = new Runnable() {
		@Override
		public void run() {
			//销毁
			if (countTime == 0) {
				timeToDestroyImg();
			}
			
			timeView.setText("" +  countTime);
			touchTimeHandler.postDelayed(this, 1000);
			countTime--;
		}
	};
	
	/**
	 * The layout is restored, the message reposted and the activity finished only when the update
	 * changed at least one row; with 0 rows the screen stays as it is.
	 */
	final void timeToDestroyImg() {
		ContentValues values = new ContentValues();
		values.put("local_burn_read", 1);
		int updated = DataSupport.update(Message.class, values, message.getId());
		z.a("update local_burn_read result:" + updated);
		
		//更新UI，提示用户图片已销毁
		if (updated > 0) {
			imgView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.GONE);
			
			headerView.setVisibility(View.VISIBLE);
			fullView.setBackgroundColor(getResources().getColor(R.color.global_content_bg_color));
			
			message = DataSupport.find(Message.class, message.getId());
			
			EventBus.getDefault().post(message);
			refreshMessageState();
			
			// Clears the pending release-close and the countdown so neither calls in again after
			// finish.
			closeHandler.removeCallbacksAndMessages(null);
			touchTimeHandler.removeCallbacksAndMessages(null);
			
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The dialog appears while the image is still unread and viewable. Confirm only dismisses
		// it so the user can keep viewing; cancel destroys the image and leaves.
		if ((message.getLocal_burn_paid() == 1 || message.getPrice() == 0 
				|| AppStore.getUserId().equals(message.getFrom_client_id())) && message.getLocal_burn_read() == 0) {
			final CommonDialog dialog = new CommonDialog(BurnImageViewActivity.this);
			dialog.setTitle(getString(R.string.dialog_important_tip_text));
			dialog.setContent(getString(R.string.dialog_image_obtain_success_text));
			dialog.setConfirmText(getString(R.string.dialog_scan_image_text));
			dialog.setCancelText(getString(R.string.dialog_exit_text));
			dialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setCancelListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					timeToDestroyImg();
					finish();
				}
			});
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued runnables so they do not run against a destroyed activity.
		closeHandler.removeCallbacksAndMessages(null);
		touchTimeHandler.removeCallbacksAndMessages(null);
	}

	@Override
    protected void onStart() {
        spiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        super.onStop();
    }
}
