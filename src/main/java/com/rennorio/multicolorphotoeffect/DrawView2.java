/*
 * Shows the shared background photo in an ImageView that can be pinched to zoom and pan, redrawing
 * a copy of the photo through a color filter set from outside. Both constructors read
 * TransferUtilPhoto.background, so it must be set first. onDraw refreshes the mapped view bounds
 * that onTouch uses to convert finger positions, and pinches accumulate a scale that, with the
 * seek bar value, sets circleValue.
 */
package com.rennorio.multicolorphotoeffect;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.SeekBar;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DrawView2 extends ImageView implements OnTouchListener, SeekBar.OnSeekBarChangeListener
{

	private Bitmap DrawBitmap;
	private Paint DrawBitmapPaint;
	private Paint mPaint;
	private Path mPath;

	Context context;
	Bitmap cachedImage;
	private Paint circlePaint;
	private static final float TOUCH_TOLERANCE = 4;
	public static boolean drawCircle = true;
	public boolean touch = true;
	public float m_transformedPoints[] = new float[4];

	int value = 15;
	int circleValue = value;
	float oldDistSpac = 1f;
	PointF oldMid = new PointF();
	Matrix matrixZoom = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF mid = new PointF();

	boolean turn = false,finish = false;
	/**
	 * scaleValue is the product of the factors of all finished pinches; pastScaleValue holds the
	 * factor of the pinch in progress.
	 */
	float scaleValue = 1f, pastScaleValue = 1f;
	int progress = value;
	private Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
	float touchStartX, touchStartY;
	
	@SuppressWarnings("deprecation")
	public DrawView2(Context c) 
	{
		super(c);
		int w = TransferUtilPhoto.background.getWidth();
		int h = TransferUtilPhoto.background.getHeight();
		// The overridden setImageBitmap also sets cachedImage, so the background copy must come
		// after this call or the blank bitmap would replace it.
		setImageBitmap(Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888));
		cachedImage = TransferUtilPhoto.background.copy(
				Bitmap.Config.ARGB_8888, true);
		
		result = cachedImage.copy(cachedImage.getConfig(), true);
		result.eraseColor(Color.TRANSPARENT);
		// The bitmap was just erased to transparent, so scaling its alpha to 175 leaves it fully
		// transparent.
		result = adjustOpacity(result,175);

		this.setOnTouchListener(this);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		context = c;
		circlePaint = new Paint();
		circlePaint.setColor(Color.RED);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(5);
		mPath = new Path();

		DrawBitmapPaint = new Paint(Paint.DITHER_FLAG);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(value);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public DrawView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		int w = TransferUtilPhoto.background.getWidth();
		int h = TransferUtilPhoto.background.getHeight();
		this.setImageBitmap(Bitmap.createBitmap(w, h,
				Bitmap.Config.ARGB_8888));
		cachedImage = TransferUtilPhoto.background.copy(
				Bitmap.Config.ARGB_8888, true);
		
		result = cachedImage.copy(Bitmap.Config.ARGB_8888, true);
		result.eraseColor(Color.TRANSPARENT);
		result = adjustOpacity(result,175);

		this.setOnTouchListener(this);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.context = context;
		circlePaint = new Paint();
		circlePaint.setColor(Color.RED);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(5);

		mPath = new Path();

		DrawBitmapPaint = new Paint(Paint.DITHER_FLAG);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(value);

		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	Paint paint = new Paint();

	/**
	 * The filter is kept on paint too because onDraw draws cachedImage itself with that paint.
	 */
	public void setColorFilter(ColorFilter cf)
	{
		 super.setColorFilter(cf);
		 paint.setColorFilter(cf);

		 Log.d("check", "ColorFilter");
	}

	@SuppressWarnings("deprecation")
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		// Density is zero only before the first draw; the vertical touch offset then becomes 90
		// times the density, e.g. 180 px at density 2.0.
		if (density == 0) {
			density = getResources().getDisplayMetrics().density;
			pixels = diff * density;
			touchStartX = getWidth() / 2;
			touchStartY = getHeight() / 2;
		}
		mPaint.setStrokeWidth(value);
		// view bounds mapped through the image matrix, used to convert touch positions
		m_transformedPoints[0] = 0;
		m_transformedPoints[1] = 0;
		m_transformedPoints[2] = this.getWidth();
		m_transformedPoints[3] = this.getHeight();
		getImageMatrix().mapPoints(m_transformedPoints);
		canvas.drawBitmap(cachedImage, getImageMatrix(), paint);
	}

	private float density,diff = 90,pixels;
	float[] f = new float[9];
	boolean move = false;

	private float firstX = 0, firstY = 0,prevX = 0 ,prevY = 0,mX = 0,mY = 0;
	
	@SuppressWarnings("deprecation")
	public boolean onTouch(View view, MotionEvent event) 
	{
		boolean handled = false;
		if (touch) 
		{
			handled = true;
			// MATRIX lets setImageMatrix take effect; the current matrix is copied first so the
			// fitted position is kept.
			this.setScaleType(ImageView.ScaleType.MATRIX);
			float scale;
			matrixZoom.set(this.getImageMatrix());
			// Maps the finger across the mapped image span: mapped left 100, right 500, width 800
			// and a touch at 300 give (200/400)*800 = 400; y first drops the density offset.
			float x = (((event.getX() - m_transformedPoints[0]) / (m_transformedPoints[2] - m_transformedPoints[0])) * this.getWidth());
			float y = (((event.getY() - pixels - m_transformedPoints[1]) / (m_transformedPoints[3] - m_transformedPoints[1])) * this.getHeight());
			
			switch (event.getAction() & MotionEvent.ACTION_MASK) 
			{
				case MotionEvent.ACTION_DOWN: 
				{
					 Log.d("abcd", "Down");
					 break;
				}
	
				case MotionEvent.ACTION_MOVE: 
				{
					if(turn && finish)
					{
						 // Each move restarts from the matrix saved at pointer down, so
						 // translation and scale are relative to the pinch start rather than
						 // stacking per event.
						 matrixZoom.set(savedMatrix);
						 PointF midPointNew = new PointF();
						 midPoint(midPointNew, event);
						 matrixZoom.postTranslate(midPointNew.x - oldMid.x,
						 midPointNew.y - oldMid.y);
				
						 float newDst = spacing(event);
						 if (newDst > 5f) 
						 {
							 scale = newDst / oldDistSpac;
							 pastScaleValue = scale;
							 matrixZoom.postScale(scale, scale, mid.x, mid.y);
							 this.setImageMatrix(matrixZoom);
							 this.invalidate();
						 }
					}
					// Single-finger path drawing only runs while no pinch has started (turn is
					// false) and move is true.
					if(!turn)
					{
						 if (move) 
						 {
							 Log.d("abcd", "Move");
							 prevX = event.getX();
							 prevY = event.getY();
							 touch_move(x, y);
							 invalidate();
						 }
					}
					
					break;
				}
	
				case MotionEvent.ACTION_UP: 
				{
					touch_up();
					invalidate();
					break;
				}
	
				// A second finger records the starting distance, midpoint and matrix that
				// ACTION_MOVE measures the pinch against.
				case MotionEvent.ACTION_POINTER_DOWN: 
				{
					finish = true;
					turn = true;
					oldDistSpac = spacing(event);
					pastScaleValue = 1f;
					midPoint(oldMid, event);
					midPoint(mid, event);
					savedMatrix.set(matrixZoom);
	
					break;
				}
	
				case MotionEvent.ACTION_POINTER_UP: 
				{
					finish = false;
					// Folds the finished pinch into the running scale: after pinches of 2 and 1.5,
					// scaleValue is 3 and a progress of 15 gives circleValue 45.
					scaleValue *= pastScaleValue;
					circleValue = (int) (progress * scaleValue);
					invalidate();
					break;
				}
			}
		}
		return handled;
	}

	private void touch_start(float x, float y) 
	{
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void touch_move(float x, float y) 
	{
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		
		// Moves under 4 px on both axes are skipped, e.g. (10,10) to (12,13), and mX, mY stay put
		// so small moves add up until one crosses the tolerance.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) 
		{
			mPath.quadTo(mX, mY, (x + mX)/ 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	private void touch_up() 
	{
		 mPath.lineTo(mX, mY);
		 // The path is cleared right after closing it, so no stroke carries over between gestures.
		 mPath.reset();
	}

	private void midPoint(PointF point, MotionEvent event) 
	{
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	
	}

	private float spacing(MotionEvent event) 
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Straight-line distance between the first two pointers, e.g. 3 px and 4 px apart gives 5.
		return FloatMath.sqrt(x * x + y * y);
	
	}
	
	public static void Invalidate()
	{
		Invalidate();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) 
	{
		value = progress;
		this.progress = progress;
		circleValue = (int) (progress * scaleValue);
		invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
	}
	
	public void setImageBitmap(Bitmap bm) 
	{
		 super.setImageBitmap(bm);
		 cachedImage = bm;
		 invalidate();
	}

	Bitmap result;
	
	// keeps the bitmap's pixels but scales their alpha by the given opacity
	private Bitmap adjustOpacity(Bitmap bitmap, int opacity) 
	{
		// A mutable input is changed in place and returned; an immutable one is copied first.
		Bitmap mutableBitmap = bitmap.isMutable() ? bitmap: 
						bitmap.copy(Bitmap.Config.ARGB_8888, true);
	
		Canvas canvas = new Canvas(mutableBitmap);
		// DST_IN keeps each pixel's colour and scales its alpha by the source alpha: opacity 175
		// gives 0xAF000000, about 0.69 of each alpha.
		int colour = (opacity & 0xFF) << 24;
		canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
		return mutableBitmap;
	}
}
