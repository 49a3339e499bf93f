/*
 * Feeds a list or grid widget 41 sticker thumbnails, one image per cell from the
 * customadapterimage layout. getCount reports the length of arrayimage, and getView looks up the
 * drawable for the requested position and puts it on the cell's ImageView. Cells are inflated only
 * when the widget has none to recycle; a ViewHolder saved in the view tag carries the ImageView
 * across reuse.
 */
package com.rennorio.multicolorphotoeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CustomAdapterStickers extends BaseAdapter
{
	/**
	 * Position 0 is sticker_t_1 and position 40 is sticker_t_41; an adapter is only asked for
	 * positions below getCount, so the array bounds hold.
	 */
	int[]arrayimage={R.drawable.sticker_t_1,R.drawable.sticker_t_2,R.drawable.sticker_t_3,R.drawable.sticker_t_4,R.drawable.sticker_t_5,R.drawable.sticker_t_6,R.drawable.sticker_t_7,
					 R.drawable.sticker_t_8,R.drawable.sticker_t_9,R.drawable.sticker_t_10,R.drawable.sticker_t_11,R.drawable.sticker_t_12,R.drawable.sticker_t_13,R.drawable.sticker_t_14,
					 R.drawable.sticker_t_15,R.drawable.sticker_t_16,R.drawable.sticker_t_17,R.drawable.sticker_t_18,R.drawable.sticker_t_19,R.drawable.sticker_t_20,R.drawable.sticker_t_21,
					 R.drawable.sticker_t_22,R.drawable.sticker_t_23,R.drawable.sticker_t_24,R.drawable.sticker_t_25,R.drawable.sticker_t_26,R.drawable.sticker_t_27,R.drawable.sticker_t_28,
					 R.drawable.sticker_t_29,R.drawable.sticker_t_30,R.drawable.sticker_t_31,R.drawable.sticker_t_32,R.drawable.sticker_t_33,R.drawable.sticker_t_34,R.drawable.sticker_t_35,
					 R.drawable.sticker_t_36,R.drawable.sticker_t_37,R.drawable.sticker_t_38,R.drawable.sticker_t_39,R.drawable.sticker_t_40,R.drawable.sticker_t_41};
	
	Context context;
	public CustomAdapterStickers(Context con)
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
                
        
        // The image is set on every call, reused or not, because a recycled cell still shows the
        // sticker of the position it was last bound to.
        holder.imageView.setImageResource(arrayimage[pos]);
		return convertView;
	}      
	
	 private class ViewHolder 
	 {
        ImageView imageView;
    }
}
