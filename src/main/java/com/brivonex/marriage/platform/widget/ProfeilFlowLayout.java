/*
 * Flow layout that wraps tag views left to right into rows, breaking to a new row when the next
 * child's width plus horizontal margins would pass the available width. setTags stores the
 * settings and adds one TextView per string. onMeasure pads and measures every child and sums row
 * heights, counting at most maxRows rows. onLayout regroups the children by the current width into
 * rows and rowHeights, which are rebuilt on each pass, and places the rows from the top down.
 * getSelectTag returns the public selectedTags list joined with "-".
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProfeilFlowLayout extends ViewGroup
{
    private Context context;
    private List<String> tags;
    /**
     * Public, and read in this class only by getSelectTag; nothing here adds to it.
     */
    public List<String> selectedTags = new ArrayList<String>();
    private boolean selectable = true;
    /**
     * Applied to new tag views only when above zero, so -1 keeps the TextView default size.
     */
    private int textSize = -1;
    /**
     * Caps how many rows onMeasure counts toward the height; onLayout does not consult it.
     */
    private int maxRows = 1000;
    
    /**
     * Scratch state filled by onLayout: each entry of rows is one row's children, and the entry at
     * the same index in rowHeights is that row's height.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();
    
    public ProfeilFlowLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }
    
    private void addTagViews()
    {
        if (tags != null)
        {
            String tag;
            for (Iterator<String> iterator = tags.iterator(); iterator.hasNext(); )
            {
                tag = (String) iterator.next();
                TextView tagView = new TextView(context);
                // Margin params here match the MarginLayoutParams casts in onMeasure and onLayout.
                MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-2, -2);
                lp.setMargins(p.a(5.0F), p.a(2.0F), p.a(5.0F), p.a(2.0F));
                tagView.setLayoutParams(lp);
                tagView.setText(tag);
                if (textSize >0)
                {
                	tagView.setTextSize(textSize);
                }
                
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.profile_item);
                addView(tagView);
            }
        }
    }
    
    /**
     * Joins with "-" between items, e.g. [a, b, c] gives "a-b-c"; a null or empty list gives an
     * empty string.
     */
    public String joinTags(List<String> list){
    	String tags = "";
    	if(list!=null){
    		int size = list.size();
    		StringBuffer buffer = new StringBuffer();
    		for(int i=0;i<size;i++){
    			if(i==0){
    				buffer.append(list.get(i));
    			}else{
    				buffer.append("-"+list.get(i));
    			}
    		}
    		tags = buffer.toString();
    	}
    	return tags;
    }
    
    /**
     * The context must be non-null, since addTagViews builds its TextViews from this stored
     * context rather than getContext().
     */
    public void setTags(List<String> list, boolean selectable, int textSize, int maxRows, Context context)
    {
    	this.context = context;
    	tags = list;
        this.selectable = selectable;
        this.textSize = textSize;
        this.maxRows = maxRows;
        
        // A null list makes the size print throw; the exception is caught, and addTagViews then
        // adds nothing.
        try
        {
        	System.out.println("dataSize:"+ list.size());
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
        
        rows.clear();
        rowHeights.clear();
        
        addTagViews();
    }
    
    /**
     * Children added without params get MATCH_PARENT MarginLayoutParams, so the casts in onMeasure
     * and onLayout hold.
     */
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new MarginLayoutParams(-1, -1);
    }
    
    public LayoutParams generateLayoutParams(AttributeSet attributeset)
    {
        return new MarginLayoutParams(getContext(), attributeset);
    }

    /**
     * Wraps params of any other type in MarginLayoutParams for the same casts.
     */
    protected LayoutParams generateLayoutParams(LayoutParams layoutparams)
    {
        return new MarginLayoutParams(layoutparams);
    }

    public List<String> getData()
    {
        List<String> tags2 = tags;
        return tags2;
    }
    public String getSelectTag(){
    	if(selectedTags.size()>0){
    		return joinTags(selectedTags);
    	}
    	return "";
    }

    /**
     * Rows are rebuilt from getWidth() on every pass, and a child that would overflow closes the
     * current row first. If the very first child is wider than the layout, an empty zero-height
     * row is recorded ahead of it.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        rows.clear();
        rowHeights.clear();
        
        int width = getWidth();        
        int lineWidth = 0;
        int lineHeight  = 0;
        List<View> views = new ArrayList<View>();
        
        int childCount = getChildCount();
        
        // GONE children still take part in row breaking here; only the placement loop below skips
        // them.
        for (int index=0; index<childCount; index++) 
        {
            View child = getChildAt(index);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            
            if (lineWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin > width) 
            {               
                rowHeights.add(lineHeight);
                rows.add(views);
                
                lineWidth = 0;
                
                views = new ArrayList<View>();
            }
            
            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            views.add(child);
        }
        
        rowHeights.add(lineHeight);
        rows.add(views);
        
        int w, h, child_l, child_b, child_r, child_t;
        
        int rowCount = rows.size();
        // t is reused as the running top edge: it starts at 0 and advances by each row's height.
        t = 0;
        
        for (int i=0; i<rowCount; i++) 
        {
            l = 0;
            views = rows.get(i);
            h = rowHeights.get(i);
            
            for (int j=0; j<views.size(); j++) 
            {
                View child = views.get(j);
                if (child.getVisibility() != View.GONE) 
                {                    
                    MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                    
                    w = child.getMeasuredWidth();
                    
                    // Each child sits inside its margins; l then moves past the child and both of
                    // its horizontal margins.
                    child_l = l + layoutParams.leftMargin;
                    child_t = t + layoutParams.topMargin;
                    child_r = child_l + w;
                    child_b = child_t + child.getMeasuredHeight();
                    
                    child.layout(child_l, child_t, child_r, child_b);
                    
                    l += w + layoutParams.leftMargin + layoutParams.rightMargin;
                }
            }
            
            t += h;
        }
    }

    /**
     * Every child is given fixed padding and measured against the parent's specs. count is the row
     * number of the current child. Once an overflow pushes count past maxRows, that child is
     * neither added to a row nor starts one, so the height stops growing. Example with width 100,
     * three children 60 wide and maxRows 1: the first fits, the next two overflow (count 2, then
     * 3) and are left out of the totals, so the height is one row.
     */
    protected void onMeasure(int widthMsureSpecs, int heightMsureSpecs)
    {
        super.onMeasure(widthMsureSpecs, heightMsureSpecs);
        
        int width = MeasureSpec.getSize(widthMsureSpecs);
        int height = MeasureSpec.getSize(heightMsureSpecs);
        int widthMode = MeasureSpec.getMode(widthMsureSpecs);
        int heightMode = MeasureSpec.getMode(heightMsureSpecs);
        
        int totalWidth = 0;
        int totalHeight = 0;
        
        int lineWidth = 0;
        int lineHeight = 0;
        
        int count = 1;
        
        int childCount = getChildCount();
        for (int i=0; i<childCount; ++i)
        {
            View view = getChildAt(i);
            
            view.setPadding(p.a(6.0F), p.a(3.0F), p.a(6.0F), p.a(3.0F));
            measureChild(view, widthMsureSpecs, heightMsureSpecs);
            MarginLayoutParams lp  = (MarginLayoutParams)view.getLayoutParams();
            
            int childWidth = view.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
            int childHeight = view.getMeasuredHeight()+lp.topMargin+lp.bottomMargin;
            if (lineWidth+childWidth>width){
        		++count;
        		if (maxRows >= count){
        			totalWidth = Math.max(totalWidth, Math.max(lineWidth, childWidth));
        			lineWidth = childWidth;
        			
        			totalHeight +=lineHeight;
        			lineHeight = childHeight;
        		}
        	}else{
        		lineWidth+=childWidth;
        		lineHeight=Math.max(lineHeight,childHeight);
        	}
        	// The last child closes the final row and folds its width and height into the totals;
        	// with no children both totals stay 0.
        	if (i == childCount-1){
        		totalWidth = Math.max(totalWidth, lineWidth);
        		totalHeight +=lineHeight;
        	}
            
        }
        
        // Under EXACTLY the spec size wins; otherwise the widest row and the summed row heights
        // are used.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? width : totalWidth;
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? height : totalHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
