/*
 * Shows one news item: a header with its date, title and optional image, and the item's body in
 * the inherited web view. Callers open it through startActivity or showContentNews, which put the
 * NewsData and NewsSettings into the intent, and onCreate reads both back to fill the header.
 * backgroundTask then fetches the body from the company's site or from the service and stores it
 * in mContent. onDone removes the title from that body and passes it to the web view. When the
 * item has an image, that image takes part in a shared transition on entry and on back.
 */
package ru.tordarix.zhkh.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kogitune.activity_transition.ActivityTransition;
import com.kogitune.activity_transition.ActivityTransitionLauncher;
import com.kogitune.activity_transition.ExitActivityTransition;

import java.util.Objects;

import java.io.IOException;

import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_networklib.data.ServerResponse;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.data.ContentNewsResponse;
import ru.tordarix.zhkh.data.NewsData;
import ru.tordarix.zhkh.data.NewsSettings;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.PreferencesUtils;
import ru.tordarix.zhkh.logic.ServerOperations;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;
import ru.tordarix.zhkh.service.ApiFactory;
import ru.tordarix.zhkh.service.NewsApi;

public class NewsActivity extends WebViewActivity {

    private static final String ARG_NEWS_DATA = "news_data";
    private static final String ARG_NEWS_SETTINGS = "news_settings";
    private static final int TRANSITION_DURATION = 300; //длительность анимации перехода

    /**
     * Both arguments must be non-null, or a RuntimeException is thrown before any intent is built.
     * For an item with an image, context must be an Activity and imageView the source view,
     * because the launcher animates from that view. Items without an image start plainly, and
     * imageView is then not used.
     */
    public static void startActivity(Context context, NewsData newsData, ImageView imageView, NewsSettings newsSettings) {
        if (newsData == null) {
            throw new RuntimeException("error: newsData is undefined");
        }
        if (newsSettings == null) {
            throw new RuntimeException("error: newsSettings is undefined");
        }

        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra(ARG_NEWS_SETTINGS, newsSettings);
        intent.putExtra(ARG_NEWS_DATA, newsData);

        if (newsData.isImage()) {
            ActivityTransitionLauncher.with((Activity) context).from(imageView).launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens a news item picked outside the news list, such as the news card of the main page. The
     * news settings of the current account decide where its content comes from; without them it
     * comes from the service.
     */
    public static void showContentNews(Activity activity, NewsData newsData) {
        String accountId = PreferencesUtils.getInstance(activity).getCurrentAccountId();
        NewsSettings newsSettings = new DBOperations(activity).getNewsSettings(accountId);
        if (newsSettings == null) {
            newsSettings = new NewsSettings(NewsData.ALL_NEWS_MODE, "");
        }
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra(ARG_NEWS_SETTINGS, newsSettings);
        intent.putExtra(ARG_NEWS_DATA, newsData);
        activity.startActivity(intent);
    }

    /**
     * Read from the intent in onCreate and used by every later step. mContent stays null until a
     * fetch succeeds.
     */
    private NewsData newsData;
    private NewsSettings newsSettings;
    private String mContent;

    //анимация раскрытия и закрытия картинки по нажатию на нее
    private ExitActivityTransition mActivityTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        ImageView imageView = findViewById(R.id.image);
        mWebView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.progressBar);

        TextView date = findViewById(R.id.date);
        TextView title = findViewById(R.id.title);

        // Neither extra is checked here, so both must have been put by one of the two static
        // starters.
        newsData = getIntent().getParcelableExtra(ARG_NEWS_DATA);
        newsSettings = getIntent().getParcelableExtra(ARG_NEWS_SETTINGS);

        date.setText(newsData.getDate().getFullDate(true, ".", false));
        title.setText(newsData.getTitle());

        // The enter transition reads the source-view data that ActivityTransitionLauncher put into
        // this same intent. mActivityTransition is set only on this branch, which is why
        // onBackPressed checks isImage before using it.
        if (newsData.isImage()) {
            Glide.with(imageView).load(newsData.getImageUrl()).into(imageView);

            mActivityTransition = ActivityTransition
                    .with(getIntent())
                    .to(imageView)
                    .duration(TRANSITION_DURATION)
                    .start(savedInstanceState);
        } else {
            imageView.setVisibility(View.GONE);
        }

        AnalyticUtils.sendNewsEvent("Просмотр контента новости");

        setTitle(getString(R.string.title_news_form));
    }

    @Override
    protected Response backgroundTask() {

        // A value other than 0 or 1 fetches nothing, so mContent stays null and onDone shows no
        // body. The result is Ok in every case, so a failed fetch is not reported as an error.
        switch (newsData.getResourceNews(newsSettings)) {
            case 0: //новость с сайта компании
                AnalyticUtils.sendNewsEvent("Просмотр новости компании");
                getContentFromSite();
                break;

            case 1: //новость с сервиса
                AnalyticUtils.sendNewsEvent("Просмотр новости ЖКХ");
                getContentFromService();
                break;
        }

        return Response.newOk();
    }

    //получение контента новости с сайта
    private void getContentFromSite() {
        // The site client is built on the full news URL from the settings. execute is Retrofit's
        // synchronous call and blocks the calling thread until the reply arrives.
        NewsApi newsApi = ApiFactory.INSTANCE.newsApi(newsSettings.getFullNewsUrl());

        try {
            retrofit2.Response<ContentNewsResponse> response = newsApi
                    .getContentNewsFromSite("news",
                            ServerOperations.getInstance(getApplicationContext()).getAccessKey(),
                            newsData.getId(),
                            "json")
                    .execute();

            // Content is taken only from a non-null body whose success flag is true, and that
            // body's data must then be non-null or requireNonNull throws. A network IOException is
            // only printed and leaves mContent null.
            if (response.body() != null && response.body().getSuccess()) {
                mContent = Objects.requireNonNull(response.body().getData()).getContent();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //получение контента новости с сервиса
    private void getContentFromService() {
        ServerResponse serverResponse = ServerOperations.getInstance(getApplicationContext()).getNewsContent(newsData.getId());

        // On a service error mContent is left null, which onDone treats as no content.
        if (serverResponse.isError()) {
            return;
        }

        mContent = serverResponse.optValue("content");
    }

    @Override
    protected void onDone() {
        super.onDone();

        //контент не получен
        if (mContent == null) {
            return;
        }

        //удаление заголовка
        if (mContent.contains(newsData.getTitle())) {
            mContent = mContent.replace(newsData.getTitle(), "");
        }

        setWebViewContent(mContent);
    }

    @Override
    public void onBackPressed() {
        // The web view is hidden before the exit transition so that only the image animates back
        // to its source. Items without an image simply finish.
        if (newsData.isImage()) {
            mWebView.setVisibility(View.GONE);
            mActivityTransition.exit(this);
        } else {
            finish();
        }
    }

    @Override
    protected String getScreenName() {
        return "Экран новости_android";
    }
}
