/*
 * Shows the user's favorites as two FavoriteListFragment tabs, built with favorite_type 0 and 2
 * and switched by two radio buttons. The intent's favorite_type extra picks the starting tab. Only
 * that tab's fragment is attached at first. changeFrament attaches the other on its first switch
 * and swaps between the two afterwards, with currentFragment tracking the one shown.
 */
package com.brivonex.marriage.platform.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.fragment.FavoriteListFragment;

public class MeFavoriteActivity extends ExtendBaseActivity {

	private ImageView left;
	RadioButton favorite_btn;
	RadioButton favorited_btn;
	private Fragment currentFragment;
	Fragment favoriteFragment;
	Fragment favoritedFragment;

	private static final String TAB_FAVORITE = "favorite";
	private static final String TAB_FAVORITED = "favorited";
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_favorite);
		// Without a signed-in user the rest of the setup is skipped.
		if (AppStore.getUser(true) == null) {
			finish();
			return;
		}
		// The back image gets a tinted return icon and closes the screen when clicked.
		left = ap.a(this, R.id.left);
		Drawable leftDrawable = getResources().getDrawable(
				R.mipmap.nav_btn_return_normal);
		Drawable newleftDrawable = q
				.a(leftDrawable, getResources().getColorStateList(
						R.color.global_item_drawable_tint_color));

		left.setImageDrawable(newleftDrawable);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		favorited_btn = (RadioButton) ap.a(this, R.id.favorited_btn);
		favorited_btn
				.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					// Acts only on becoming checked, and then unchecks the other button itself so
					// just one tab stays selected.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							event("me_present_tab_favorited");
							changeFrament(favoritedFragment, TAB_FAVORITED);
							favorited_btn.setChecked(true);
							favorite_btn.setChecked(false);
						}
					}
				});
		favorite_btn = (RadioButton) ap.a(this, R.id.favorite_btn);
		favorite_btn
				.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							event("me_present_tab_favorite");
							changeFrament(favoriteFragment, TAB_FAVORITE);
							favorite_btn.setChecked(true);
							favorited_btn.setChecked(false);
						}
					}
				});

		fragmentManager = getSupportFragmentManager();

		favoritedFragment = new FavoriteListFragment();
		favoriteFragment = new FavoriteListFragment();
		// favorite_type 2 opens the favorited tab, no type the favorite tab. initFragment adds
		// only the tab shown.
		boolean favorited = getIntent().getIntExtra("favorite_type", 0) == 2;
		// currentFragment must be set before initFragment, which attaches it with the matching
		// tag.
		currentFragment = favorited ? favoritedFragment : favoriteFragment;
		Bundle bundle = new Bundle();
		// Arguments are set before either fragment is attached; type 2 lists the favorited side
		// and type 0 the favorite side.
		bundle.putInt("favorite_type", 2);
		favoritedFragment.setArguments(bundle);
		Bundle bundle1 = new Bundle();
		bundle1.putInt("favorite_type", 0);
		favoriteFragment.setArguments(bundle1);
		initFragment();
		// Checking the starting button fires its listener, which calls changeFrament with the
		// fragment that is already current, so no second transaction runs.
		favorite_btn.setChecked(!favorited);
		favorited_btn.setChecked(favorited);
	}

	private void initFragment() {
		FragmentTransaction transaction = fragmentManager.a();

		transaction.a(R.id.fragments, currentFragment,
				currentFragment == favoritedFragment ? TAB_FAVORITED : TAB_FAVORITE).a();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Does nothing when the target is already shown. A target not yet added goes through the
	 * branch that places it in R.id.fragments under its tag; one already added takes the other
	 * branch. Either way the target becomes currentFragment.
	 */
	public void changeFrament(Fragment targetFragment, String tag) {
		if (targetFragment != currentFragment) {
			FragmentTransaction transaction = fragmentManager.a();
			if (!targetFragment.isAdded())
				transaction.a(currentFragment)
						.a(R.id.fragments, targetFragment, tag).a();
			else {
				transaction.a(currentFragment).b(targetFragment).a();

			}
			currentFragment = targetFragment;
		}

	}

}
