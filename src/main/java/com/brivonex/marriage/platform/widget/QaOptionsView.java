/*
 * Vertical list of tappable option rows built from text. setOptions(String) splits the text on
 * "<br>" and adds one TextView per option. Each row is tagged with its own text and given the
 * click listener that is current at that moment. setOptionClickListener with an
 * OnOptionClickListener wraps that listener so a tap reports the row's tag. A listener must be set
 * before the options are built, because existing rows keep the one they were given.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;

import java.util.ArrayList;
import java.util.List;

public class QaOptionsView extends LinearLayout{
	
	/**
	 * Serves as the layout's left, top and right padding and as each row's bottom margin, so the
	 * last row's margin supplies the bottom spacing.
	 */
	private int padding = p.a(10.0F);
	private int innerPadding = p.a(12.0F);
	private OnClickListener clickListener;
	private List<String> options;
	
	public QaOptionsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		options = new ArrayList<String>();
		init();
	}

	public QaOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		options = new ArrayList<String>();
		init();
	}
	
	public QaOptionsView(Context context) {
		super(context);
		options = new ArrayList<String>();
		init();
	}
	
	private void init(){
		setOrientation(LinearLayout.VERTICAL);
		setPadding(padding, padding, padding, 0);
	}
	
	private void addOptionViews(){
		for(String option : options){
			TextView textView = new TextView(getContext());
			textView.setBackgroundResource(R.drawable.list_item);
			textView.setText(option);
			textView.setTag(option);
			textView.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
			LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, padding);
			textView.setLayoutParams(lp);
			textView.setOnClickListener(clickListener);
			addView(textView);
		}
	}
	
	public void setOptionClickListener(OnClickListener listener){
		this.clickListener = listener;
	}

	/**
	 * Told the text of the tapped option.
	 */
	public interface OnOptionClickListener {
		void onClick(String value);
	}

	public void setOptionClickListener(final OnOptionClickListener listener){
		setOptionClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick((String) v.getTag());
			}
		});
	}
	
	/**
	 * E.g. "Yes<br>No" gives two rows; a trailing "<br>" adds no empty row, since String.split
	 * drops trailing empty strings.
	 */
	public void setOptions(String source){
		options.clear();
		for(String option : source.split("<br>")){
			options.add(option);
		}
		addOptionViews();
	}
	
	/**
	 * Only replaces the list reference and builds no views; a later setOptions(String) clears this
	 * same list object.
	 */
	public void setOptions(List<String> options){
		this.options = options;
	}
	
}
