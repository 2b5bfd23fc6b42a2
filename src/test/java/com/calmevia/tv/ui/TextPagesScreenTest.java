package com.calmevia.tv.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.calmevia.tv.R;
import com.calmevia.tv.storage.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TextPagesScreenTest {
    private static final String ASSETS = "file:///android_asset/";

    /** The page that the web view loaded, read from the app's assets. */
    private static String page(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ASSETS));
        try (InputStream in = view.getContext().getAssets().open(url.substring(ASSETS.length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void copyrightShowsItsPageInTheAppsLanguageAndBackOrBCloseIt() throws Exception {
        CopyrightActivity activity = Robolectric.buildActivity(CopyrightActivity.class).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.copyright_web);
        assertEquals(ASSETS + "html/" + CommonUtils.getLanguage(activity) + "/copyright.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(page(view).contains("CalmeVia"));
        // The B button goes through the web view client's key override, not through the activity's
        // key dispatch.
        shadowOf(view).getWebViewClient().shouldOverrideKeyEvent(view, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
        assertTrue(activity.isFinishing());

        // A new instance is needed because the first one is already finishing.
        CopyrightActivity again = Robolectric.buildActivity(CopyrightActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theUserAgreementFallsBackToTheLanguageFolder() throws Exception {
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.web_view);
        // The en folder is expected whatever language the app reports.
        assertEquals(ASSETS + "html/en/user_agreement.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(page(view).contains("User agreement"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
