/*
 * Supplies a list or grid widget with five option cells, each an icon above a label, pairing the
 * icons and options arrays by index. getView builds each cell from the customadapter layout and
 * getCount comes from options, so both arrays must keep the same length and order.
 */
package com.example.textwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caihongxiangji.gjerg.R;

public class TextVwAdapter extends BaseAdapter{
	String options[] = {"Color", "Align", "Border", "Shadow", "Opacity"};
	int icons[] = {R.drawable.text_color, R.drawable.text_align_left, R.drawable.text_border, R.drawable.text_shadow, R.drawable.text_opacity};
	Context ctx;

	public TextVwAdapter(Context c)
	{
		ctx = c;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View vu, ViewGroup vgrp) {
		// A new cell is inflated on every call, so the view passed in is replaced rather than
		// reused.
		vu = LayoutInflater.from(ctx).inflate(R.layout.customadapter, null);
		ImageView iv = (ImageView) vu.findViewById(R.id.imageupper);
		Bitmap bmp = BitmapFactory.decodeResource(ctx.getResources(), icons[pos]);
		iv.setImageBitmap(bmp);
		iv.setPadding(10, 10, 10, 10);
		((TextView) vu.findViewById(R.id.textlower)).setText(options[pos]);
		return vu;
	}
}
