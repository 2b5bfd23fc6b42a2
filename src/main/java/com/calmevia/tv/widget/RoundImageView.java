/*
 * ImageView that clips its drawing to a rounded rectangle. A white round rect is painted into an
 * offscreen layer, and the image is drawn into a second layer whose SRC_IN paint keeps image
 * pixels only where that rect is opaque.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView
{
	private final RectF bounds = new RectF();
	private float radius = 3.0F;
	private final Paint imagePaint = new Paint();
	private final Paint backgroundPaint = new Paint();
	private Context context;

	public RoundImageView(Context context)
	{
		super(context);
		this.context = context;
		initPaints();
	}

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	private void initPaints()
	{
		imagePaint.setAntiAlias(true);
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.WHITE);
		
		// Converts the 3 dp default to pixels once; for example, density 2.0 gives 6 px.
		// setRectRadius takes pixels with no scaling.
		this.radius = (getResources().getDisplayMetrics().density * this.radius);
	}

	public void draw(Canvas canvas)
	{
		// The bounds come from onLayout, so before the first layout both layers cover an empty
		// rectangle.
		canvas.saveLayer(this.bounds, this.backgroundPaint, 31);
		canvas.drawRoundRect(this.bounds, this.radius, this.radius, this.backgroundPaint);
		// On restore this layer is composited with SRC_IN onto the white shape, which cuts off the
		// corners outside the radius.
		canvas.saveLayer(this.bounds, this.imagePaint, 31);
		super.draw(canvas);
		canvas.restore();
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		
		int width = getWidth(); 
		int height = getHeight();
		this.bounds.set(0.0F, 0.0F, width, height);
	}

	public void setRectRadius(float radius)
	{
		this.radius = radius;
		invalidate();
	}
}
