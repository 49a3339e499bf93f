/*
 * Shows the background and foreground bitmaps left in TransferUtilPhoto as two stacked images
 * inside the picture FrameLayout, with a frame drawable, a sticker layer and one text view on top.
 * One HorizontalListView serves three menus: the frames, stickers and text buttons each swap its
 * adapter, and onItemClick works out what a tapped position means from whichever adapter is
 * current. Each text option cycles through fixed tables on every tap, and textsteps counts the
 * taps for each option. Save draws the FrameLayout into a bitmap and writes it as a JPEG, so the
 * file holds exactly what is on screen.
 */
package com.rennorio.multicolorphotoeffect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.textwidget.TextVwAdapter;
import com.shapes.xmlparsing.CollageViewMaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Final screen: the two layers from ShowImage, with a frame, stickers and text laid over them, saved
 * as a JPEG.
 */
public class ShowImage2 extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	HorizontalListView horizontallistview1;
	/**
	 * The FrameLayout holding every layer. Its foreground carries the chosen frame, and drawing it
	 * is what save writes.
	 */
	FrameLayout picture;
	CollageViewMaker stickers;
	TextView text;

	// Each text option steps to its next value on every tap; textsteps counts the taps per option.
	int[] textsteps = new int[5];
	/**
	 * The index is the tap count modulo the length, so the first Color tap picks black, the second
	 * red, and the sixth wraps back to white.
	 */
	int[] textcolors = { Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE };
	int[] textaligns = { Gravity.CENTER, Gravity.LEFT | Gravity.CENTER_VERTICAL,
			Gravity.RIGHT | Gravity.CENTER_VERTICAL };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showimage2);

		((ImageView) findViewById(R.id.background)).setImageBitmap(TransferUtilPhoto.background);
		((ImageView) findViewById(R.id.foreground)).setImageBitmap(TransferUtilPhoto.foreground);
		picture = (FrameLayout) findViewById(R.id.picture);
		stickers = (CollageViewMaker) findViewById(R.id.stickers);
		text = (TextView) findViewById(R.id.picture_text);
		// the stickers are moved by touch here, whichever layer the editor's zoom had chosen
		CollageViewMaker.Enable = true;

		horizontallistview1 = (HorizontalListView) findViewById(R.id.horizontallistview1);
		horizontallistview1.setDividerWidth(50);
		horizontallistview1.setOnItemClickListener(this);
		// Frames are the list shown when the screen opens.
		horizontallistview1.setAdapter(new CustomAdapterFrames(this));

		findViewById(R.id.header_back).setOnClickListener(this);
		findViewById(R.id.header_save).setOnClickListener(this);
		findViewById(R.id.inner_frames).setOnClickListener(this);
		findViewById(R.id.inner_stickers).setOnClickListener(this);
		findViewById(R.id.inner_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.header_save:
			save();
			break;
		case R.id.inner_frames:
			horizontallistview1.setAdapter(new CustomAdapterFrames(this));
			break;
		case R.id.inner_stickers:
			horizontallistview1.setAdapter(new CustomAdapterStickers(this));
			break;
		case R.id.inner_text:
			// The dialog starts from the current text. Only OK copies the edit back and switches
			// the list to the text options; Cancel leaves both as they were.
			final EditText input = new EditText(this);
			input.setText(text.getText());
			new AlertDialog.Builder(this).setTitle("Enter text").setView(input)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							text.setText(input.getText());
							horizontallistview1.setAdapter(new TextVwAdapter(ShowImage2.this));
						}
					}).setNegativeButton("Cancel", null).show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// As in ShowImage, the adapter shown tells what the tapped position means.
		if (parent.getAdapter() instanceof CustomAdapterFrames) {
			// The frame index is the list position, so the frames adapter must list its items in
			// framesimage order. Set as the FrameLayout's foreground, the frame is drawn over all
			// the children.
			picture.setForeground(getResources().getDrawable(framesimage[position]));
		} else if (parent.getAdapter() instanceof CustomAdapterStickers) {
			// Each tap adds another sticker on top, centred at its own size, and earlier stickers
			// stay.
			stickers.loadImages(this, BitmapFactory.decodeResource(getResources(), stickersimage[position]), true);
		} else if (parent.getAdapter() instanceof TextVwAdapter) {
			// Pre-increment: the first tap on any option uses step 1, so the look changes on that
			// first tap.
			int step = ++textsteps[position];
			switch (position) {
			case 0:// Color
				text.setTextColor(textcolors[step % textcolors.length]);
				break;
			case 1:// Align
				((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = textaligns[step % textaligns.length];
				text.requestLayout();
				break;
			case 2:// Border
				GradientDrawable border = new GradientDrawable();
				// Odd steps set a 4-pixel border in the text colour as it is at that tap; even
				// steps remove it.
				border.setStroke(4, text.getCurrentTextColor());
				text.setBackground(step % 2 == 1 ? border : null);
				break;
			case 3:// Shadow
				// Odd steps give a shadow radius of 6; even steps give 0, which removes the
				// shadow.
				text.setShadowLayer(step % 2 * 6, 3, 3, Color.BLACK);
				break;
			case 4:// Opacity
				// As step % 4 goes 1, 2, 3, 0, opacity goes 0.75, 0.5, 0.25, then back to 1.
				text.setAlpha(1 - step % 4 * 0.25f);
				break;
			}
		}
	}

	/** Writes the picture as shown into a new JPEG in the pictures folder and toasts its path. */
	void save() {
		// Drawing the FrameLayout itself captures the photo layers, the frame, the stickers and
		// the text just as they are laid out on screen.
		Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		picture.draw(new Canvas(bitmap));
		try {
			File file = FileUtils.createTmpImageFile();
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90; JPEG keeps no alpha channel.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			// A failure to create or write the file is reported by a short toast, and the picture
			// on screen is left as it was.
			e.printStackTrace();
			Toast.makeText(this, "Unable to save image!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * List position n maps to framesimage[n]; there are 27 frames, frame0 to frame26.
	 */
	int[] framesimage = {
			R.drawable.frame0, R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
			R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9,
			R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13,
			R.drawable.frame14, R.drawable.frame15, R.drawable.frame16, R.drawable.frame17,
			R.drawable.frame18, R.drawable.frame19, R.drawable.frame20, R.drawable.frame21,
			R.drawable.frame22, R.drawable.frame23, R.drawable.frame24, R.drawable.frame25,
			R.drawable.frame26 };

	/**
	 * The 41 stickers start at sticker1, so list position 3 adds sticker4.
	 */
	int[] stickersimage = {
			R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4,
			R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8,
			R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12,
			R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16,
			R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20,
			R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24,
			R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28,
			R.drawable.sticker29, R.drawable.sticker30, R.drawable.sticker31, R.drawable.sticker32,
			R.drawable.sticker33, R.drawable.sticker34, R.drawable.sticker35, R.drawable.sticker36,
			R.drawable.sticker37, R.drawable.sticker38, R.drawable.sticker39, R.drawable.sticker40,
			R.drawable.sticker41 };
}
