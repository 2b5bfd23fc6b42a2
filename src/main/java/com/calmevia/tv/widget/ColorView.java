/*
 * Focusable card widget built from styled attributes: an icon, a title strip and a background,
 * laid out from layout_card_view. A custom body layout can replace the default card content and
 * shows the app's version name. The icon size and the title height come from the attributes and
 * are applied again on every measure pass. Focus is handled by an internal FocusListener; an
 * outside focus listener is only stored. When showShadow is set, a nine-patch shadow bitmap is
 * drawn on each draw pass.
 */
package com.calmevia.tv.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmevia.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ColorView extends RelativeLayout {
    /**
     * Static, so every card shares one value, which each new instance reloads from the
     * game_columns integer resource.
     */
    private static int columnCount;
    private Drawable background;
    private ImageView iconView;
    private int iconWidth;
    private int iconHeight;
    private TextView titleView;
    private int titleHeight;
    private Context context;
    boolean showShadow = false;
    /**
     * Holds the listener passed to setOnFocusChangeListener; it is kept here and is not registered
     * on the view.
     */
    View.OnFocusChangeListener focusListener;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        columnCount = getResources().getInteger(R.integer.game_columns);
        // The attributes are read by index into the CardView styleable, so these indices must
        // follow the attribute order declared there.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyle, 0);

        Drawable icon = a.getDrawable(1);// 图标
        this.iconWidth = a.getDimensionPixelSize(2, 0);// 图标宽度
        this.iconHeight = a.getDimensionPixelSize(3, 0);// 图标高度
        String title = a.getString(5);// 文本
        int textSize = a.getDimensionPixelSize(6, 0);// 文本字体大小
        this.titleHeight = a.getDimensionPixelSize(8, 0);// 文本高度
        Drawable textBackground = a.getDrawable(9);// 文本背景
        int titleTextColor = a.getColor(7, 0);// 文本颜色
        this.background = a.getDrawable(0);// 背景
        Drawable shadow = a.getDrawable(4);
        // -1 means no body layout was given, so the default icon and title card is kept.
        int bodyResId = a.getResourceId(10, -1);
        a.recycle();

        inflate(context, R.layout.layout_card_view, this);
        // In the layout editor, views are neither looked up nor configured, and the card shows
        // only the inflated layout.
        if (!isInEditMode()) {
            View cardBack = findViewById(R.id.grid_item);
            if (this.background != null) {
                cardBack.setBackgroundDrawable(this.background);// 此处控制背景
            }
            this.iconView = ((ImageView) findViewById(R.id.icon));
            this.titleView = ((TextView) findViewById(R.id.title));
            if (icon != null)
                this.iconView.setImageDrawable(icon);
            this.titleView.setText(title);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size read by
            // getDimensionPixelSize.
            this.titleView.setTextSize(0, textSize);
            this.titleView.setTextColor(titleTextColor);
            this.titleView.setHeight(this.titleHeight);
            this.titleView.setBackgroundDrawable(textBackground);
            // 设置View可以获取焦点
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            setupFocusListener();
            // The body layout is inflated without a parent and replaces everything grid_item
            // holds, but only when grid_item is a RelativeLayout.
            if (bodyResId != -1) {
                View updView = LayoutInflater.from(context).inflate(bodyResId, null);
                // A body layout without a version_name view is allowed; a failed package lookup is
                // swallowed, leaving the label as inflated.
                try {
                    TextView version_name = (TextView) updView.findViewById(R.id.version_name);
                    if (version_name != null) {
                        version_name.setText(getResources().getString(R.string.version_name)
                                + this.getVersionName());
                    }
                } catch (Exception ex) {

                }
                if (cardBack instanceof RelativeLayout) {
                    RelativeLayout view = (RelativeLayout) cardBack;
                    view.removeAllViews();
                    view.addView(updView);
                }
            }
        }
    }

    /**
     * Registered through super, because this class's own setOnFocusChangeListener only stores the
     * listener.
     */
    private void setupFocusListener() {
        super.setOnFocusChangeListener(new FocusListener(this));
    }

    /**
     * Returns versionName for this app's own package; it throws NameNotFoundException if the
     * lookup fails.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Example: a 200x100 card with shadow width and height extras of 20 and right and bottom
     * insets of 10 gives a 220x120 bitmap, with the patch drawn over 0..210 by 0..110.
     */
    public Bitmap createShadowBitmap(NinePatchDrawable shadowPatch) {
        int width = getWidth() + (int) getResources().getDimension(R.dimen.layout_shadow_width);
        int height = getHeight() + (int) getResources().getDimension(R.dimen.layout_shadow_height);
        int right = (int) getResources().getDimension(R.dimen.layout_shadow_right);
        int bottom = (int) getResources().getDimension(R.dimen.layout_shadow_bottom);
        // Only an opaque patch gets RGB_565; any patch with transparency needs ARGB_8888 to keep
        // its alpha.
        Bitmap shadowBitmap = Bitmap.createBitmap(width, height,
                shadowPatch.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas shadowBitmapCanvas = new Canvas(shadowBitmap);
        shadowPatch.setBounds(0, 0, width - right, height - bottom);
        shadowPatch.draw(shadowBitmapCanvas);
        return shadowBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and a new shadow bitmap are made on every draw while showShadow is true;
        // they are drawn at the layout_shadow_x and layout_shadow_y offsets.
        if (showShadow) {
            Paint paint = new Paint();
            Bitmap shadowBitmap = createShadowBitmap((NinePatchDrawable) getResources().getDrawable(R.drawable.card_shadows));
            canvas.drawBitmap(shadowBitmap, getResources().getDimension(R.dimen.layout_shadow_x), getResources().getDimension(R.dimen.layout_shadow_y), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The attribute sizes are pushed into the layout params before super measures, so the
        // child sizes always match the styled values.
        if (!isInEditMode()) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.iconView.getLayoutParams();
            layout.width = this.iconWidth;
            layout.height = this.iconHeight;
            this.iconView.setLayoutParams(layout);

            RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
            titleLayout.height = this.titleHeight;
            this.titleView.setLayoutParams(titleLayout);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setIcon(Drawable icon) {
        this.iconView.setImageDrawable(icon);
    }

    /**
     * Loads the URL into the icon asynchronously through the shared ImageLoader, using its default
     * display options.
     */
    public void setImageLoader(String url) {
        ImageLoader.getInstance().displayImage(url, this.iconView);
    }

    /**
     * Overridden so that outside code can't replace the internal focus listener; the given
     * listener is only stored in focusListener.
     */
    @Override
    public void setOnFocusChangeListener(
            View.OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    public void setTitle(String string) {
        this.titleView.setText(string);
    }
}
