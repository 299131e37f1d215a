/*
 * Sits between the TLS stack and another X509TrustManager. Each check may log the chain first,
 * then passes the same arguments to the wrapped manager, whose CertificateException propagates
 * unchanged. Logging needs both SslTool.isLogDebug and, because it goes through VdgbLogger.d,
 * VdgbLogger.sIsDebug to be true.
 */
package ru.tordarix.vdgb_networklib.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

/**
 * X509TrustManager that leaves every decision to the wrapped trust manager and logs the
 * certificate chains it is asked about. A chain the wrapped manager rejects is rejected here too.
 */
public class AuthSSLX509TrustManager implements X509TrustManager {
    private static final String TAG = "AuthSSLX509TrustManager";

    private final X509TrustManager mDefaultTrustManager;

    public AuthSSLX509TrustManager(final X509TrustManager defaultTrustManager) {
        // Rejecting null here lets every later call delegate without a null check.
        if (defaultTrustManager == null) {
            throw new IllegalArgumentException("Trust manager may not be null");
        }
        mDefaultTrustManager = defaultTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        // The chain is logged before delegation, so a chain that is then rejected still shows up
        // in the log.
        if (SslTool.isLogDebug) logChain("Client", certificates);
        mDefaultTrustManager.checkClientTrusted(certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (SslTool.isLogDebug) logChain("Server", certificates);
        mDefaultTrustManager.checkServerTrusted(certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mDefaultTrustManager.getAcceptedIssuers();
    }

    private static void logChain(String side, X509Certificate[] certificates) {
        // A null chain writes nothing, and the wrapped manager still decides on it.
        if (certificates == null)
            return;
        for (int c = 0; c < certificates.length; c++) {
            X509Certificate cert = certificates[c];
            // Numbering starts at 1: index 0, the first certificate in the chain, prints as
            // certificate 1.
            VdgbLogger.d(TAG, " " + side + " certificate " + (c + 1) + ":");
            VdgbLogger.d(TAG, "  Subject DN: " + cert.getSubjectDN());
            VdgbLogger.d(TAG, "  Signature Algorithm: " + cert.getSigAlgName());
            VdgbLogger.d(TAG, "  Valid from: " + cert.getNotBefore());
            VdgbLogger.d(TAG, "  Valid until: " + cert.getNotAfter());
            VdgbLogger.d(TAG, "  Issuer: " + cert.getIssuerDN());
        }
    }
}
