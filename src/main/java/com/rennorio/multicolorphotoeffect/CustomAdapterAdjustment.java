/*
 * Feeds a list or grid widget six cells, each an adjustment icon with its name beneath it from the
 * customadapter layout. getCount follows arrayimage while getView also reads arrayname at the same
 * position, so the two arrays must stay aligned and equally long. Cells are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.rennorio.multicolorphotoeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapterAdjustment extends BaseAdapter{
	/**
	 * Index i here pairs with index i of arrayname; a longer image array would make getView read
	 * past the end of the names.
	 */
	int arrayimage[]={R.drawable.brightness_xml,R.drawable.contrast_xml,R.drawable.saturation_xml,R.drawable.sharpness_xml,R.drawable.invert_xml,R.drawable.blur_xml};
	String []arrayname={"Brightness","Contrast","Saturation","Sharpness","Invert","Blur"};
	Context context;
	
	public CustomAdapterAdjustment(Context con)
	{
		context=con;
	}
	
	@Override
	public int getCount() {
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
		
        // Only a freshly inflated view looks up its children; a recycled one gets them back from
        // the tag set here.
        if (convertView == null) 
        {
            convertView = inflater.inflate(R.layout.customadapter, null);
            
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageupper);
            holder.textView = (TextView) convertView.findViewById(R.id.textlower);
            convertView.setTag(holder);
        }
        else
        {
        	holder = (ViewHolder) convertView.getTag();
        }
                
        holder.imageView.setImageResource(arrayimage[pos]);
        holder.textView.setText(arrayname[pos]);
		return convertView;
	}      
	
	 private class ViewHolder 
	 {
        ImageView imageView;
        TextView textView;
    }
}
