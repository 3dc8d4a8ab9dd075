/*
 * Pager adapter over a fixed list of prebuilt page views, one per position; it adds the view on
 * instantiate and removes it on destroy, and uses the view itself as the item key.
 */
package com.brivonex.marriage.platform.widget.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public EmojiPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list, so a later instantiate adds the same instance again.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

}
