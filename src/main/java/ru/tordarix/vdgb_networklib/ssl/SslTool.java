/*
 * Pins HTTPS trust for the whole process to a certificate taken from a given server.
 * setCertificateValidation stores the URL and hostname flag in static fields and strips the
 * scheme, all inside a BackgroundTask. It then fetches the server's chain with getCertsByUrl and
 * passes it to setCertificateValidationIn. That method builds an SSLContext trusting one
 * certificate from the chain and installs it as the HttpsURLConnection default, optionally with a
 * verifier that accepts only the stored host. disableCertificateValidation puts back a factory
 * built on the platform's default trust anchors.
 */
package ru.tordarix.vdgb_networklib.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import ru.tordarix.vdgb_async_activity.BackgroundTask;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class SslTool {
    private static final String TAG = "SslTool";
    /**
     * Compile-time constant that gates the verbose socket, session and certificate logging below.
     */
    public static final boolean isLogDebug = true;
    /**
     * Written by the background task in setCertificateValidation and read by
     * setCertificateValidationIn to decide whether to install the hostname verifier.
     */
    protected static boolean sIsHostnameVerifier;
    /**
     * Holds the URL with its scheme removed; the installed verifier lambda reads this field on
     * every check, so a later setCertificateValidation call changes what an already-installed
     * verifier accepts.
     */
    protected static String sServerUrl;


    /**
     * Drops the server certificate set up by setCertificateValidation: HTTPS connections go back
     * to the system's trusted certificates. Chains are still validated and the hostname check
     * stays.
     */
    public static void disableCertificateValidation(){
        // Install the system's trust managers; the hostname verifier in force stays
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trust anchors.
            tmf.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("SSL");
            // No key managers are given, so no client certificate is offered.
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            // Only connections created after this call pick up the new default factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // On failure the previous default factory stays installed.
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }
    }

    /**
     * Returns at once; the fetch and install happen in the task, whose result code (-1 on success,
     * 1 on failure) goes to an empty onPostExecute, so callers never observe the outcome.
     */
    public static void setCertificateValidation(String serverUrl, boolean isHostnameVerifier){
        BackgroundTask backgroundTask = BackgroundTask.newInstance(new BackgroundTask.TaskCallbacks() {
            @Override
            public int doInBackground(BackgroundTask.AsyncProgress progress) {
                // The statics are assigned inside the task, so until it runs they keep the values
                // from any earlier call.
                sServerUrl = serverUrl;
                sIsHostnameVerifier = isHostnameVerifier;

                if (sServerUrl.startsWith("https://")){
                    sServerUrl = sServerUrl.substring("https://".length());
                } else if (sServerUrl.startsWith("http://")){
                    sServerUrl = sServerUrl.substring("http://".length());
                }

                if(isLogDebug) VdgbLogger.d(TAG, "doInBackground: sServerUrl = " + sServerUrl);

                // The original serverUrl, with its scheme, is passed because the URL constructor
                // in getCertsByUrl needs one.
                X509Certificate[] certs = getCertsByUrl(serverUrl);
                if (setCertificateValidationIn(certs)) {
                    return -1;
                } else {
                    return 1;
                }
            }

            @Override
            public void onPostExecute(int state) {

            }
        });
        backgroundTask.startTask();
    }

    /**
     * Connects a TLS socket to serverAdress:port with the default factory and returns the peer
     * chain in the legacy javax.security.cert types. Returns null on any failure, and the socket
     * is closed in the finally block on every path.
     */
    protected static javax.security.cert.X509Certificate[]  getCertsByServerUrl(String serverAdress, int port) {
        VdgbLogger.d(TAG, "getCertsByServerUrl serverUrl " + serverAdress);
        SSLSocket sock = null;
        try {

            SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
            sock = (SSLSocket) factory.createSocket(serverAdress, port);

            if(isLogDebug) VdgbLogger.d(TAG, "Socket class: "+sock.getClass());
            if(isLogDebug) VdgbLogger.d(TAG, "   Remote address = "+sock.getInetAddress().toString());
            if(isLogDebug) VdgbLogger.d(TAG, "   Remote port = "+sock.getPort());
            if(isLogDebug) VdgbLogger.d(TAG, "   Local socket address = "+sock.getLocalSocketAddress().toString());
            if(isLogDebug) VdgbLogger.d(TAG, "   Local address = "+sock.getLocalAddress().toString());
            if(isLogDebug) VdgbLogger.d(TAG, "   Local port = "+sock.getLocalPort());
            if(isLogDebug) VdgbLogger.d(TAG, "   Need client authentication = "+sock.getNeedClientAuth());
            // getSession runs the handshake if needed; a failed handshake yields an invalid
            // session, so the chain lookup below throws SSLPeerUnverifiedException instead.
            SSLSession sess = sock.getSession();
            if(isLogDebug) VdgbLogger.d(TAG, "   Cipher suite = "+sess.getCipherSuite());
            if(isLogDebug) VdgbLogger.d(TAG, "   Protocol = "+sess.getProtocol());

            try {
                javax.security.cert.X509Certificate[] certs = sess.getPeerCertificateChain();
                if(isLogDebug) VdgbLogger.d(TAG, "certs.length = " + certs.length);

                for(javax.security.cert.X509Certificate cert : certs){
                    PublicKey pk = cert.getPublicKey();
                    if(isLogDebug) VdgbLogger.d(TAG, "Certificate PublicKey {}" + pk);
                    if(isLogDebug) VdgbLogger.d(TAG, "      cert = " + cert);
                }

                // The finally block still closes the socket after this return.
                return certs;

            } catch (SSLPeerUnverifiedException e) {
                VdgbLogger.w(TAG, "error: " + e.getMessage(), e);
            }
        } catch(Exception ex) {
            VdgbLogger.w(TAG, ex.toString(), ex);
        } finally {
            if(sock != null){
                try {
                    sock.close();
                } catch (IOException e){
                    VdgbLogger.w(TAG, "error: " + e.getMessage(), e);
                }
            }
        }
        return null;
    }

    /**
     * Makes a GET request and returns the server's X509 certificates in the order the connection
     * reports them, which puts the peer's own certificate first. Returns null on any exception.
     */
    protected static X509Certificate[] getCertsByUrl(final String httpsURL){

        VdgbLogger.d(TAG, "getCertsByUrl httpURL " + httpsURL);

        HttpsURLConnection connection = null;
        try{

            VdgbLogger.d(TAG, "Try to connect to the URL " + httpsURL + " ...");
            connection = (HttpsURLConnection) new URL(httpsURL).openConnection();
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            // Validation runs against the platform's default anchors, so a chain they do not
            // accept fails here and the method returns null.
            connection.setSSLSocketFactory(getFactorySimple());

            // This getResponseCode call is what opens the connection; getServerCertificates below
            // throws IllegalStateException on an unconnected connection.
            if(isLogDebug) VdgbLogger.d(TAG, "HTTP Response Code {}" +  connection.getResponseCode());
            if(isLogDebug) VdgbLogger.d(TAG, "HTTP Response Message {}" +  connection.getResponseMessage());
            if(isLogDebug) VdgbLogger.d(TAG, "HTTP Content Length {}" +  connection.getContentLength());
            if(isLogDebug) VdgbLogger.d(TAG, "HTTP Content Type {}" +  connection.getContentType());
            if(isLogDebug) VdgbLogger.d(TAG, "HTTP Cipher Suite {}" +  connection.getCipherSuite());

            Certificate[] certs = null;

            // Получаем все имеющиеся сертификаты
            certs = connection.getServerCertificates();
            List<X509Certificate> listCerts = new ArrayList<>();

            if(isLogDebug) VdgbLogger.d(TAG, "serverCertificate.length = " +  certs.length);

            for(Certificate cert : certs) {

                if(isLogDebug) VdgbLogger.d(TAG, "Certificate Type {}" +  cert.getType());
                if(isLogDebug) VdgbLogger.d(TAG, "Certificate PublicKey {}" +  cert.getPublicKey());

                // Non-X509 entries are dropped, which shifts later indexes in the returned array.
                if (cert instanceof X509Certificate) {
                    X509Certificate x509Cert = ((X509Certificate) cert);
                    if(isLogDebug) VdgbLogger.d(TAG, "Certificate Subject DN {}" + x509Cert.getSubjectDN().getName());
                    if(isLogDebug) VdgbLogger.d(TAG, "Certificate IssuerDn {}" + x509Cert.getIssuerDN().getName());
                    listCerts.add((X509Certificate)cert);
                }

            }
            connection.disconnect();
            X509Certificate[] certsArray = listCerts.toArray(new X509Certificate[0]);
            return certsArray;
        } catch (Exception e) {
            if(connection != null){
                connection.disconnect();
            }
            VdgbLogger.w(TAG, "error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Passing null for all three arguments gives the provider's default key managers, trust
     * managers and random source.
     */
    private static SSLSocketFactory getFactorySimple() throws Exception {

        SSLContext ctx = SSLContext.getInstance("SSL");
        ctx.init(null, null, null);
        return ctx.getSocketFactory();
    }

    /**
     * Loads a JKS store from the URL; a null password loads it without the integrity check. The
     * stream is closed even when load throws.
     */
    private static KeyStore createKeyStore(final URL url, final String password) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        if (url == null) {
            throw new IllegalArgumentException("Keystore url may not be null");
        }
        VdgbLogger.d(TAG, "Initializing key store");
        KeyStore keystore  = KeyStore.getInstance("jks");
        InputStream is = null;
        try {
            is = url.openStream();
            keystore.load(is, password != null ? password.toCharArray() : null);
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return keystore;
    }

    private static KeyManager[] createKeyManagers(final KeyStore keystore, final String password)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException{
        if (keystore == null) {
            throw new IllegalArgumentException("Keystore may not be null");
        }
        VdgbLogger.d(TAG, "Initializing key manager");
        KeyManagerFactory kmfactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());
        // A null password is passed through as a null char array.
        kmfactory.init(keystore, password != null ? password.toCharArray(): null);
        return kmfactory.getKeyManagers();
    }

    /**
     * Builds trust managers from the given store and replaces every X509TrustManager with an
     * AuthSSLX509TrustManager wrapping it. Managers of other types are returned unchanged.
     */
    private static TrustManager[] createTrustManagers(final KeyStore keystore)
            throws KeyStoreException, NoSuchAlgorithmException {
        if (keystore == null) {
            throw new IllegalArgumentException("Keystore may not be null");
        }
        VdgbLogger.d(TAG, "Initializing trust manager");
        TrustManagerFactory tmfactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        tmfactory.init(keystore);
        TrustManager[] trustmanagers = tmfactory.getTrustManagers();
        for (int i = 0; i < trustmanagers.length; i++) {

            if (trustmanagers[i] instanceof X509TrustManager) {
                trustmanagers[i] = new AuthSSLX509TrustManager(
                        (X509TrustManager)trustmanagers[i]);
            }
        }
        return trustmanagers;
    }

    /**
     * Returns false for a null chain or on any caught exception, and true once the default factory
     * has been replaced.
     */
    protected static boolean setCertificateValidationIn(X509Certificate[] certs)  {

        if(certs == null){
            VdgbLogger.w(TAG, "server certificates are not available");
            return false;
        }

        // настраиваем взаимодействие
        try {

            /**
             * HTTPS REQUEST
             */

            // ---------------------------------------------------------------------------
            // Указываем хранилища сертификатов -> Key Manager
            // ---------------------------------------------------------------------------
            KeyManager[] keyManagers = null;
            {
                // load(null) creates an empty store. It then holds only certs[0] as a certificate
                // entry keyed by its subject DN, with no private key entry.
                KeyStore keyKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyKeyStore.load(null);
                keyKeyStore.setCertificateEntry(certs[0].getSubjectDN().getName(), certs[0]);

                keyManagers = createKeyManagers(keyKeyStore, null);
            }

            // ---------------------------------------------------------------------------
            // Указываем хранилища сертификатов -> Trust Key Manager
            // ---------------------------------------------------------------------------
            {
                KeyStore trustKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustKeyStore.load(null);
                // For a chain [leaf, intermediate, ...] the second certificate becomes the only
                // trust anchor. A one-element chain makes the leaf itself the anchor.
                if(certs.length > 1){
                    trustKeyStore.setCertificateEntry(certs[1].getSubjectDN().getName(), certs[1]);
                } else {
                    trustKeyStore.setCertificateEntry(certs[0].getSubjectDN().getName(), certs[0]);
                }

                TrustManager[] trustManagers = createTrustManagers(trustKeyStore);

                SSLContext sslContext = SSLContext.getInstance("SSL");

                // The fresh SecureRandom is passed explicitly rather than left to the provider
                // default.
                sslContext.init(keyManagers, trustManagers, new SecureRandom());

                // Устанавливаем настроенный SSL socket factory
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

                // When the flag is false, whatever default hostname verifier was already in force
                // stays.
                if(sIsHostnameVerifier){
                    HttpsURLConnection.setDefaultHostnameVerifier(
                            (hostname, session) -> {
                                VdgbLogger.i(TAG, "verify hostname = " + hostname + "; sServerUrl = "+sServerUrl);
                                // This is an exact, case-sensitive comparison: hostname "api.host"
                                // passes only when sServerUrl is exactly "api.host".
                                return hostname.equals(sServerUrl);
                            });
                }
            }
            return true;
        } catch (KeyStoreException | UnrecoverableKeyException | KeyManagementException e) {
            VdgbLogger.e(TAG, "error: " + e.getMessage(), e);
        } catch (NoSuchAlgorithmException | IOException | CertificateException e) {
            VdgbLogger.e(TAG, "error: " + e.getMessage(), e);
        }
        return false;
    }
}
