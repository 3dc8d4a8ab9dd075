/*
 * Shows a centered short toast that reports a task reward. The constructor inflates the toast
 * layout once and maps digit keys to image resources. Each show call sets the type and tag icons
 * from task_type, rebuilds the digit images from task_num, and shows a new Toast that reuses the
 * same view. Anything a call leaves unset therefore keeps its value from the previous call.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.z;
import com.brivonex.marriage.platform.R;

import java.util.HashMap;

public class TaskToast {
	private Context context;
	private View toastView;
	private ImageView typeIcon;
	private LinearLayout numContainer;
	private ImageView tagIcon;
	
	/**
	 * Keys are "im_tk_no" followed by one digit, 0 through 9.
	 */
	private HashMap<String, Integer> imageResIds = new HashMap<String, Integer>();
	
	public TaskToast(Context context){
		this.context = context;
		imageResIds.put("im_tk_no0", R.mipmap.im_tk_no0);
		imageResIds.put("im_tk_no1", R.mipmap.im_tk_no1);
		imageResIds.put("im_tk_no2", R.mipmap.im_tk_no2);
		imageResIds.put("im_tk_no3", R.mipmap.im_tk_no3);
		imageResIds.put("im_tk_no4", R.mipmap.im_tk_no4);
		imageResIds.put("im_tk_no5", R.mipmap.im_tk_no5);
		imageResIds.put("im_tk_no6", R.mipmap.im_tk_no6);
		imageResIds.put("im_tk_no7", R.mipmap.im_tk_no7);
		imageResIds.put("im_tk_no8", R.mipmap.im_tk_no8);
		imageResIds.put("im_tk_no9", R.mipmap.im_tk_no9);
		
		toastView = LayoutInflater.from(context).inflate(R.layout.toask_task, null);
		typeIcon = (ImageView) ap.a(toastView, R.id.task_type);
		numContainer = (LinearLayout) ap.a(toastView, R.id.task_num);
		tagIcon = (ImageView) ap.a(toastView, R.id.task_tag);
	}
	
	public void show(String task_type, String task_num){
		
		// Only "0" and "1" change the icons; any other or empty type leaves them as the last call
		// set them.
		if(!TextUtils.isEmpty(task_type)){
			if(task_type.equals("0")){
				typeIcon.setImageResource(R.mipmap.im_tk_jifen);
				tagIcon.setImageResource(R.mipmap.im_tk_integration_little);
			}else if(task_type.equals("1")){
				typeIcon.setImageResource(R.mipmap.im_tk_jinbi);
				tagIcon.setImageResource(R.mipmap.im_tk_golden);
			}
		}
		
		// Each character picks one digit image, e.g. "25" looks up im_tk_no2 and then im_tk_no5.
		// task_num must hold only the digits 0 to 9, the only keys in the map.
		if(!TextUtils.isEmpty(task_num)&&task_num.length()>0){
			numContainer.removeAllViews();
			for(int i=0;i<task_num.length();i++){
				String imageKey = "im_tk_no"+task_num.charAt(i);
				z.a("key:"+imageKey);
				Integer resId = imageResIds.get(imageKey);
				ImageView numIcon = new ImageView(context);
				numIcon.setImageResource(resId);
				numContainer.addView(numIcon);
			}
		}
		
		Toast t = new Toast(context);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.setDuration(Toast.LENGTH_SHORT);
		
	  	t.setView(toastView);
	  	t.show();
	}

}
