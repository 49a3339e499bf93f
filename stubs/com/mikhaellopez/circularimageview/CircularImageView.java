/*
 * Clips only the public image field to a circle, unlike the library, which clips its drawable;
 * with the field null, plain ImageView drawing runs.
 */
package com.mikhaellopez.circularimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Small replacement for the circular image view library: an ImageView that draws its public
 * {@code image} centre-cropped inside the largest circle that fits the view.
 */
public class CircularImageView extends ImageView {

	public Bitmap image;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null) {
			super.onDraw(canvas);
			return;
		}
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		float scale = 2 * radius / Math.min(image.getWidth(), image.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(getWidth() / 2f - image.getWidth() * scale / 2, getHeight() / 2f - image.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
