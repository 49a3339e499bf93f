/*
 * Feeds a list or grid widget 15 shape thumbnails, one image per cell from the customadapterimage
 * layout. The count comes from arrayimage, and getView sets the drawable at the requested position
 * on a recycled or newly inflated cell.
 */
package com.rennorio.multicolorphotoeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CustomAdapterShapes extends BaseAdapter
{
	/**
	 * Position 0 shows shape_t_1, so each position is one less than the number in the drawable
	 * name, up to position 14 for shape_t_15.
	 */
	int[]arrayimage={R.drawable.shape_t_1,R.drawable.shape_t_2,R.drawable.shape_t_3,R.drawable.shape_t_4,R.drawable.shape_t_5,R.drawable.shape_t_6,R.drawable.shape_t_7,
					 R.drawable.shape_t_8,R.drawable.shape_t_9,R.drawable.shape_t_10,R.drawable.shape_t_11,R.drawable.shape_t_12,R.drawable.shape_t_13,R.drawable.shape_t_14,
					 R.drawable.shape_t_15};
	
	Context context;
	public CustomAdapterShapes(Context con)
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
		
        // Reused cells carry their ViewHolder in the tag, so findViewById runs once per inflated
        // cell.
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
