/*
 * Shows the user's verification status for phone, ID card, avatar and profile completeness, and
 * opens the matching verification screen from each button. On create, and again whenever an
 * UpdateAuthEvent arrives on EventBus, it fetches CertificationJson through the SpiceManager. On
 * code 200, setDataView restyles each button, icon and rating bar. EventBus registration in
 * onCreate is paired with unregistering in onDestroy, and the SpiceManager is started in onStart
 * and stopped in onStop.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.CertificationJson;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

public class CertificationActivity extends ExtendBaseActivity implements
		View.OnClickListener {
	private Button identity_card_certification;
	private Button phone_certification;
	private Button avatar_certification;
	private Button pp_certification;
	private RatingBar credit_level_ratingBar;
	private RatingBar info_ratingBar;
	private RatingBar idcard_pass_ratingBar;
	private RatingBar phone_pass_ratingBar;
	private RatingBar img_pass_ratingBar;
	private ImageView identity_card_imgv;
	private ImageView phone_imgv;
	private ImageView avatar_imgv;
	private ImageView pp_imgv;

	/**
	 * Reused by every click branch; it holds only the most recently launched intent.
	 */
	private Intent intent;
	private SpiceManager spiceManager = new SpiceManager(
			HttpClientSpiceService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		initHeaderView(getTitle().toString(), true);

		// Needed so onEvent(UpdateAuthEvent) can reload the status; it must be undone in
		// onDestroy.
		EventBus.getDefault().register(this);

		initLoadingDialog();
		initView();
		setEvent();
		requestNetworkData();

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Reloads the list when another screen posts an auth update, so a finished verification shows
	 * up on return.
	 */
	public void onEvent(UpdateAuthEvent event) {
		requestNetworkData();
	}

	@Override
	public void onStart() {
		spiceManager.start(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		super.onStop();
	}

	private void initView() {
		identity_card_certification = (Button) ap.a(this,
				R.id.identity_card_certification);
		phone_certification = (Button) ap.a(this,
				R.id.phone_certification);
		avatar_certification = (Button) ap.a(this,
				R.id.avatar_certification);
		pp_certification = (Button) ap.a(this, R.id.pp_certification);

		credit_level_ratingBar = (RatingBar) ap.a(this,
				R.id.credit_level_ratingBar);
		info_ratingBar = (RatingBar) ap.a(this, R.id.info_ratingBar);

		idcard_pass_ratingBar = (RatingBar) ap.a(this,
				R.id.idcard_pass_ratingBar);
		phone_pass_ratingBar = (RatingBar) ap.a(this,
				R.id.phone_pass_ratingBar);
		img_pass_ratingBar = (RatingBar) ap.a(this, R.id.img_pass_ratingBar);

		identity_card_imgv = (ImageView) ap.a(this, R.id.identity_card_imgv);
		phone_imgv = (ImageView) ap.a(this, R.id.phone_imgv);
		avatar_imgv = (ImageView) ap.a(this, R.id.avatar_imgv);
		pp_imgv = (ImageView) ap.a(this, R.id.pp_imgv);
	}

	private void requestNetworkData() {
		// The loading dialog is dismissed in both the failure and the success callbacks.
		showLoadingDialog(getResources().getString(R.string.dialog_loading_text));
		JsonRequest<CertificationJson> request = new JsonRequest<CertificationJson>(
				CertificationJson.class);
		request.setUrl(UrlBuilder.getUserAuthListUrl());
		spiceManager.execute(request, new RequestListener<CertificationJson>() {
			@Override
			public void onRequestFailure(SpiceException spiceException) {
				toast(getResources().getString(R.string.load_data_faiture));
				spiceException.printStackTrace();
				cancelLoadingDialog();
			}

			@Override
			public void onRequestSuccess(CertificationJson resultString) {
				// Any code other than 200 leaves the views as they were; only the dialog is
				// closed.
				if (resultString.getCode() == 200) {
					setDataView(resultString);
				}
				cancelLoadingDialog();
			}
		});

	}

	private void setEvent() {
		identity_card_certification.setOnClickListener(this);
		phone_certification.setOnClickListener(this);
		avatar_certification.setOnClickListener(this);
		pp_certification.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The ID, phone and profile branches log an event name before navigating; the avatar
		// branch does not.
		if (id == R.id.identity_card_certification) {
			event("me_credit_item_id");
			intent = new Intent(CertificationActivity.this,
					CertificationIDActivity.class);
			startActivity(intent);
		} else if (id == R.id.phone_certification) {
			event("me_credit_item_phone");
			intent = new Intent(CertificationActivity.this,
					CertificationPhoneActivity.class);
			startActivity(intent);
		} else if (id == R.id.avatar_certification) {
			intent = new Intent(CertificationActivity.this,
					CertificationHeaderPhotoActivity.class);
			startActivity(intent);
		} else if (id == R.id.pp_certification) {
			event("me_credit_item_person");
			// The profile screen is started by a class name held in a string resource and resolved
			// within this app's package.
			intent = new Intent();
			intent.setClassName(getPackageName(),
					getString(R.string.class_me_edit_activity));
			startActivity(intent);
		}
	}

	/**
	 * Each status field uses the same scheme: 0 gives an enabled white-text button on bg_btn, 2
	 * gives a disabled gray "in progress" button, and any other value is treated as verified, with
	 * a disabled button, a colored icon and a filled rating bar.
	 */
	public void setDataView(CertificationJson json) {
		// The server's credit level is used directly as the star rating.
		credit_level_ratingBar.setRating(json.getResult().getCredit_level());

		// Only 0 and 2 are matched, so a value such as 1 falls through to the verified branch.
		if (json.getResult().getPhone_pass() == 0) {
			phone_certification.setText(getResources().getString(
					R.string.certification));
			phone_certification.setTextColor(0xffffffff);
			phone_certification.setBackgroundResource(R.drawable.bg_btn);
			phone_certification.setEnabled(true);
			phone_imgv.setImageResource(R.mipmap.me_ic_cxlist_phone_no);
		}else if(json.getResult().getPhone_pass() == 2){
			phone_certification.setText(getResources().getString(
					R.string.certification_ing));
			phone_certification.setTextColor(0xff9e9e9e);
			phone_certification.setEnabled(false);
			phone_certification.setBackgroundResource(R.drawable.trans);
			phone_imgv.setImageResource(R.mipmap.me_ic_cxlist_phone_no);
		} else {
			phone_certification.setEnabled(false);
			phone_certification.setBackgroundResource(R.drawable.trans);
			phone_certification.setText(getResources().getString(
					R.string.certification_already));
			// A verified phone fills one star, while verified ID, avatar and profile each fill
			// two.
			phone_pass_ratingBar.setRating(1);
			phone_certification.setTextColor(0xff9e9e9e);
			phone_imgv.setImageResource(R.mipmap.me_ic_cxlist_phone);
		}

		// idcard_pass uses the same codes as phone_pass.
		if (json.getResult().getIdcard_pass() == 0) {
			identity_card_certification.setText(getResources().getString(
					R.string.certification));
			identity_card_certification.setTextColor(0xffffffff);
			identity_card_certification.setBackgroundResource(R.drawable.bg_btn);
			identity_card_certification.setEnabled(true);
			identity_card_imgv.setImageResource(R.mipmap.me_ic_00identity);
		} else if (json.getResult().getIdcard_pass() == 2) {
			identity_card_certification.setText(getResources().getString(
					R.string.certification_ing));
			identity_card_certification.setTextColor(0xff9e9e9e);
			identity_card_certification.setEnabled(false);
			identity_card_certification.setBackgroundResource(R.drawable.trans);
			identity_card_imgv.setImageResource(R.mipmap.me_ic_00identity);
		} else {
			identity_card_certification.setEnabled(false);
			identity_card_certification.setBackgroundResource(R.drawable.trans);
			identity_card_certification.setText(getResources().getString(
					R.string.certification_already));
			idcard_pass_ratingBar.setRating(2);
			identity_card_certification.setTextColor(0xff9e9e9e);
			identity_card_imgv.setImageResource(R.mipmap.me_ic_00identity_red);
		}

		if (json.getResult().getImg_pass() == 0) {
			avatar_certification.setText(getResources().getString(
					R.string.certification));
			avatar_certification.setTextColor(0xffffffff);
			avatar_certification.setBackgroundResource(R.drawable.bg_btn);
			avatar_imgv.setImageResource(R.mipmap.me_ic_cxlist_status_no);
			avatar_certification.setEnabled(true);
		} else if(json.getResult().getImg_pass() == 2){
			avatar_certification.setText(getResources().getString(
					R.string.certification_ing));
			avatar_certification.setTextColor(0xff9e9e9e);
			avatar_certification.setBackgroundResource(R.drawable.trans);
			avatar_certification.setEnabled(false);
			avatar_imgv.setImageResource(R.mipmap.me_ic_cxlist_status_no);
		}else {
			img_pass_ratingBar.setRating(2);
			avatar_certification.setText(getResources().getString(
					R.string.certification_already));
			avatar_certification.setTextColor(0xff9e9e9e);
			avatar_certification.setBackgroundResource(R.drawable.trans);
			avatar_certification.setEnabled(false);
			avatar_imgv.setImageResource(R.mipmap.me_ic_cxlist_status);
		}

		// Profile completeness uses a threshold: 79 still offers the "improve" button, while 80 or
		// more counts as complete.
		if (json.getResult().getInfo() < 80) {
			pp_certification.setTextColor(0xffffffff);
			pp_certification.setText(getResources().getString(
					R.string.certification_improve));
			pp_certification.setBackgroundResource(R.drawable.bg_btn);
			pp_certification.setEnabled(true);
			pp_imgv.setImageResource(R.mipmap.me_ic_cxlist_pp_no);
		} else {
			info_ratingBar.setRating(2);
			pp_certification.setText(getResources().getString(
					R.string.certification_already_improve));
			pp_certification.setTextColor(0xff9e9e9e);
			pp_certification.setBackgroundResource(R.drawable.trans);
			pp_certification.setEnabled(false);
			pp_imgv.setImageResource(R.mipmap.me_ic_cxlist_pp);
		}
	}
}
