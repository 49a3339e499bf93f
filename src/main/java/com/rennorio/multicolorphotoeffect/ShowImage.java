/*
 * Edits two stacked layers of a photo: a background bitmap shown in a DrawView2 and a shape
 * overlay drawn by a CollageViewMaker. Picking a tool from the footer menus sets the static effect
 * code. While the seekbar moves, brightness, contrast and color preview through color filters;
 * blur and sharpening are computed when the bar is released; Apply bakes the result into the
 * selected layer's bitmap. Each layer keeps a displayed bitmap and a separate base copy, and most
 * bakes read the base, so applied effects accumulate. Back steps the header and footer flippers
 * out of a tool and drops any unapplied preview, while Next captures both rendered views into
 * TransferUtilPhoto and opens ShowImage2.
 */
package com.rennorio.multicolorphotoeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.creapp.photoeditor.effects.Effects2;
import com.effects.multicolor.Effect;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.shapes.xmlparsing.CollageViewMaker;

/**
 * Receives taps on the menus and buttons, item picks from the horizontal list, and changes on both
 * the vertical alpha bar and the effect seekbar; the listener methods coordinate through the
 * fields below and the static effect code.
 */
public class ShowImage extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
	ViewFlipper viewFlipperHeader, viewFlipperFooter;

	LinearLayout header_back, header_back2, header_applyeffect, header_next;
	static ProgressDialog pd;

	HorizontalListView horizontallistview1;
	public VerticalSeekBar verticalseekbar;
	SeekBar seekbar;
	UserObject _object;

	RadioButton radio_background, radio_foreground;

	CollageViewMaker collageviewmaker;

	/**
	 * bmp is what the background view shows; copybmp is a separate mutable copy that bakes read
	 * from and is then reset to a copy of the new bmp, so the two never share pixels.
	 */
	Bitmap copybmp, bmp;
	/**
	 * Foreground counterparts: shapebmp is shown by collageviewmaker, copyshapebmp is its bake
	 * base, and invertyforeground holds the foreground invert preview.
	 */
	Bitmap shapebmp, copyshapebmp, invertyforeground;

	/**
	 * Blurred results computed when the seekbar is released for effect 5; Apply copies them into
	 * the layer bitmaps.
	 */
	Bitmap blurbmpback, blurbmpfore;

	/**
	 * Last value of the vertical bar; reapplied after every setDrawable because a new
	 * BitmapDrawable starts fully opaque.
	 */
	int alpha;

	DrawView2 backimage;

	/**
	 * Toggle state for the two tap-to-preview tools: 0 means no preview, 100 means the preview is
	 * showing and Apply may bake it.
	 */
	int checkInvertback = 0, checkInvertfore = 0, checkSaturationback = 0,
			checkSaturationfore = 0;
	/**
	 * Which tool the seekbar and Apply act on: 0 to 5 are adjustment list positions, 6 is set by
	 * the color panel and 7 by the zoom panel. Being static, it outlives this Activity instance
	 * and starts at whatever the previous one left.
	 */
	static int effect = 0;
	static int shapevalue = 0;

	/**
	 * Last effect-seekbar value recorded for a bake; set in onProgressChanged for effects 0, 1 and
	 * 6 and on release for sharpening, and also passed to Effects2.getBitmap by the toggle tools,
	 * which never change it.
	 */
	int progress = 1;
	RelativeLayout inner_zoombackground, inner_zoomforeground;

	LinearLayout frontflip, zoomflip;
	
	RelativeLayout adjustment,color,shapes,zoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showimage);

		backimage = (DrawView2) findViewById(R.id.imageview_drawview);

		verticalseekbar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);

		horizontallistview1 = (HorizontalListView) findViewById(R.id.horizontallistview1);
		horizontallistview1.setDividerWidth(50);

		horizontallistview1.setOnItemClickListener(this);
		verticalseekbar.setOnSeekBarChangeListener(this);

		header_back = (LinearLayout) findViewById(R.id.header_back);
		header_back2 = (LinearLayout) findViewById(R.id.header_back2);
		radio_background = (RadioButton) findViewById(R.id.radio_background);
		radio_foreground = (RadioButton) findViewById(R.id.radio_foreground);
		header_next = (LinearLayout) findViewById(R.id.header_next);
		header_applyeffect = (LinearLayout) findViewById(R.id.header_applyeffect);

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		adView.loadAd(adRequest);
		
		//Tracker for google analytics
		Tracker t = ((Controller) this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Main Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());

		header_back.setOnClickListener(this);
		header_back2.setOnClickListener(this);
		radio_background.setOnClickListener(this);
		radio_foreground.setOnClickListener(this);
		header_next.setOnClickListener(this);
		header_applyeffect.setOnClickListener(this);
		// Progress Dialog while a effect is applying
		pd = new ProgressDialog(this);
		pd.setTitle("Please wait....");
		pd.setMessage("Effect is Applying........");
		// Not cancelable, so Back cannot close it; it stays up until Dismiss is called.
		pd.setCancelable(false);

		// ViewFlippers for Header and Footer
		viewFlipperHeader = (ViewFlipper) findViewById(R.id.viewflipperheader);
		viewFlipperFooter = (ViewFlipper) findViewById(R.id.viewflipperfooter);
		// Seek bar for adjusting the selected effect
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		inner_zoombackground = (RelativeLayout) findViewById(R.id.inner_zoombackground);
		inner_zoomforeground = (RelativeLayout) findViewById(R.id.inner_zoomforeground);
		seekbar.setOnSeekBarChangeListener(this);

		inner_zoombackground.setOnClickListener(this);
		inner_zoomforeground.setOnClickListener(this);

		frontflip = (LinearLayout) findViewById(R.id.frontflip);
		zoomflip = (LinearLayout) findViewById(R.id.zoomflip);

		adjustment = (RelativeLayout) findViewById(R.id.inner_adjustment);
		color = (RelativeLayout) findViewById(R.id.inner_color);
		shapes = (RelativeLayout) findViewById(R.id.inner_shapes);
		zoom = (RelativeLayout) findViewById(R.id.inner_zoom);

		adjustment.setOnClickListener(this);
		color.setOnClickListener(this);
		shapes.setOnClickListener(this);
		zoom.setOnClickListener(this);
		// copying background
		copybmp = TransferUtilPhoto.background.copy(Bitmap.Config.ARGB_8888,
				true);
		// copybmp above is a mutable copy, so bakes never write into the shared
		// TransferUtilPhoto.background; bmp starts as that shared bitmap itself and is only ever
		// replaced by new bitmaps.
		bmp = TransferUtilPhoto.background;

		backimage.setImageBitmap(bmp);

		collageviewmaker = (CollageViewMaker) findViewById(R.id.collageviewmaker);

		// Setting initial Foreground
		shapebmp = BitmapFactory.decodeResource(this.getResources(),
				shapesimage[0]);
		shapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);
		// Scaling the shape to the background's exact width and height keeps both layers the same
		// pixel size as the photo.
		shapebmp = Bitmap.createScaledBitmap(shapebmp,
				TransferUtilPhoto.background.getWidth(),
				TransferUtilPhoto.background.getHeight(), true);

		// Base copy for foreground bakes, kept separate from the displayed shapebmp.
		copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);

		// The list is cleared first so loadImages receives the single new shape into an empty
		// list.
		collageviewmaker.mImages.clear();
		collageviewmaker.loadImages(this, shapebmp, false);

		// The overlay's transparency starts from the vertical bar's initial position.
		alpha = verticalseekbar.getProgress();

		collageviewmaker.getDrawable().setAlpha(alpha);

		collageviewmaker.invalidate();

		// Starts in foreground mode: the foreground zoom icon is highlighted, backimage.touch is
		// off and the static CollageViewMaker.Enable is on; the zoom buttons in onClick and the
		// back paths switch these three together.
		showAll(R.id.inner_zoomforeground);
		       backimage.touch=false;
  		       CollageViewMaker.Enable=true;
	

		
		
	    // Gives blurbmpback a value before any blur runs; effect 5 replaces it when its tool opens
	    // and on each release of the bar.
	    blurbmpback=copybmp.copy(Bitmap.Config.ARGB_8888, true);
	}

	 /**
	  * First drops any unapplied preview on both layers and returns to foreground mode, then
	  * leaves the current level: an open tool goes back to its menu, a list goes back to the main
	  * menu, and the main menu finishes the Activity. header_back2 repeats this logic apart from
	  * finishing, so the two must be changed together.
	  */
	 @Override
	    public void onBackPressed() {
				    	

					 showAll(R.id.inner_zoomforeground);
		       backimage.touch=false;
		CollageViewMaker.Enable=true;
	       header_applyeffect.setVisibility(View.INVISIBLE);
    	   backimage.setImageBitmap(bmp);
    	   backimage.setColorFilter(null);
           collageviewmaker.setDrawable(new BitmapDrawable(getResources(), shapebmp));
           collageviewmaker.getDrawable().setAlpha(alpha);
           collageviewmaker.invalidate();   
	       
 
	    	// A visible seekbar or zoom panel means a tool is open. Color (6) and zoom (7) were
	    	// opened with a header showNext only, so showPrevious undoes it; list tools stepped
	    	// the footer with showPrevious when opened, so showNext steps it back.
	    	if(seekbar.getVisibility()==View.VISIBLE||zoomflip.getVisibility()==View.VISIBLE)
			{
	    			
				
	    		if(effect==6){
					viewFlipperHeader.showPrevious();
	    			seekbar.setVisibility(View.INVISIBLE);	
					zoomflip.setVisibility(View.INVISIBLE);	
					frontflip.setVisibility(View.VISIBLE);
				}
				
				
				//for zoom
			
				else if(effect==7){
					viewFlipperHeader.showPrevious();
	    			seekbar.setVisibility(View.INVISIBLE);	
					zoomflip.setVisibility(View.INVISIBLE);	
					frontflip.setVisibility(View.VISIBLE );		
	    		}
	    		else{
	    			seekbar.setVisibility(View.INVISIBLE);	
					zoomflip.setVisibility(View.INVISIBLE);	
					frontflip.setVisibility(View.VISIBLE	);	
					viewFlipperFooter.showNext();
	    		}

			}
	    	else if (horizontallistview1.getVisibility() == View.VISIBLE) {
				
		    	    		// Only a list is open: inner_adjustment or inner_shapes stepped both
		    	    		// flippers forward, so both step back.
		    	    		viewFlipperFooter.showPrevious();
		    	    		viewFlipperHeader.showPrevious();
					

			} else {
				finish();
			}
		}
	
	/**
	 * Dispatches on the adapter's class, which inner_adjustment and inner_shapes swap on the
	 * shared horizontal list. Seekbar tools hide frontflip, step the footer so the seekbar
	 * replaces the list, and clear the chosen layer's color filter so an earlier preview does not
	 * linger; toggle tools show Apply at once instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getAdapter().getClass() == CustomAdapterAdjustment.class) {
			switch (position) {

			case 0:// Brightness
				seekbar.setVisibility(View.VISIBLE);

				frontflip.setVisibility(View.INVISIBLE);
				viewFlipperFooter.showPrevious();

				effect = 0;
				// Max 200 with progress 100 starts the bar in the middle. setProgress calls
				// onProgressChanged when the value changes, which records 100 in progress; the
				// filter that call sets is cleared just below.
				seekbar.setMax(200);
				seekbar.setProgress(100);

				if (radio_background.isChecked()) {
					backimage.setColorFilter(null);

				} else if (radio_foreground.isChecked()) {

					collageviewmaker.getDrawable().setColorFilter(null);
				}
				break;
			case 1:// Contrast
				seekbar.setVisibility(View.VISIBLE);

				frontflip.setVisibility(View.INVISIBLE);

			viewFlipperFooter.showPrevious();
			effect = 1;
			// The contrast bar runs from 0 to 100 and starts at 50.
			seekbar.setMax(100);
			seekbar.setProgress(50);
			if (radio_background.isChecked()) {
				backimage.setColorFilter(null);
			} else if (radio_foreground.isChecked()) {
				collageviewmaker.getDrawable().setColorFilter(null);
			}
			break;
		case 2:// saturation
			header_applyeffect.setVisibility(View.VISIBLE);

				effect = 2;
				if (radio_background.isChecked()) {

					// First tap previews with a color filter and arms Apply through the flag; a
					// second tap restores bmp unfiltered and disarms it.
					if (checkSaturationback == 0) {

						backimage.setColorFilter(Effects2.adjustColor(1, 0));
						
						backimage.invalidate();
						
						checkSaturationback = 100;
					} else {

						backimage.setImageBitmap(bmp);
						backimage.setColorFilter(null);
						checkSaturationback = 0;
					}

				} else if (radio_foreground.isChecked()) {

					if (checkSaturationfore == 0) {

						collageviewmaker.getDrawable().setColorFilter(
								Effects2.adjustColor(1, 0));
						collageviewmaker.getDrawable().setAlpha(alpha);

						collageviewmaker.invalidate();

						checkSaturationfore = 100;
					} else {
						collageviewmaker.setDrawable(new BitmapDrawable(
								getResources(), shapebmp));
						collageviewmaker.getDrawable().setAlpha(alpha);

						collageviewmaker.invalidate();

						checkSaturationfore = 0;
					}

				}
				break;
			case 3:// sharpening
				seekbar.setVisibility(View.VISIBLE);

				frontflip.setVisibility(View.INVISIBLE);

				viewFlipperFooter.showPrevious();
				effect = 3;
				// Sharpening's bar runs from 0 to 25 and keeps its previous position; progress is
				// updated only when the bar is released.
				seekbar.setMax(25);

				if (radio_background.isChecked()) {
					backimage.setColorFilter(null);
				} else if (radio_foreground.isChecked()) {
					collageviewmaker.getDrawable().setColorFilter(null);
				}
				break;

			case 4:// Inverse

				header_applyeffect.setVisibility(View.VISIBLE);
				effect = 4;
				// Fresh copy of the foreground base, so each invert preview starts from unbaked
				// pixels.
				invertyforeground = copyshapebmp.copy(Bitmap.Config.ARGB_8888, true);

				if (radio_background.isChecked()) {

					if (checkInvertback == 0) {

						backimage.setColorFilter(Effects2.adjustColor(
								6, 0));

						checkInvertback = 100;
					} else {

						backimage.setImageBitmap(bmp);
						backimage.setColorFilter(null);
						checkInvertback = 0;
					}

				} else if (radio_foreground.isChecked()) {

					// The foreground preview is a real bitmap from Effects2.getBitmap rather than
					// a color filter; Apply recomputes it from copyshapebmp instead of reusing
					// invertyforeground.
					if (checkInvertfore == 0) {
						invertyforeground = Effects2.getBitmap(	invertyforeground, progress, 6);
						
						collageviewmaker.setDrawable(new BitmapDrawable(getResources(), invertyforeground));
				        collageviewmaker.getDrawable().setAlpha(alpha);
						
						collageviewmaker.invalidate();

						checkInvertfore = 100;
					} else {
						collageviewmaker.setDrawable(new BitmapDrawable(
								getResources(), shapebmp));
						collageviewmaker.getDrawable().setAlpha(alpha);

						collageviewmaker.invalidate();

						checkInvertfore = 0;
					}

				}
				break;

			case 5:// blur

				seekbar.setVisibility(View.VISIBLE);

				frontflip.setVisibility(View.INVISIBLE);

				viewFlipperFooter.showPrevious();
				effect = 5;
				// Apply before the blur bar is lifted keeps the layers' current bases.
				blurbmpback = copybmp.copy(Bitmap.Config.ARGB_8888, true);
				blurbmpfore = copyshapebmp.copy(Bitmap.Config.ARGB_8888, true);

				if (radio_background.isChecked()) {
					backimage.setColorFilter(null);
				} else if (radio_foreground.isChecked()) {
					collageviewmaker.getDrawable().setColorFilter(null);
				}
				break;

			}

		}

		else if (parent.getAdapter().getClass() == CustomAdapterShapes.class) {
			
		// shapesimage holds 15 entries, so positions beyond it are ignored.
		if (position < shapesimage.length) {
			shapebmp = BitmapFactory.decodeResource(this.getResources(),
					shapesimage[position]);
			shapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);
			shapebmp = Bitmap.createScaledBitmap(shapebmp,
					TransferUtilPhoto.background.getWidth(),
					TransferUtilPhoto.background.getHeight(), true);
			// Replacing both shapebmp and its base discards any effects baked into the previous
			// shape; the vertical bar's alpha is kept.
			shapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);
			copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);
			collageviewmaker.mImages.clear();
			
			collageviewmaker.loadImages(this, shapebmp, false);

			collageviewmaker.getDrawable().setAlpha(alpha);
			collageviewmaker.invalidate();
		}
		}

	}

	
	
	/**
	 * pd is static, so these helpers act on the dialog of the most recently created ShowImage;
	 * calling them before onCreate has run, or after onDestroy, throws.
	 */
	public static void Dismiss() {
		pd.dismiss();
	}

	public static void ShowDialog() {
		pd.show();
	}
	
	/**
	 * Keeps the ad view's activity in step with the Activity lifecycle; onPause below is its pair.
	 */
	@Override
	  protected void onResume() {
	    super.onResume();
	    adView.resume();
	  }
	
	@Override
	  protected void onPause() {
	    super.onPause();
	    adView.pause();
	  }

	@Override
	  protected void onDestroy() {
	    super.onDestroy();
	    // The static dialog would keep this finished screen in memory.
	    pd = null;
	  }

	@Override
	public void onClick(View v) {
    	Log.d("check", "clicked:"+v.getId());
		switch (v.getId()) {

		case R.id.header_back:
finish();
			break;
			
		case R.id.header_next:
			   // Captures what each view currently renders through its drawing cache, including
			   // unapplied filters and the overlay's alpha. The copies are taken before caching is
			   // switched off, since disabling the cache releases the cached bitmap.
			   collageviewmaker.setDrawingCacheEnabled(true);
	 	         collageviewmaker.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
	 	        TransferUtilPhoto.foreground=collageviewmaker.getDrawingCache().copy(Bitmap.Config.ARGB_8888,true);
	 	       
		 	    
	 	       backimage.setDrawingCacheEnabled   (true);
	 	        backimage.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
	 		   
	 	        TransferUtilPhoto.background=backimage.getDrawingCache().copy(Bitmap.Config.ARGB_8888,true);
                collageviewmaker.setDrawingCacheEnabled(false);
                backimage.setDrawingCacheEnabled(false);
                
	            // This screen is not finished, so it stays on the back stack under ShowImage2.
	            Intent i = new Intent(ShowImage.this,
	                    ShowImage2.class);
	            
	            startActivity(i);

			break;

		case R.id.header_back2:

			
    	   // Same reset and flipper stepping as onBackPressed, except that at the main menu level
    	   // nothing happens instead of finishing.
    	   showAll(R.id.inner_zoomforeground);
	       backimage.touch=false;
	       CollageViewMaker.Enable=true;
	       header_applyeffect.setVisibility(View.INVISIBLE);
    	   backimage.setImageBitmap(bmp);
    	   backimage.setColorFilter(null);
           collageviewmaker.setDrawable(new BitmapDrawable(getResources(), shapebmp));
           collageviewmaker.getDrawable().setAlpha(alpha);
           collageviewmaker.invalidate();
            
			if (seekbar.getVisibility() == View.VISIBLE
					|| zoomflip.getVisibility() == View.VISIBLE) {
				
				if(effect==6){
					viewFlipperHeader.showPrevious();
	    			seekbar.setVisibility(View.INVISIBLE);	
					zoomflip.setVisibility(View.INVISIBLE);	
					frontflip.setVisibility(View.VISIBLE);
				}
				//for zoom
			
				else if(effect==7){
					viewFlipperHeader.showPrevious();
	    			seekbar.setVisibility(View.INVISIBLE);	
					zoomflip.setVisibility(View.INVISIBLE);	
					frontflip.setVisibility(View.VISIBLE	);		
	    		}
	    		else{
	    			seekbar.setVisibility(View.INVISIBLE);	
					zoomflip.setVisibility(View.INVISIBLE);	
					frontflip.setVisibility(View.VISIBLE	);	
					viewFlipperFooter.showNext();
	    		}

			} else if (horizontallistview1.getVisibility() == View.VISIBLE) {
				
		    		viewFlipperFooter.showPrevious();
		    		viewFlipperHeader.showPrevious();
					

			}
			break;

		case R.id.radio_background:
			// Both buttons are set by hand so exactly one layer is selected; the layer branches
			// elsewhere test these two flags.
			radio_background.setChecked(true);
			radio_foreground.setChecked(false);
			break;

		case R.id.radio_foreground:
			radio_foreground.setChecked(true);
			radio_background.setChecked(false);
			break;

		case R.id.header_applyeffect:

			// Bakes the current tool into the selected layer. The usual pattern computes from a
			// fresh copy of the base, shows the result, then makes the base a copy of the result,
			// so the next bake builds on this one. Example: brightness dragged to 150 stores
			// progress 150 and shows a filter; Apply passes 150 to Effects2.getBitmap on a copy of
			// copybmp.
			switch (effect) {

			case 0:

				if (radio_background.isChecked()) {

					bmp = Effects2.getBitmap(
							copybmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 4);
					copybmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

					backimage.setImageBitmap(bmp);
					backimage.setColorFilter(null);


				} else if (radio_foreground.isChecked()) {

					shapebmp = Effects2.getBitmap(copyshapebmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 4);

					copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), shapebmp));
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
				}

				
				break;
			case 1:

				if (radio_background.isChecked()) {

					bmp = Effects2.getBitmap(
							copybmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 5);
					copybmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

					backimage.setImageBitmap(bmp);
					backimage.setColorFilter(null);
				} else if (radio_foreground.isChecked()) {

					shapebmp = Effects2.getBitmap(copyshapebmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 5);

					copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), shapebmp));
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
				}

				
				break;
			case 2:

				// Saturation and invert bake only while their toggle flag is 100, that is, while a
				// preview is showing.
				if (radio_background.isChecked() && checkSaturationback == 100) {

					bmp = Effects2.getBitmap(
							copybmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 1);
					copybmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

					backimage.setImageBitmap(bmp);
					backimage.setColorFilter(null);

				} else if (radio_foreground.isChecked() && checkSaturationfore == 100) {

					shapebmp = Effects2.getBitmap(copyshapebmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 1);

					copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), shapebmp));
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
				}

				break;

			case 3:

				if (radio_background.isChecked()) {
					backimage.setImageBitmap(Effect.applySharpening(copybmp.copy(Bitmap.Config.ARGB_8888, true),
							progress));
					bmp = Effect.applySharpening(copybmp.copy(Bitmap.Config.ARGB_8888, true),
							progress);
					
					copybmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
					backimage.setColorFilter(null);

				} else if (radio_foreground.isChecked()) {

					// The foreground sharpening bake reads shapebmp, the displayed bitmap, rather
					// than a copy of copyshapebmp.
					shapebmp = Effect.applySharpening(shapebmp.copy(Bitmap.Config.ARGB_8888, true),
							progress);
					copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);
					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), shapebmp));
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
				}

				

				break;

			case 4:

				if (radio_background.isChecked() && checkInvertback == 100) {

					bmp = Effects2.getBitmap(
							copybmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 6);
					copybmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

					backimage.setImageBitmap(bmp);
					backimage.setColorFilter(null);


				} else if (radio_foreground.isChecked() && checkInvertfore == 100) {
					
					
					shapebmp = Effects2.getBitmap(copyshapebmp.copy(Bitmap.Config.ARGB_8888, true),
							progress, 6);

					copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), shapebmp));
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
				}

				
				
				break;

			case 5:

				if (radio_background.isChecked()) {

					// The blur was already computed on release, so Apply only copies it into bmp
					// and the base; without a release since the tool opened, blurbmpback holds an
					// unblurred copy of the base.
					bmp = blurbmpback.copy(Bitmap.Config.ARGB_8888, true);
					copybmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

					backimage.setImageBitmap(bmp);
					backimage.invalidate();
					

				} else if (radio_foreground.isChecked()) {

					shapebmp = blurbmpfore.copy(Bitmap.Config.ARGB_8888, true);

					copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), shapebmp));
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
				}

				
				break;

   case 6:

   if (radio_background.isChecked()) {
	   bmp = Effects2.getBitmap(
				copybmp.copy(Bitmap.Config.ARGB_8888, true),progress, 7);
		copybmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

	backimage.setImageBitmap(bmp);
		backimage.setColorFilter(null);
		
}
		  else
		   
	         if (radio_foreground.isChecked()) {

	        	 shapebmp = Effects2.getBitmap(copyshapebmp.copy(Bitmap.Config.ARGB_8888, true),progress, 7);

					copyshapebmp = shapebmp.copy(Bitmap.Config.ARGB_8888, true);

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), shapebmp));
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
		}
	    
	    // Color closes its own panel here, hiding the seekbar and stepping the header back,
	    // because the shared block below skips effect 6.
	    seekbar.setVisibility(View.INVISIBLE);	
 		frontflip.setVisibility(View.VISIBLE	);	
	   viewFlipperHeader.showPrevious();
	      
	      break;	
			}

			header_applyeffect.setVisibility(View.INVISIBLE);

			// Tools 0, 1, 3 and 5 opened the seekbar from the list, so they close it and step the
			// footer; 2 and 4 never left the list.
			if (effect != 2 && effect != 4 && effect != 6) {
				viewFlipperFooter.showPrevious();
				seekbar.setVisibility(View.INVISIBLE);	
		 		frontflip.setVisibility(View.VISIBLE	);

			}

		
	
			break;
		
		case R.id.inner_adjustment:
			
			
			// onItemClick dispatches on this adapter's class.
			horizontallistview1.setAdapter(new CustomAdapterAdjustment(
					getBaseContext()));
			viewFlipperFooter.showNext();
			viewFlipperHeader.showNext();
			
			
			header_applyeffect.setVisibility(View.INVISIBLE);
			
			radio_background.setVisibility(View.VISIBLE);
			radio_foreground.setVisibility(View.VISIBLE);
			
			
		
			
			break;

		case R.id.inner_color:
			// Color uses the seekbar without changing its max or progress, so the bar keeps the
			// range the last tool set.
			seekbar.setVisibility(View.VISIBLE);

			frontflip.setVisibility(View.INVISIBLE);

			viewFlipperHeader.showNext();

			effect = 6;

			if (radio_background.isChecked()) {
				backimage.setColorFilter(null);
			} else if (radio_foreground.isChecked()) {

				collageviewmaker.getDrawable().setColorFilter(
						null);
			}
			
			radio_background.setVisibility(View.VISIBLE);
			radio_foreground.setVisibility(View.VISIBLE);
			
			
			
			
			break;

		case R.id.inner_shapes:
			
		
			horizontallistview1.setAdapter(new CustomAdapterShapes(
					getBaseContext()));
			viewFlipperFooter.showNext();
			viewFlipperHeader.showNext();
			
			
			header_applyeffect.setVisibility(View.INVISIBLE);
			
			// Shapes only replace the foreground, so the layer selector is hidden.
			radio_background.setVisibility(View.INVISIBLE);
			radio_foreground.setVisibility(View.INVISIBLE);
			
			break;

		// Effect 7 has no preview or bake; it marks the zoom panel as open so Back knows to step
		// only the header.
		case R.id.inner_zoom:
			viewFlipperHeader.showNext();
			
			
			header_applyeffect.setVisibility(View.INVISIBLE);
			
			radio_background.setVisibility(View.INVISIBLE);
			radio_foreground.setVisibility(View.INVISIBLE);
			
			frontflip.setVisibility(View.INVISIBLE	);	
			seekbar.setVisibility(View.INVISIBLE);	
			zoomflip.setVisibility(View.VISIBLE);
			effect = 7;
			break;
		case R.id.inner_zoombackground:
            // Background mode sets backimage.touch and clears CollageViewMaker.Enable; the
            // foreground case below does the opposite.
            showAll(R.id.inner_zoombackground);        	
        	
        	
        	backimage.touch=true;
        	
        	CollageViewMaker.Enable=false;
        	
            break;
		case R.id.inner_zoomforeground:

        	showAll(R.id.inner_zoomforeground);
        	
        	backimage.touch=false;
        	
        	CollageViewMaker.Enable=true;
            break;
		default:
			break;

		}
		
		
	}

	/**
	 * Moves on the vertical bar set the overlay's alpha at once. Moves on the effect seekbar
	 * preview effects 0, 1 and 6 through Effects2.adjustColor filters and record the value in the
	 * progress field, which the parameter shadows, hence this.progress; other effects are ignored
	 * here.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {

		case R.id.verticalSeekBar:

			alpha = verticalseekbar.getProgress();

			collageviewmaker.getDrawable().setAlpha(alpha);
			collageviewmaker.invalidate();

			break;

		case R.id.seekbar:

			
			switch (effect) {

			   case 0:
				// The value is recorded only when a layer is selected. A filter set on the
				// foreground drawable does not redraw the view, so collageviewmaker is invalidated
				// after it.
				if (radio_background.isChecked()) {
					 this.progress = progress;
					backimage.setColorFilter(Effects2.adjustColor(
							4, progress));

				} else if (radio_foreground.isChecked()) {
					this.progress = progress;
					collageviewmaker.getDrawable().setColorFilter(
							Effects2.adjustColor(4,
									progress));
					collageviewmaker.invalidate();

				}
				break;
		     case 1:

			if (radio_background.isChecked()) {
				 this.progress = progress;
				backimage.setColorFilter(Effects2.adjustColor(
						5, progress));
			} else if (radio_foreground.isChecked()) {
				this.progress = progress;
				collageviewmaker.getDrawable().setColorFilter(
						Effects2.adjustColor(5,
								progress));
				collageviewmaker.invalidate();

			}

			break;

		case 6:

			

			if (radio_background.isChecked()) {
				this.progress = progress;
				backimage.setColorFilter(Effects2.adjustColor(
						7, progress));
			}

			else if (radio_foreground.isChecked()) {
				this.progress = progress;
				collageviewmaker.getDrawable().setColorFilter(
						Effects2.adjustColor(7,
								progress));
				collageviewmaker.invalidate();
			}

			break;

			}

			break;
		}
		
	}

	/**
	 * Touching any bar, including the vertical alpha bar, shows Apply.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		header_applyeffect.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs the per-pixel effects once per release instead of on every move: blur (5) and
	 * sharpening (3). Both start from fresh copies of the layer bases, so repeated releases
	 * replace the preview rather than stacking.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		switch (seekBar.getId()) {

		case R.id.seekbar:

			if (effect == 5) {
				blurbmpback = copybmp.copy(Bitmap.Config.ARGB_8888, true);
				blurbmpfore = copyshapebmp.copy(Bitmap.Config.ARGB_8888, true);

				if (radio_background.isChecked()) {
					// getPixels fills a width*height array row by row with stride equal to the
					// width; a 1000x800 photo needs 800,000 ints, about 3.2 MB.
					int[] pixel = new int[blurbmpback.getWidth()
							* blurbmpback.getHeight()];
					blurbmpback.getPixels(pixel, 0, blurbmpback.getWidth(), 0,
							0, blurbmpback.getWidth(), blurbmpback.getHeight());

					pixel = com.effects.multicolor.Snippet.GetBlurredBitmap(pixel, seekBar
							.getProgress(), blurbmpback.getWidth(), blurbmpback
							.getHeight());
					// The blurred pixels go back into blurbmpback, which is shown now and copied
					// into the layer by Apply.
					blurbmpback.setPixels(pixel, 0, blurbmpback.getWidth(), 0, 0,
							blurbmpback.getWidth(), blurbmpback.getHeight());
					backimage.setImageBitmap(blurbmpback);
					backimage.setColorFilter(null);
					backimage.invalidate();
				} else if (radio_foreground.isChecked()) {

					int[] pixel = new int[blurbmpfore.getWidth()
							* blurbmpfore.getHeight()];
					blurbmpfore.getPixels(pixel, 0, blurbmpfore.getWidth(), 0,
							0, blurbmpfore.getWidth(), blurbmpfore.getHeight());

					pixel = com.effects.multicolor.Snippet.GetBlurredBitmap(pixel, seekBar
							.getProgress(), blurbmpfore.getWidth(), blurbmpfore
							.getHeight());
					blurbmpfore.setPixels(pixel, 0, blurbmpfore.getWidth(), 0, 0,
							blurbmpfore.getWidth(), blurbmpfore.getHeight());

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), blurbmpfore));
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.getDrawable().setColorFilter(null);
					collageviewmaker.invalidate();
				}

			} else if (effect == 3) {

				// Sharpening stores the release value for Apply; its bar max is 25.
				progress = seekBar.getProgress();
				if (radio_background.isChecked()) {
					backimage.setImageBitmap(Effect.applySharpening(copybmp.copy(Bitmap.Config.ARGB_8888, true),
							progress));
					backimage.invalidate();

				} else if (radio_foreground.isChecked()) {

					collageviewmaker.setDrawable(new BitmapDrawable(
							getResources(), Effect.applySharpening(
									copyshapebmp.copy(Bitmap.Config.ARGB_8888, true), progress)));
					collageviewmaker.getDrawable().setAlpha(alpha);
					collageviewmaker.invalidate();
				}

				
			}

			
			break;

		}
		
	}

	 /**
	  * Shape drawables offered by the shapes list, indexed by list position; entry 0 is loaded in
	  * onCreate.
	  */
	 int[] shapesimage = { R.drawable.shape1, R.drawable.shape2,
				R.drawable.shape3, R.drawable.shape4, R.drawable.shape5,
				R.drawable.shape6, R.drawable.shape7, R.drawable.shape8,
				R.drawable.shape9, R.drawable.shape10, R.drawable.shape11,
				R.drawable.shape12, R.drawable.shape13, R.drawable.shape14,R.drawable.shape15};

		
		
		/**
		 * Set in onCreate, then paused and resumed with the Activity.
		 */
		AdView adView;


		/**
		 * Highlights the zoom button whose id is passed and shows the normal image on the other;
		 * any other id shows both as normal. Each call decodes the images afresh.
		 */
		protected void showAll(int id) {
		    if (R.id.inner_zoombackground == id){
		    	((ImageView) findViewById(R.id.zoombackground)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoombackground_hover));
		    }
		    else  
		    	((ImageView) findViewById(R.id.zoombackground)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoombackground_xml));
		   
        if (R.id.inner_zoomforeground == id){
        	((ImageView) findViewById(R.id.zoomforeground)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoomforeground_hover));
        }
		    else   	((ImageView) findViewById(R.id.zoomforeground)).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zoomforeground_xml));
		}
	    
	    }
