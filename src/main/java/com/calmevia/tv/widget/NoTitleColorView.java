/*
 * Focusable tile that inflates a fixed child layout holding one image, which setIcon or an image
 * URL fills. It paints a nine-patch shadow bitmap in onDraw while showShadow is true. Unlike the
 * titled variant, it reads no styled attributes. Its focus listener is registered through the
 * superclass in setupFocusListener, so setOnFocusChangeListener only stores a caller's listener in
 * focusChangeListener.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.content.pm.PackageManager;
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

import com.nostra13.universalimageloader.core.ImageLoader;

public class NoTitleColorView extends RelativeLayout {

	private Context context;
	private ImageView iconView;

	/**
	 * Package-visible so other code in this package can toggle the shadow; onDraw checks it on
	 * every draw.
	 */
	boolean showShadow = false;
	View.OnFocusChangeListener focusChangeListener;
	private static int horizontalGap;

	public NoTitleColorView(Context context) {
		this(context, null);
	}

	public NoTitleColorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoTitleColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		horizontalGap = getResources().getInteger(2131296256);

		inflate(context, 2130903110, this);

		findViewById(2131165553);

		iconView = (ImageView) findViewById(2131165554);

		setFocusable(true);
		setFocusableInTouchMode(true);
		setupFocusListener();

	}

	private void setupFocusListener() {
		// Goes around this class's override of setOnFocusChangeListener, which only stores the
		// listener, so the focus listener is actually registered.
		super.setOnFocusChangeListener(new NoTitleColorFocusListener(this));
	}

	private String getVersionName() throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionName;
	}

	/**
	 * The bitmap is the view size plus the padding dimensions, and the nine-patch fills it minus
	 * the right and bottom insets. A translucent shadow gets ARGB_8888 to keep alpha; an opaque
	 * one gets RGB_565.
	 */
	public Bitmap createShadowBitmap(NinePatchDrawable shadow) {
		int shadowPaddingW = (int) getResources().getDimension(2131362138);
		int w = getWidth();
		int shadowWidth = w + shadowPaddingW;
		int shadowPaddingH = (int) getResources().getDimension(2131362139);
		int h = getHeight();
		int shadowHeight = h + shadowPaddingH;
		
		int rightPadding = (int) getResources().getDimension(2131362140);
		int bottomPadding = (int) getResources().getDimension(2131362141);
		final Bitmap shadowBuffer = Bitmap.createBitmap(shadowWidth, shadowHeight,
				shadow.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas drawCanvas = new Canvas(shadowBuffer);
		shadow.setBounds(0, 0, shadowWidth - rightPadding , shadowHeight - bottomPadding );
		shadow.draw(drawCanvas);
		return shadowBuffer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showShadow) {
			Paint shadowPaint = new Paint();
			canvas.drawBitmap(
					createShadowBitmap((NinePatchDrawable) getResources()
							.getDrawable(2130837515)),
					getResources().getDimension(2131362143), getResources()
							.getDimension(2131362142), shadowPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}

	public void setImageLoader(String url) {
		// Loads asynchronously through the Universal Image Loader singleton, which must be
		// initialised before this call.
		ImageLoader.getInstance().displayImage(url, iconView);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
	    this.focusChangeListener = l;
	}
}
