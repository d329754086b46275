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
        cWebView.loadUrl(getLanguageCode());

        return rootView;
    }

    private String getLanguageCode() {
        String languageCode;

        // Only the language part of the locale is compared, so every regional variant of zh, en or
        // ru maps to the same page.
        switch (Locale.getDefault().getLanguage()) {
            case "zh":
                languageCode = CHINESE_CITIZENS_HTM;
                break;
            case "en":
                languageCode = ENGLISH_CITIZENS_HTM;
                break;
            case "ru":
                languageCode = RUSSIAN_CITIZENS_HTM;
                break;
            // Any unsupported language falls back to the English page, so a page is always loaded.
            default:
                languageCode = ENGLISH_CITIZENS_HTM;
                break;
        }
        return languageCode;
    }
}
