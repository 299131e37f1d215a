/*
 * Runs the About screen, which shows the app version, text links that open web pages, a way to
 * email the developer and a dialog listing third-party licenses. onCreate finds the views, writes
 * the version, makes this activity the touch listener for most links, then styles each link and
 * gives it a click action. On a finger lift, onTouch sends an analytics event for the touched view
 * and then calls performClick, which runs that view's click action.
 */
package ru.tordarix.zhkh.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.UrlRepository;
import ru.tordarix.zhkh.logic.ResourceUtils;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;

public class AboutActivity extends AuxiliaryBaseActivity implements View.OnTouchListener {
    
    /**
     * Defined but not read anywhere in this class.
     */
    private static String TAG = "AboutActivity";
    private TextView developer;
    private TextView license;
    private TextView moreApps;
    private TextView rateApp;
    private TextView sendMessage;
    private TextView politics;
    private TextView pls;
    private TextView howToUseApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ViewInit();
        setAppVersion();
        setOnTouchListeners();
        // linkTextViewInit must run before the two listeners below, because it gives every link a
        // click that opens a URL; the later setOnClickListener calls replace that click for
        // sendMessage and license.
        linkTextViewInit();

        //отправить email разработчику
        sendMessage.setOnClickListener(view -> sendMessage());

        // показать лицензии
        license.setOnClickListener(v -> showLicenseDialog());
    }

    /**
     * Binds the views; moreApps and rateApp are hidden here, yet they still get link styling and a
     * touch listener later.
     */
    private void ViewInit() {
        developer = findViewById(R.id.developer);
        license = findViewById(R.id.license);
        moreApps = findViewById(R.id.moreApps);
        rateApp = findViewById(R.id.rateApp);
        sendMessage = findViewById(R.id.sendMessage);
        politics = findViewById(R.id.politics);
        pls = findViewById(R.id.pls);
        howToUseApp = findViewById(R.id.howToUseApp);

        moreApps.setVisibility(View.GONE);
        rateApp.setVisibility(View.GONE);
    }
    
    /**
     * Builds a mailto intent to the address in resources with a preset subject, and wraps it in a
     * chooser so the user picks the mail app.
     */
    private void sendMessage() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.link_mail), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
        startActivity(Intent.createChooser(intent, getString(R.string.send_message)));
    }

    private void linkTextViewInit() {
        // The link colour is resolved from the theme's colorAccent attribute, so it follows the
        // active theme.
        int color = ResourceUtils.getColor(this, R.attr.colorAccent);

        linkTextView(developer, color, getString(R.string.link_developer));
        linkTextView(license, color, null);
        linkTextView(moreApps, color, getString(R.string.link_all_apps));
        linkTextView(rateApp, color, getString(R.string.link_rate));
        linkTextView(sendMessage, color, "");
        linkTextView(politics, color, getString(R.string.link_politics));
        linkTextView(pls, color, getString(R.string.link_pls));
        linkTextView(howToUseApp, color, getString(R.string.link_how_to_use_app));
    }

    /**
     * politics and pls are not registered here, so tapping them opens their link without passing
     * through onTouch.
     */
    private void setOnTouchListeners() {
        developer.setOnTouchListener(this);
        license.setOnTouchListener(this);
        moreApps.setOnTouchListener(this);
        rateApp.setOnTouchListener(this);
        sendMessage.setOnTouchListener(this);
        howToUseApp.setOnTouchListener(this);
    }

    private void setAppVersion() {
        ((TextView)findViewById(R.id.version)).setText(getAppVersion());
    }
    
    /**
     * Casts the view's current text to String, so the text must not already be styled. The text is
     * restyled by ResourceUtils.getLinkedString in the given colour, and a click opens url with
     * ACTION_VIEW, using the url value captured when the listener was set.
     */
    private void linkTextView(TextView tv, int color, String url) {
        String text = (String) tv.getText();
        tv.setText(ResourceUtils.getLinkedString(text, color));
        tv.setBackgroundResource(R.drawable.transparent_bg);
        tv.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    private String getAppVersion() {
        String versionName = "";
        // If the package lookup fails, the stack trace is printed and versionName stays as the
        // empty string.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Takes the first two dot-separated parts and adds the full name in brackets; for "1.11.4"
        // the split gives ["1", "11", "4"] and the result is "1.11 (1.11.4)".
        String[] versionNames = versionName.split("\\.");
        String result = "";
        result = result + versionNames[0] + "." + versionNames[1];
        result += " (" + versionName + ")";

        return result;
    }
    
    private void showLicenseDialog() {
        // Lists nine libraries, all under Apache 2.0, with the project URLs supplied by
        // UrlRepository. setIncludeOwnLicense adds this app's own license to the dialog as well.
        UrlRepository urlRepository = new UrlRepository();
        final Notices notices = new Notices();
        notices.addNotice(new Notice("Fotoapparat", urlRepository.getFotoapparatUrl(), "RedApparat", 
                new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Android PdfViewer", urlRepository.getAndroidPdfViewerUrl(), 
                "barteksc", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Glide", urlRepository.getGlideUrl(), 
                "glide", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("ZXing Core", urlRepository.getZXingCoreUrl(), "zxing",
                new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("SmoothProgressBar", urlRepository.getSmoothProgressBarUrl(),
                "library-circular", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Material EditText", urlRepository.getMaterialEditTextUrl(), 
                "rengwuxian", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("PreLollipopTransition", urlRepository.getPreLollipopTransitionUrl(), 
                "PreLollipopTransition", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("android-gif-drawable", urlRepository.getAndroidGifDrawableUrl(), 
                "koral--", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("CircleIndicator", urlRepository.getCircleIndicatorUrl(), 
                "ongakuer", new ApacheSoftwareLicense20()));

        new LicensesDialog.Builder(this)
                .setNotices(notices)
                .setIncludeOwnLicense(true)
                .build().show();
    }

    /**
     * Returning true consumes every event, so the view's own click detection never fires and
     * performClick on ACTION_UP is the only way a click reaches its listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            String analyticValue = "";
            // Maps the view id to an analytics label; an id not listed leaves the label as "".
            switch (view.getId())
            {
                case R.id.developer:
                    analyticValue = getString(R.string.analytic_go_to_dev_website);
                    break;
                case R.id.license:
                    analyticValue = getString(R.string.analytic_go_to_license);
                    break;
                case R.id.moreApps:
                    analyticValue = getString(R.string.analytic_view_list_of_our_apps);
                    break;
                case R.id.rateApp:
                    analyticValue = getString(R.string.analytic_go_to_app_rate);
                    break;
                case R.id.sendMessage:
                    analyticValue = getString(R.string.analytic_send_email_to_dev);
                    break;
                case R.id.politics:
                    analyticValue = getString(R.string.analytic_go_to_privace_page);
                    break;
                case R.id.pls:
                    analyticValue = getString(R.string.analytic_go_to_pls_page);
                    break;
                case R.id.howToUseApp:
                    analyticValue = getString(R.string.analytic_go_to_how_to_use_app);
                    break;
            }
            // The event is sent before the click, so it is logged even when the chosen app or page
            // fails to open.
            AnalyticUtils.sendAboutProgramEvent(analyticValue);
            view.performClick();
        }
        return true;
    }

    @Override
    protected String getScreenName() {
        // Screen name sent with the screen event in BaseActivity.onResume.
        return "О программе_android";
    }
}
