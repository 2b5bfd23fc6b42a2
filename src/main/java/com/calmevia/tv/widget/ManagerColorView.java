/*
 * Builds a focusable tile as a RelativeLayout that inflates a fixed child layout and fills an
 * icon, a title and a core panel background from styled attributes. It can also replace the core
 * panel's contents with a version layout that shows the app's version name. The constructor reads
 * every attribute before it recycles the TypedArray, then inflates and wires the children, and
 * onMeasure later reapplies the icon and title sizes it stored. Focus handling is installed
 * through the superclass, so the overridden setOnFocusChangeListener cannot replace it. onDraw
 * paints a nine-patch shadow bitmap from createShadowBitmap whenever showShadow is true.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calmevia.tv.R;

public class ManagerColorView extends RelativeLayout {

	private Context context;
	private ImageView iconView;
	private TextView titleView;
	private int iconWidth;
	private int iconHeight;
	private int titleHeight;
	private Drawable backgroundDrawable;

	/**
	 * Package-visible so code in this package can switch the shadow on; onDraw checks it on every
	 * draw.
	 */
	boolean showShadow = false;
	/**
	 * Holds the listener passed to setOnFocusChangeListener; storing it here does not register it
	 * with the view.
	 */
	View.OnFocusChangeListener focusChangeListener;
	private static int horizontalGap;

	public ManagerColorView(Context context) {
		this(context, null);
	}

	public ManagerColorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ManagerColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		horizontalGap = getResources().getInteger(2131296256);
		// Attributes are read by position within the CardView styleable, so the indices must
		// follow that styleable's order. Missing dimensions and colors default to 0, and a missing
		// version layout defaults to -1.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CardView, defStyle, 0);
		Drawable iconDrawable = a.getDrawable(1);

		iconWidth = a.getDimensionPixelSize(2,
				0);
		iconHeight = a.getDimensionPixelSize(
				3, 0);

		String title = a.getString(5);

		int titleTextSize = a.getDimensionPixelSize(
				6, 0);

		titleHeight = a.getDimensionPixelSize(
				8, 0);

		Drawable titleBackDrawable = a
				.getDrawable(9);

		int titleTextColor = a.getColor(
				7, 0);

		backgroundDrawable = a.getDrawable(0);

		a.getDrawable(4);

		int versionLayoutId = a.getResourceId(10,
				-1);

		// Recycling must come after the last read, so any attribute added later has to be read
		// above this line.
		a.recycle();

		inflate(context, 2130903105, this);

		// In the layout editor the children are not looked up, so iconView and titleView stay
		// null; onMeasure skips its work to match.
		if (!isInEditMode()) {
			View core = findViewById(R.id.iv_core_panel);
			if (backgroundDrawable != null) {
				core.setBackgroundDrawable(backgroundDrawable);
			}
			iconView = (ImageView) findViewById(R.id.iv_icon);
			titleView = (TextView) findViewById(R.id.tv_title);
			if (iconDrawable != null) {
				iconView.setImageDrawable(iconDrawable);
			}
			titleView.setText(title);
			// The size was read in pixels, so it is applied as pixels rather than scaled again as
			// sp.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			titleView.setTextColor(titleTextColor);
			titleView.setHeight(titleHeight);
			titleView.setBackgroundDrawable(titleBackDrawable);
			
			setFocusable(true);
			setFocusableInTouchMode(true);
	        setupFocusListener();
	        
			// 如果有版本布局，则加载之。
			if (versionLayoutId != -1) {
				LayoutInflater inflater = LayoutInflater.from(context);
				// Inflating with a null parent means the version layout's root layout parameters
				// are not applied when it is added below.
				View versionView = inflater.inflate(versionLayoutId, null);

				// If the package lookup in getVersionName throws, the exception is swallowed and
				// the text keeps whatever the version layout defines.
				try {
					TextView versionNameTextView = (TextView) versionView.findViewById(R.id.version_name);
					if(null != versionNameTextView) {
						versionNameTextView.setText(getResources().getString(
								2131034402) + getVersionName());
					}
				} catch (Exception e) {

				}
				// The version view replaces every existing child of the core panel, including
				// content the main layout put there.
				if (core instanceof RelativeLayout) {
					((RelativeLayout) core).removeAllViews();
					((RelativeLayout) core).addView(versionView);
				}
			}

		}
	}
	
	private void setupFocusListener() {
	    // Calls the superclass directly because this class overrides setOnFocusChangeListener to
	    // only store the listener; going through the override would leave the focus listener
	    // unregistered.
	    super.setOnFocusChangeListener(new ManagerColorFocusListener(this));
	}

	private String getVersionName() throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionName;
	}

	/**
	 * Renders the nine-patch into a new bitmap that is larger than the view by the padding
	 * dimensions, stretched from the top-left to that size minus the right and bottom insets. For
	 * example, width 300 with padding 40 and inset 10 gives a 340 px wide bitmap holding a 330 px
	 * wide shadow. A translucent shadow needs ARGB_8888 to keep alpha; an opaque one fits RGB_565.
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
			RelativeLayout.LayoutParams iconViewParams = (RelativeLayout.LayoutParams) iconView
					.getLayoutParams();
			iconViewParams.width = iconWidth;
			iconViewParams.height = iconHeight;
			iconView.setLayoutParams(iconViewParams);

			RelativeLayout.LayoutParams titleViewParams = (RelativeLayout.LayoutParams) titleView
					.getLayoutParams();
			titleViewParams.height = titleHeight;
			titleView.setLayoutParams(titleViewParams);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}

	public void setImageLoader(String url) {
		// Loads the URL asynchronously into the icon through the Universal Image Loader singleton,
		// which must be initialised first.
		ImageLoader.getInstance().displayImage(url, iconView);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
	    this.focusChangeListener = l;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
