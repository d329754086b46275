package net.obdanor.imperio.citizens_programme;

import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

import net.obdanor.imperio.R;

/**
 * This java class loads the correct html document depending on the language the phone is set to.
 * If the phone's language is not supported, english is the default.
 */
public class CitizensFragment {

    private static final String CHINESE_CITIZENS_HTM = "file:///android_asset/citizenship_zh.html";
    private static final String ENGLISH_CITIZENS_HTM = "file:///android_asset/citizenship_en.html";
    private static final String RUSSIAN_CITIZENS_HTM = "file:///android_asset/citizenship_ru.html";

    public CitizensFragment() {
    }

    /**
     * Loads the citizens html based on the phone's language.
     *
     * @param rootView the view holding the web view
     */
    public View populateView(View rootView) {
        WebView cWebView = (WebView) rootView.findViewById(R.id.web_view);
        cWebView.getSettings().setBuiltInZoomControls(true);
        cWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The asset URL picked from the device language is loaded; text encoding is fixed to UTF-8
        // so Chinese and Russian pages display correctly.
        cWebView.loadUrl(getPageUrl());

        return rootView;
    }

    private String getPageUrl() {
        String pageUrl;

        // Only the language part of the locale is compared, so every regional variant of zh, en or
        // ru maps to the same page.
        switch (Locale.getDefault().getLanguage()) {
            case "zh":
                pageUrl = CHINESE_CITIZENS_HTM;
                break;
            case "en":
                pageUrl = ENGLISH_CITIZENS_HTM;
                break;
            case "ru":
                pageUrl = RUSSIAN_CITIZENS_HTM;
                break;
            // Any unsupported language falls back to the English page, so a page is always loaded.
            default:
                pageUrl = ENGLISH_CITIZENS_HTM;
                break;
        }
        return pageUrl;
    }
}
