/*
 * Feeds a list or grid widget 27 frame thumbnails, one image per cell from the customadapterimage
 * layout. getCount is the length of arrayimage and getView shows the drawable at the given
 * position, so adding a frame only needs a new entry in the array. Views handed back for reuse
 * keep their ImageView in a ViewHolder stored as the view tag, so the lookup is not repeated.
 */
package com.rennorio.multicolorphotoeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CustomAdapterFrames extends BaseAdapter
{
	/**
	 * Positions run from 0 to 26 and map straight to frame_t_0 through frame_t_26.
	 */
	int[]arrayimage={R.drawable.frame_t_0,R.drawable.frame_t_1,R.drawable.frame_t_2,R.drawable.frame_t_3,R.drawable.frame_t_4,R.drawable.frame_t_5,R.drawable.frame_t_6,
					 R.drawable.frame_t_7,R.drawable.frame_t_8,R.drawable.frame_t_9,R.drawable.frame_t_10, R.drawable.frame_t_11,R.drawable.frame_t_12,R.drawable.frame_t_13,
					 R.drawable.frame_t_14,R.drawable.frame_t_15,R.drawable.frame_t_16,R.drawable.frame_t_17,R.drawable.frame_t_18,R.drawable.frame_t_19,R.drawable.frame_t_20,
					 R.drawable.frame_t_21,R.drawable.frame_t_22,R.drawable.frame_t_23,R.drawable.frame_t_24,R.drawable.frame_t_25,R.drawable.frame_t_26};
	
	Context context;
	public CustomAdapterFrames(Context con)
	{
     context=con;
	}
	
	@Override
	public int getCount() 
	{
		return arrayimage.length;
	}

	@Override
	public Object getItem(int pos) {
		return arrayimage.length;
	}

	@Override
	public long getItemId(int id) {
		return arrayimage.length;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
		
        // A null convertView means the widget has no cell to reuse, so one is inflated and its
        // holder attached; otherwise the holder from the earlier inflation is read back.
        if (convertView == null) 
        {
            convertView = inflater.inflate(R.layout.customadapterimage, null);
            
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageupper);
            convertView.setTag(holder);
        }
        else
        {
        	holder = (ViewHolder) convertView.getTag();
        }
                
        
        holder.imageView.setImageResource(arrayimage[pos]);
		return convertView;
	}      
	
	 private class ViewHolder 
	 {
        ImageView imageView;
    }
}
