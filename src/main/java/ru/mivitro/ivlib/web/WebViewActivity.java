/*
 * Shows one of three things in a WebView, chosen by the INFO_TYPE extra: inline HTML text, a page
 * loaded from a path, or a single image from assets or drawables. onCreate applies the theme and
 * the ad container from the shared WebConfigurator singleton, sets up the toolbar and the WebView,
 * and then branches on the info type. When a required extra is missing, it shows a toast and
 * finishes. After each page finishes loading, injectCSS appends the theme stylesheet from assets
 * to the page head.
 */
package ru.mivitro.ivlib.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Objects;

import ru.mivitro.ivlib.R;
import ru.mivitro.ivlib.databinding.ActivityInfoWebBinding;
import ru.mivitro.ivlib.display.CommonActivity;

public class WebViewActivity extends CommonActivity {
    /**
     * Intent extra keys read in onCreate: WEB_TITLE sets the toolbar title, INFO_TYPE holds a
     * WebInfoType id, TEXT holds inline HTML, and PATH holds a URL or image path.
     */
    public static final String WEB_TITLE = "WEB_TITLE";
    public static final String INFO_TYPE = "INFO_TYPE";
    public static final String TEXT = "TEXT"; ///< Текст
    public static final String PATH = "PATH";

    private final WebConfigurator webConfigurator = WebConfigurator.getInstance();
    /**
     * TextHtml is also the fallback used when the intent carries no INFO_TYPE.
     */
    private WebInfoType webInfoType = WebInfoType.TextHtml;
    private ActivityInfoWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before the binding is inflated, because a theme set after the views
        // exist would not restyle them.
        if(webConfigurator.getThemAbstract() != null) {
            setTheme(webConfigurator.getThemAbstract().getUserTheme(this, false));
            setTheme(webConfigurator.getThemAbstract().getInstance().getUserTheme(this, false));
        }

        binding = ActivityInfoWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The ad container is set up only when both ad ids are configured.
        if(webConfigurator.getAdmobId() != null && webConfigurator.getAdYandexId() != null)
            setIdAdContainer(R.id.ad_view_container, webConfigurator.getAdmobId(), webConfigurator.getAdYandexId());

        String title = getIntent().getStringExtra(WEB_TITLE);
        if(title != null)
            Objects.requireNonNull(getSupportActionBar()).setTitle(title);

        webInfoType = WebInfoType.find(getIntent().getIntExtra(INFO_TYPE, WebInfoType.TextHtml.id));

        WebSettings webSettings = binding.wvTextMessage.getSettings();
        // JavaScript must stay enabled, because injectCSS adds its stylesheet through a
        // javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);

        binding.wvTextMessage.setScrollbarFadingEnabled(true);
        binding.wvTextMessage.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The CSS is injected again after every page load, including pages reached by following
        // links.
        binding.wvTextMessage.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                injectCSS();
                super.onPageFinished(view, url);
            }
        });
        switch (webInfoType){
            case ImageAssets:
                pathImg(getIntent(), webInfoType);
                break;
            case ImageDrawable:
                pathImg(getIntent(), webInfoType);
                break;
            // A missing PATH ends the activity before any load is attempted.
            case PathHtml:
                String path =  getIntent().getStringExtra(PATH);
                if(path == null) {
                    Toast.makeText(this, R.string.msg_not_path, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                binding.wvTextMessage.loadUrl(path);
                break;
            // The text is wrapped in a full document whose base URL is the asset root, so relative
            // references such as the stylesheet link resolve against the app's assets.
            case TextHtml:
                String text = getIntent().getStringExtra(TEXT);
                if(text == null || text.length() == 0){
                    Toast.makeText(this, R.string.msg_not_info_for_show, Toast.LENGTH_SHORT).show();
                    finish();
                }
                binding.wvTextMessage.loadDataWithBaseURL("file:///android_asset/",
                        "<!Doctype html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>" +
                                "<link rel=\"stylesheet\" href=\"../style_d.css\" type=\"text/css\"/><style>\n" +
                                "</style>" +
                                "</head><body class=\"gradient\">" + text + "</body></html>", "text/html", "utf-8","");
                break;
        }
    }

    private void pathImg(Intent intent, WebInfoType webInfoType){
        String path =  getIntent().getStringExtra(PATH);
        if(path == null) {
            Toast.makeText(this, R.string.msg_not_img_path, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String imageSrc = "file:///android_asset/" + path;
        if(webInfoType != WebInfoType.ImageAssets)
            imageSrc = "file:///android_res/drawable/" + path + ".jpg";

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        // Formats the resolved ARGB int as eight hex digits and drops the alpha pair, e.g.
        // 0xFF336699 becomes "FF336699" and then "#336699".
        String color = "#" + String.format("%08X", typedValue.data).substring(2);

        binding.wvTextMessage.loadDataWithBaseURL(
                "file:///android_asset/",
                "<!Doctype html><html><head><meta charset=utf-8> <style>\n" +
                        "body {\n" +
                        "  background-color: " + color + ";\n" +
                        "}\n" +
                        "</style>" +
                        "</head> <body><center>" +
                        "<img src=\"" + imageSrc + "\"  width=\"100%\">" +
                        "</center></body></html>",
                "text/html", "utf-8","");
    }

    /**
     * Reads the theme's CSS asset whole and Base64-encodes it without line breaks, so it fits in a
     * JavaScript string literal with no escaping. In the page, atob decodes it into a new style
     * element appended to head. No theme or an empty CSS path leaves the page unchanged. Any read
     * failure is only logged.
     */
    private void injectCSS() {
        if(webConfigurator.getThemAbstract() == null)
            return;
        webConfigurator.getThemAbstract();
        String path = GlobalThemAbstract.GetCSSTheme(this);
        if(path.length() == 0)
            return;
        try {
            InputStream inputStream = getAssets().open(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            binding.wvTextMessage.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first steps through the WebView's history and leaves the activity only when there is
     * nothing left to go back to.
     */
    @Override
    public void onBackPressed() {
        if(binding.wvTextMessage.canGoBack())
            binding.wvTextMessage.goBack();
        else
            super.onBackPressed();
    }
}
