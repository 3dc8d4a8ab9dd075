/*
 * Custom view that draws three filled dots in a row and animates their radii. Each draw advances
 * every dot's {radius, step} pair through nextFrame, paints circles at the new radii, then
 * schedules the next draw. The three pairs start at different values, so the dots pulse out of
 * phase.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;

public class LoadingDotsView extends View {
	private  int[] radius1 = {p.a(6.0F), p.a(6.0F)};
	private int[] radius2 = {p.a(4.0F), p.a(4.0F)};
	private int[] radius3 = {p.a(2.0F), p.a(2.0F)};
	
	int centerY = p.a(30.0F);
	int dot1X= p.a(20.0F);
	int dot2X = p.a(45.0F);
	int dot3X = p.a(70.0F);
	
	public LoadingDotsView(Context context) {
		super(context);
	}
	
	// frame[0] is the radius, frame[1] the step; the radius grows for the first half of the cycle, then shrinks
	private int[] nextFrame(int[] frame){
		 // Step counts up to p.a(12.0F) and then wraps to 0; on the call after the wrap the radius
		 // restarts at 1. Starting from {p.a(6.0F), p.a(6.0F)}, the first call takes the shrinking
		 // branch and gives {p.a(6.0F) - 1, p.a(6.0F) + 1}.
		 int[] next = new int[2];
		    if (frame[1]==0)
		    {
		      next[0] = 1;
		    }
		    else if (frame[1]<p.a(6.0F)){
		    	next[0] = (frame[0] + 1);
		    }
		    else if (frame[1]>=p.a(6.0F)){
		    	next[0] = (frame[0] - 1);
		    }
		    if (frame[1] < p.a(12.0F))
		    	next[1] = frame[1]+1;
		   else 
			 next[1] = 0;
		   
		       return next;
	}
	
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint paint= new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(
				R.color.start_loading_color));
		
		// Frames advance once per onDraw call, so any extra invalidation from elsewhere also
		// speeds up the pulse.
		radius1 = nextFrame(radius1);
		radius2 = nextFrame(radius2);
		radius3 = nextFrame(radius3);
		
		canvas.drawCircle(dot1X, centerY, radius1[0], paint);
		canvas.drawCircle(dot2X, centerY, radius2[0], paint);
		canvas.drawCircle(dot3X, centerY, radius3[0], paint);
		
		// redraw in 60 ms to animate the dots, without holding the UI thread
		postInvalidateDelayed(60);
	}

}
