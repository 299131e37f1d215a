/*
 * Groups fixed URLs and one key as plain string properties. Nothing here chooses between a main
 * and a test address, so callers pick one.
 */
package ru.tordarix.zhkh.data

class UrlRepository {
    /**Основной сервер рекламы*/
    val defaultAdsUrl = "https://ads.example/api/"
    /**Основной тестовый сервер рекламы*/
    val defaultTestAdsUrl = "https://staging-ads.example/api/"

    /**
     * Both mobile API base URLs end with a slash, so relative paths can be appended.
     */
    val defaultServerUrl = "https://api.example/api/mobile/"
    val defaultTestServerUrl = "https://staging-api.example/api/mobile/"
    val googlePlayStoreLink = "https://play.google.com/store/apps/details?id=ru.tordarix.zhkh"
    /**
     * The links from here through circleIndicatorUrl point to project pages of open-source
     * libraries.
     */
    val fotoapparatUrl = "https://github.com/RedApparat/Fotoapparat"
    val androidPdfViewerUrl = "https://github.com/barteksc/AndroidPdfViewer"
    val glideUrl = "https://github.com/bumptech/glide"
    val zXingCoreUrl = "https://github.com/zxing/zxing"
    val smoothProgressBarUrl = "https://github.com/castorflex/SmoothProgressBar/tree/master/library-circular"
    val materialEditTextUrl = "https://github.com/rengwuxian/MaterialEditText"
    val preLollipopTransitionUrl = "https://github.com/takahirom/PreLollipopTransition/tree/master/pre-lollipop-activity-transition"
    val androidGifDrawableUrl = "https://github.com/koral--/android-gif-drawable"
    val circleIndicatorUrl = "https://github.com/ongakuer/CircleIndicator"
    /**
     * A base URL on a separate host from the mobile API.
     */
    val monetaUrl = "https://pay.example/v1/"
    /**
     * Holds the same string as defaultServerUrl, but as a separate property.
     */
    val payUrl = "https://api.example/api/mobile/"
    val appMetricaKey = "3f6d2a9e-5c1b-4e7a-9d08-7b2c4f1e6a53" // made-up key of the right form (UUID): the analytics SDK rejects a placeholder
}
