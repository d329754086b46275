/*
 * Shows a static HTML page from the app's bundled assets inside the WebView of a view passed in by
 * the caller. The page is picked by the device's default language, with pinch zoom on and UTF-8 as
 * the default text encoding. The caller inflates a layout that contains R.id.web_view and then
 * hands it to populateView.
 */
package net.obdanor.imperio.permanent_programme;

import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

import net.obdanor.imperio.R;

public class PermanentFragment {

    private static final String ENGLISH_PERMANENT_HTM = "file:///android_asset/permanent_en.html";
    private static final String RUSSIAN_PERMANENT_HTM = "file:///android_asset/permanent_ru.html";
    private static final String CHINESE_PERMANENT_HTM = "file:///android_asset/permanent_zh.html";

    public PermanentFragment() {
        // Required empty public constructor
    }

    public View populateView(View view) {
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The URL is worked out again on each call, so a change of the default language shows up
        // the next time the view is populated; for example "zh" loads permanent_zh.html.
        webView.loadUrl(getPageUrl());

        return view;
    }

    /**
     * Returns the asset URL of the page; any language other than English, Russian or Chinese
     * falls back to the English page.
     */
    private String getPageUrl() {
        String pageUrl;
        switch (Locale.getDefault().getLanguage()) {
            case "en":
                pageUrl = ENGLISH_PERMANENT_HTM;
                break;
            case "ru":
                pageUrl = RUSSIAN_PERMANENT_HTM;
                break;
            case "zh":
                pageUrl = CHINESE_PERMANENT_HTM;
                break;
            default:
                pageUrl = ENGLISH_PERMANENT_HTM;
                break;
        }
        return pageUrl;
    }

}
