/*
 * Shows one user guide image chosen by the drawable id in its arguments. On the last guide page it
 * shows an enter button that opens either the main or the registration activity and then finishes
 * the hosting activity. The destination is fixed in onCreate from the hosting activity's intent
 * extra "user_guide".
 */
package com.brivonex.marriage.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfeng.lesscode.core.ac;
import com.jayfeng.lesscode.core.ad;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

public class UserGuideFragment extends ExtendBaseFragment {

    private ImageView mImage;
    private TextView mEnter;
    private int mDrawableId;

    /**
     * Argument key holding the drawable id. Arguments must be supplied, since onCreate reads
     * getArguments() without a null check, and a missing key yields 0.
     */
    public static final String KEY = "user_guide_fragment";
    /**
     * A value of 1 opens the main activity; the default 0 and any other value open the
     * registration activity.
     */
    int toActivity = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mDrawableId = args.getInt(KEY);
        toActivity = getActivity().getIntent().getIntExtra("user_guide", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_guide, container, false);

        mImage = (ImageView) view.findViewById(R.id.image);
        mImage.setImageResource(mDrawableId);

        mEnter = (TextView) view.findViewById(R.id.enter);
        mEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toActivity == 1) {
                    Intent intent = new Intent();
                    // Target class names come from string resources and are resolved inside this
                    // app's own package.
                    intent.setClassName(getActivity().getPackageName(), getString(R.string.class_main_activity));
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClassName(getActivity().getPackageName(), getString(R.string.class_regist_activity));
                    startActivity(intent);
                }
                // Finishing the guide activity means Back does not return to the guide after
                // entering.
                getActivity().finish();
            }
        });

        // the enter button only shows on the last guide page
        if (mDrawableId == ac.a(getActivity(), AppStore.getUserGuideList()[AppStore.getUserGuideList().length - 1], ad.MIPMAP)) {
            mEnter.setVisibility(View.VISIBLE);
        } else {
            mEnter.setVisibility(View.GONE);
        }

        return view;
    }
}
