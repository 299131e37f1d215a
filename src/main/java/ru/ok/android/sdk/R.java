package ru.ok.android.sdk;

public final class R {
    private R() {}
    public static final class layout {
        public static final int oksdk_webview_activity = 2131558634;
        private layout() {}
    }
    public static final class id {
        public static final int web_view = 2131363220;
        private id() {}
    }
    public static final class string {

        public static final int suggest_canceled = 2131952658;

        public static final int invite_canceled = 2131952166;

        public static final int posting_canceled = 2131952528;

        public static final int authorization_canceled = 2131951752;

        public static final int error_unknown = 2131952020;

        public static final int error_host_lookup = 2131952001;

        public static final int error_timeout = 2131952019;

        public static final int error_failed_ssl_handshake = 2131951999;

        public static final int error_ssl_untrusted = 2131952017;

        public static final int error_ssl_date_invalid = 2131952013;

        public static final int error_ssl_expired = 2131952014;

        public static final int error_ssl_not_yet_valid = 2131952016;

        public static final int error_ssl_id_mismatch = 2131952015;

        public static final int no_valid_token = 2131952428;

        public static final int no_application_data = 2131952420;

        public static final int no_ok_application_installed = 2131952427;

        public static final int retry = 2131952579;

        public static final int cancel = 2131951802;

        public static final int error_connect = 2131951995;

        public static final int api_method_cant_be_empty = 2131951741;

        private string() {}
    }
}
