/*
 * Home screen that shows device photos one at a time in a circular view over a blurred copy, and
 * opens the editing screen with a picture from that carousel, the gallery or the camera. onCreate
 * queries the media store for up to 50 thumbnail paths, and the swipe handler moves the shared
 * index i through that list, wrapping at both ends. Whatever the source, the path goes through
 * compressImage, and the result is stored in TransferUtilPhoto.background and UserObject before
 * ShowImage starts, so the bitmap travels through static fields rather than the intent. A camera
 * shot is found again through mCurrentPhotoPath, which is set before launch and saved across
 * recreation.
 */
package com.rennorio.multicolorphotoeffect;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikhaellopez.circularimageview.CircularImageView;

import h.kylzh.vm.bsgft5;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles clicks and touches itself, but its onClick serves only the click_to_pic view and its
 * onTouch only the circle; the four tiles get their own anonymous listeners.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends BaseActivity implements OnClickListener, OnTouchListener {

	/**
	 * Index of the photo on screen. While size is positive, the swipe wrap keeps it between 0 and
	 * size-1, and the click handler reuses it to open the same photo.
	 */
	int i = 0;
	/**
	 * Thumbnail count, taken once in onCreate; the swipe wrap and the click guard use this stored
	 * value, not a fresh count.
	 */
	int size = 0;
	SharedPreferences sharedPreferences;
	CircularImageView imageView = null;
	ImageView bckgrndImgVw;
	/**
	 * The two request codes let onActivityResult tell a gallery pick (12345) from a camera shot
	 * (0).
	 */
	static final int RESULT_LOAD_IMAGE = 12345;
	 protected static final int IMAGE_CAPTURE = 0;	
	UserObject _object;
	ProgressDialog dialog;
	RelativeLayout gallery,rateus,camera,moreapp;
	/**
	 * Absolute path of the temp file the camera is told to write to; onActivityResult reads the
	 * shot from here, not from the result intent.
	 */
	private String mCurrentPhotoPath;
	private String imagePath;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
		bsgft5.xrqp4(this);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		imageView = (CircularImageView) findViewById(R.id.circle);
		bckgrndImgVw = (ImageView) findViewById(R.id.bckgrnd);

		size = (getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).size();
		// With no thumbnails both views stay empty; the list is re-queried on every access rather
		// than cached.
		if (size > 0) {
		imageView.image = BitmapFactory.decodeFile((getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).get(i));
		// Blur radius 25 is also used for every swipe, so the backdrop looks the same whichever
		// photo is shown.
		bckgrndImgVw.setImageBitmap(BlurredBitmap.GetBlurredBitmap(BitmapFactory.decodeFile((getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).get(i)), 25));
		}

		// for analytics
		Tracker t = ((Controller) getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("launcher Screen");
		t.send(new HitBuilders.ScreenViewBuilder().build());

		interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");  
		
		AdRequest adRequests = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequests);
		// show the interstitial as soon as it has loaded
		interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                	interstitialAd.show();             
                }
            }
            public void onAdFailedToLoad(int errorCode) {

            }
        });

		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		imageView.setOnTouchListener(this);

		findViewById(R.id.click_to_pic).setOnClickListener(this);
		_object = UserObject.getInstance();

		dialog = new ProgressDialog(this);
		
		
		gallery = (RelativeLayout)findViewById(R.id.galleryRL);
		rateus = (RelativeLayout)findViewById(R.id.rateusRL);
		moreapp = (RelativeLayout)findViewById(R.id.moreappRL);
		camera = (RelativeLayout)findViewById(R.id.cameraRL);
		gallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pick_Image_From_Gallery();
				
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pick_Image_From_Camera();		
				
			}
		});
		
		moreapp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 try {
						// A market: link needs a store app. Without one, startActivity throws
						// ActivityNotFoundException and the web search URL opens instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SAMPLE+APPS+STUDIO")));
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SAMPLE+APPS+STUDIO")));
					}
				
			}
		});
		rateus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Unlike the more-apps tile, a failure here is only logged; no web page is tried.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rennorio.multicolorphotoeffect")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		

	}

	protected void pick_Image_From_Camera() {

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the
		// intent
		try {
			// The full-size image goes to this file through EXTRA_OUTPUT, and its path is stored
			// before launch so the result handler can find it.
			File f = FileUtils.createTmpImageFile();
			mCurrentPhotoPath = f.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(f));
			startActivityForResult(takePictureIntent, IMAGE_CAPTURE);
		} catch (Exception e) {
			// Catches both a failed temp-file creation and the ActivityNotFoundException thrown
			// when no app takes the capture intent; either way the same toast is shown.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Unable to create file!", Toast.LENGTH_SHORT)
					.show();
		}
		
	}

	protected void pick_Image_From_Gallery() {
		// ACTION_PICK on the external images URI returns the chosen item's URI as the result
		// intent's data, handled under RESULT_LOAD_IMAGE.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photoPickerIntent,
				RESULT_LOAD_IMAGE);
		
	}

	/**
	 * getting All images Path
	 * 
	 * @param context
	 * @return ArrayList with images Path
	 */

	@SuppressWarnings("deprecation")
	public static ArrayList<String> getAlbumThumbnailsforHomePage(Context context) {
		ArrayList<String> result = new ArrayList<String>();
		
		 String ThumbURI = null;

		String[] projection = { MediaStore.Files.FileColumns._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Files.FileColumns.DATE_ADDED,
				MediaStore.Files.FileColumns.MEDIA_TYPE,
				MediaStore.Files.FileColumns.MIME_TYPE,
				MediaStore.Files.FileColumns.TITLE };

		// Restricts the files table to rows whose media type is image.
		String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
				+ MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

		Uri queryUri = MediaStore.Files.getContentUri("external");

		// The limit of 50 is appended to the sort-order string because the query has no separate
		// limit argument. loadInBackground is called directly, so the query runs on the calling
		// thread.
		CursorLoader cursorLoader = new CursorLoader(context, queryUri,
				projection, selection, null, // Selection args (none).
				MediaStore.Files.FileColumns.DATE_ADDED + " DESC LIMIT 50");// Sort
																			// order.

		Cursor cursor = cursorLoader.loadInBackground();

	
		int thumbnailColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

		if (cursor.moveToFirst()) {
			do {
				int thumbnailImageID = cursor.getInt(thumbnailColumnIndex);
				String thumbnailPath = cursor.getString(thumbnailImageID);
				
				thumbnailPath = thumbnailPath.trim();

				 Cursor cursorThumb =
				
				 MediaStore.Images.Thumbnails.queryMiniThumbnail(context.getContentResolver(),
				 Integer.parseInt(thumbnailPath),
				 MediaStore.Images.Thumbnails.MINI_KIND, null);
				
				 if (cursorThumb != null && cursorThumb.getCount() > 0){
						
							
				 cursorThumb.moveToFirst();
				 ThumbURI = cursorThumb.getString(cursorThumb.getColumnIndex(MediaStore.Images.Media.DATA));
				 ThumbURI = ThumbURI.trim();
				 }
				 // Each per-row thumbnail cursor is closed, whether or not it had a row.
				 if (cursorThumb != null) cursorThumb.close();
				
				
				 // ThumbURI is declared outside the loop, so a row with no mini thumbnail adds
				 // whatever an earlier row left there, or null if no row has matched yet.
				 result.add(ThumbURI);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return result;
	}

	/**
	 * Getting All Images Path.
	 * 
	 * @param context
	 *            the context
	 * @return ArrayList with images Path
	 */
	@SuppressWarnings("deprecation")
	public static ArrayList<String> getAlbumThumbnailsForHomepagePreHonecomb(Context context) {

		String[] projection = { MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID };
		// The limit rides in the sort-order argument: at most 50 rows, with the highest IMAGE_ID
		// first.
		Cursor thumbnailsCursor = context.getContentResolver().query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, // Which
																				// columns
																				// to
																				// return
				null, // Return all rows
				null, MediaStore.Images.Thumbnails.IMAGE_ID + " DESC" + " LIMIT 50 ");
		int thumbnailColumnIndex = thumbnailsCursor
				.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

		// Pre-sized from the row count. An empty result gives an empty list, which onCreate and
		// the click guard treat as no photos.
		ArrayList<String> result = new ArrayList<String>(thumbnailsCursor.getCount());
		if (thumbnailsCursor.moveToFirst()) {
			do {
				int thumbnailImageID = thumbnailsCursor.getInt(thumbnailColumnIndex);
				String thumbnailPath = thumbnailsCursor.getString(thumbnailImageID);
				
				String ThumbURI = thumbnailPath.trim();

				result.add(ThumbURI);
			} while (thumbnailsCursor.moveToNext());
		}

		 thumbnailsCursor.close();

		return result;

	}
 
 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.click_to_pic:

			// Opens the image currently shown in the circle; the bitmap is handed to ShowImage
			// through static fields, not the intent. With no photos at start there is none to open.
			if (size == 0) break;
			// Entry i of a fresh query goes to compressImage. The bitmap is placed in both static
			// slots before ShowImage starts.
			Bitmap bitmap = compressImage((getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).get(i));
			
			TransferUtilPhoto.background = bitmap;
			UserObject.setBitmapForCropping(TransferUtilPhoto.background);
			Intent in = new Intent(getApplicationContext(),ShowImage.class);
			startActivity(in);
			
			break;

		

		}
	}

	/**
	 * Finger position at ACTION_DOWN, compared with the ACTION_UP position to tell a swipe from a
	 * tap.
	 */
	float mX = 0;
	float mY = 0;

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == R.id.circle) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				mX = event.getX();
				mY = event.getY();
				break;

			case MotionEvent.ACTION_UP:

				// A release more than 20 px right of the press shows the next photo. For example,
				// a press at x=100 and a release at x=130 give 100-130 = -30, which is below -20.
				// Moves of 20 px or less change nothing.
				if ((mX - event.getX()) < -20) {
					Log.d("abcd", "right");
					
					
					// The index steps forward and wraps. With size 3 and i 2, ++i gives 3, which
					// is above size-1, so i becomes 0. With size 0 the wrap also gives 0, get(0)
					// throws, and the catch shows the launcher icon.
					try {
						bckgrndImgVw
								.setImageBitmap(BlurredBitmap.GetBlurredBitmap(
										BitmapFactory.decodeFile((getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).get((++i <= size - 1 ? i : (i = 0)))),
										25));
						
					
						// The circle uses the i already moved above, so both views show the same
						// photo.
						imageView.image = BitmapFactory.decodeFile((getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).get(i));
					} catch (Exception e) {
						bckgrndImgVw
						.setImageBitmap(BlurredBitmap.GetBlurredBitmap(
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ic_launcher),
								25));
							imageView.image = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
					}

					// image is set as a plain field, so invalidate is what makes the circle redraw
					// with the new bitmap.
					imageView.invalidate();

				} else if ((mX - event.getX()) > 20) {
					// A move left of more than 20 px steps back and wraps. With size 3 and i 0,
					// --i gives -1, so i becomes 2.
					try {
						bckgrndImgVw
								.setImageBitmap(BlurredBitmap.GetBlurredBitmap(
										BitmapFactory.decodeFile((getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).get((--i >= 0 ? i : (i = size - 1)))),
										25));
						
						imageView.image = BitmapFactory.decodeFile((getAlbumThumbnailsForHomepagePreHonecomb(MainActivity.this)).get(i));
					} catch (Exception e) {
						bckgrndImgVw
						.setImageBitmap(BlurredBitmap.GetBlurredBitmap(
								BitmapFactory.decodeResource(getResources(),
										R.drawable.ic_launcher),
								25));
							imageView.image = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
					}

					imageView.invalidate();
				}
				break;

			default:
				break;

			}
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept for a camera that returns to a recreated activity.
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case IMAGE_CAPTURE:
				 // The path is read from the field, not from imageReturnedIntent, which this case
				 // never uses.
				 imagePath = mCurrentPhotoPath;
				 try {
				 if(Uri.parse(imagePath)==null){
					 Toast.makeText(getApplicationContext(),
							 "Memory is Low.", Toast.LENGTH_SHORT)
							 .show(); 
				 }
			
				 else {
				 if (Uri.parse(imagePath)!=null) {
					
					 TransferUtilPhoto.background =compressImage(imagePath);
					 UserObject.setBitmapForCropping(TransferUtilPhoto.background);
					  Intent in =	new Intent(getApplicationContext(),ShowImage.class);
					 startActivity(in);
				 	} 
				}				
 
					 
				 } catch (Exception e) {
					 e.printStackTrace(); 
				 }

				break;
			
			case RESULT_LOAD_IMAGE:
				if (resultCode == RESULT_OK && null != imageReturnedIntent) {
					try {

						Uri selectedImages = imageReturnedIntent.getData();
						Log.d("selectedimage", "selectedimage ="+selectedImages);
						
						if (selectedImages == null) {
							 Toast.makeText(getApplicationContext(), 
									 "Impossible to find image.",Toast.LENGTH_SHORT).show();
							 // This break leaves the switch, skipping the rest of the gallery
							 // case.
							 break;
						}
						
						if (selectedImages.toString().startsWith("file://")) {
					       imagePath=Uri.decode(selectedImages.toString()).replace("file://", "");
						}else{
							imagePath = FileUtils.getRealPathFromURI(
									selectedImages, this);
						}
						Log.d("image path", "image path= "+imagePath);

						if(imagePath==null){
							 Toast.makeText(getApplicationContext(),
									 "Error Fetching Image",Toast.LENGTH_SHORT).show();
						}

						else {
							// Rejects a path that was resolved but whose file does not exist.
							if (imagePath != null && !new File(imagePath).exists()) {
								 Toast.makeText(getApplicationContext(),
										 "Impossible to find image.",
										 Toast.LENGTH_SHORT).show();

							} else {
								if (Uri.parse(imagePath)!=null) {
									 TransferUtilPhoto.background = compressImage(imagePath);
									UserObject.setBitmapForCropping(TransferUtilPhoto.background);
									Intent in =	new Intent(getApplicationContext(),	ShowImage.class);
									startActivity(in);
								}
								
							}
						}
					}catch (OutOfMemoryError ey) {
						// Decoding a very large picture can run out of memory; that error is
						// caught and reported as a size toast.
						ey.printStackTrace();
						Toast.makeText(getApplicationContext(),"Picture Size is Too Big", Toast.LENGTH_SHORT).show();
					}
						
				}
				break;

			// Request code 1111 only shows a toast; nothing is downloaded here.
			case 1111:
				Toast.makeText(this,	"downloading... image from facebook",Toast.LENGTH_LONG).show();
				break;
			}

		}

	}

    /**
     * Replaces the default back action with a dialog, so the activity stays open unless a button
     * closes it.
     */
    @Override
    public void onBackPressed() {

     
         AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
         alertDialogBuilder2.setTitle(Html.fromHtml("<font color='#a0a0e0'>Rate 5 Stars before exit</font>"));
               // setCancelable(false) means back or an outside tap cannot dismiss the dialog; one
               // of its three buttons must be pressed.
               alertDialogBuilder2
            .setMessage(
               Html.fromHtml("<font color='#C0F0C0'>Support us to serve you better. Rate 5 stars before exit</font>"))
            .setCancelable(false)
            .setPositiveButton("Give us 5 star",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                      int id) {
                                 // finish runs before the store intent starts; as with the more-apps
                                 // button, the store's web page opens if no app handles market:.
                                 finish();
                                 Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rennorio.multicolorphotoeffect"));
                                 try {
                                 startActivity(in);
                                 } catch (ActivityNotFoundException e) {
                                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.rennorio.multicolorphotoeffect")));
                                 }

                                }
                             })
            .setNeutralButton("No",new DialogInterface.OnClickListener() {
                                 // Only closes the dialog; the activity stays open.
                                 public void onClick(DialogInterface dialog,int which) {
                                  dialog.cancel();

                                 }
                              })
                 .setNegativeButton(
                      "Exit",
                      new DialogInterface.OnClickListener() {
                            // Unlike the rate button, this never calls finish before the process
                            // ends.
                            public void onClick(DialogInterface dialog,int id) {
                                // terminate the whole process
                              System.exit(0);

                           }
         });

       AlertDialog alertDialog2 = alertDialogBuilder2.create();

        alertDialog2.show();
    }	
}
