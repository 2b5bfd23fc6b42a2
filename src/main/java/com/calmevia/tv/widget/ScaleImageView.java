/*
 * Focusable image tile that inflates a fixed child layout with an image panel and a title and
 * loads images into the panel through the Universal Image Loader. While showShadow is set, onDraw
 * draws a nine-patch shadow bitmap, which lands behind the children because they are drawn after
 * onDraw. The focus listener is registered through the superclass, so setOnFocusChangeListener
 * only stores a caller's listener. Each call to the loader and title methods looks its child up
 * again by id.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calmevia.tv.R;

public class ScaleImageView extends RelativeLayout {

	private Context context;

	/**
	 * Package-visible flag checked on every draw; when it is true, onDraw paints the shadow.
	 */
	boolean showShadow = false;
	View.OnFocusChangeListener focusChangeListener;
	private Drawable backgroundDrawable;

	public ScaleImageView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		inflate(context, 2130903094, this);
		// Read after inflation; the single attribute is taken from position 0 of the
		// ScaleImageView styleable.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ScaleImageView, defStyle, 0);

		backgroundDrawable = a.getDrawable(0);
		
		a.recycle();
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		// onDraw paints the focus shadow, also for a tile without a background.
		setWillNotDraw(false);
		setupFocusListener();

	}

	private void setupFocusListener() {
		super.setOnFocusChangeListener(new ScaleImageFocusListener(this));
	}

	/**
	 * The bitmap is always 40 px wider and taller than the view, so 200 by 100 gives 240 by 140.
	 * The nine-patch's bounds come from separate dimensions minus the insets, and only the part
	 * inside the bitmap is kept. A translucent shadow needs ARGB_8888 to keep alpha.
	 */
	public Bitmap createShadowBitmap(NinePatchDrawable shadow) {

		int w = getWidth();
		int h = getHeight();

		final Bitmap shadowBuffer = Bitmap.createBitmap(w + 40, h + 40,
				shadow.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas drawCanvas = new Canvas(shadowBuffer);
		int rightPadding = (int) getResources().getDimension(2131362133);
		int bottomPadding = (int) getResources().getDimension(2131362134);
		shadow.setBounds(0, 0, w + (int) getResources().getDimension(2131362131) - rightPadding,
				h + (int) getResources().getDimension(2131362132) - bottomPadding);
		shadow.draw(drawCanvas);
		return shadowBuffer;
	}

	public void loadImage(String url, DisplayImageOptions displayOptions) {
		ImageView iconView = (ImageView) findViewById(R.id.iv_core_panel);
		// Passes the given display options through, unlike setImageLoader, which relies on the
		// loader's configured defaults.
		ImageLoader.getInstance().displayImage(url, iconView, displayOptions);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showShadow) {
			Paint shadowPaint = new Paint();
			canvas.drawBitmap(
					createShadowBitmap((NinePatchDrawable) getResources()
							.getDrawable(2130837515)),
					getResources().getDimension(2131362135), getResources()
							.getDimension(2131362136), shadowPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setImageLoader(String res) {
		ImageView iconView = (ImageView) findViewById(R.id.iv_core_panel);
		ImageLoader.getInstance().displayImage(res, iconView);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		this.focusChangeListener = l;
	}

	public void setTitleText(String title) {
		// Looks the title view up on each call, so it works only after the constructor has
		// inflated the layout.
		TextView titleView = (TextView) findViewById(R.id.iv_tv_title);
		titleView.setText(title);
	}

	public void setTitleVisibility(int visibility) {
		TextView titleView = (TextView) findViewById(R.id.iv_tv_title);
		titleView.setVisibility(visibility);
	}
}
