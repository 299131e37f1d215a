/*
 * Runs a chain of TLS connectivity checks, each on a BackgroundTask, and finally stores a server's
 * certificate chain in the static certs field. test() runs an HTTPS GET through
 * HttpsURLConnection. Its onPostExecute starts test(String, int), which sends a hand-written HTTP
 * request over a raw SSLSocket and logs the session details. That task's onPostExecute starts
 * testGetCerts, so each stage begins only after the previous one has returned. Every stage catches
 * and logs its own exceptions, so a failure in one stage does not stop the next.
 */
package ru.tordarix.zhkh.logic.testssl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import ru.tordarix.vdgb_async_activity.BackgroundTask;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.vdgb_networklib.ssl.SslTool;

public class SslToolEx extends SslTool {
    private static final String TAG = "SslToolEx";
    private static final boolean isLogDebug = true;

    /**
     * Holds the chain from SslTool.getCertsByUrl. It is written on a background thread, so callers
     * must read it only after the testGetCerts task has run; until then it keeps its default of
     * null.
     */
    public static X509Certificate[] certs;

    /**
     * First stage. testIn() swallows its own errors, so onPostExecute always starts the socket
     * test, whether or not the HTTPS request succeeded.
     */
    public static void test(){
        BackgroundTask.newInstance(new BackgroundTask.TaskCallbacks() {
            @Override
            public int doInBackground(BackgroundTask.AsyncProgress asyncProgress) {
                testIn();
                // The status value is not read by either onPostExecute in this class.
                return -1;
            }

            @Override
            public void onPostExecute(int statusTask) {
                test("service.example", 443);
            }
        }).startTask();
    }

    public static void test(final String serverURI, final int port){
        BackgroundTask.newInstance(new BackgroundTask.TaskCallbacks() {
            @Override
            public int doInBackground(BackgroundTask.AsyncProgress asyncProgress) {
                testIn(serverURI, port);
                return -1;
            }

            @Override
            public void onPostExecute(int statusTask) {
                // Last link in the chain. The certificate fetch is queued only after the socket
                // test has finished and closed its socket.
                testGetCerts("https://service.example");
            }
        }).startTask();
    }

    public static void testGetCerts(String urlServer) {
        final String url = urlServer;
        // The onPostExecute of this task is empty, so the chain stops here.
        BackgroundTask.newInstance(new BackgroundTask.TaskCallbacks() {
            @Override
            public int doInBackground(BackgroundTask.AsyncProgress asyncProgress) {
                getCerts(url);
                return -1;
            }

            @Override
            public void onPostExecute(int statusTask) {
            }
        }).startTask();
    }

    /**
     * Replaces certs on every call rather than merging with an earlier result.
     */
    protected static void getCerts(String urlServer) {
        certs = SslTool.getCertsByUrl(urlServer);
    }

    private static void testIn() {
        try {
            if (isLogDebug)
                VdgbLogger.d(TAG, "testIn");
            SSLSocketFactory sslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

            URL url = new URL("https://devhost.example:3049/cgi-bin/ls.py");

            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // Sets SSLSocketFactory.getDefault() explicitly, so this request uses the JVM default
            // factory even if HttpsURLConnection's own default factory has been changed.
            connection.setSSLSocketFactory(sslFactory);

            // getInputStream connects, performs the TLS handshake and sends the GET; handshake or
            // HTTP errors surface here and are caught below.
            InputStream in = connection.getInputStream();
            InputStreamReader inputReader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(inputReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                VdgbLogger.d(TAG, "Received " + line);
            }

        } catch (Exception e) {
            VdgbLogger.w(TAG, "error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void testIn(String serverURI, int port) {
        if (isLogDebug)
            VdgbLogger.d(TAG, "testIn serverUrl " + serverURI);

        SSLSocket sslSocket = null;

        try {

            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // createSocket opens the TCP connection. The TLS handshake happens on first use, which
            // is the getSession call inside printSocketInfo.
            sslSocket = (SSLSocket) sslSocketFactory.createSocket(serverURI, port);

            printSocketInfo(sslSocket);

            OutputStreamWriter osWrite;
            // ISO-8859-1 maps each char to a single byte, so the ASCII request line and headers go
            // out byte for byte.
            osWrite = new OutputStreamWriter(sslSocket.getOutputStream(), "ISO-8859-1");

            osWrite.write("GET / HTTP/1.1" + "\r\n");
            osWrite.write("Host: " + serverURI + ":" + port + "\r\n");
            osWrite.write("Agent: SSL-TEST" + "\r\n");
            // The empty line ends the header block; without it the server keeps waiting for more
            // headers.
            osWrite.write("\r\n");
            osWrite.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(sslSocket.getInputStream(), "ISO-8859-1"));

            String line;
            // readLine returns null only when the server closes the stream, so this loop ends when
            // the peer closes the connection.
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
                VdgbLogger.d(TAG, line);
            }


        } catch (Exception e) {
            VdgbLogger.w(TAG, "error: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the socket opened above is closed even when the
            // handshake or the I/O fails.
            if (sslSocket != null) {
                try {
                    sslSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints some properties of the SSLSocket we've created.
     */
    private static void printSocketInfo(SSLSocket s) {
        VdgbLogger.d(TAG, "printSocketInfo");

        VdgbLogger.d(TAG, "Socket class: " + s.getClass());
        VdgbLogger.d(TAG, "   Remote address = "+ s.getInetAddress().toString());
        VdgbLogger.d(TAG, "   Remote port = "+ s.getPort());
        VdgbLogger.d(TAG, "   Local socket address = "+ s.getLocalSocketAddress().toString());
        VdgbLogger.d(TAG, "   Local address = "+ s.getLocalAddress().toString());
        VdgbLogger.d(TAG, "   Local port = "+ s.getLocalPort());
        VdgbLogger.d(TAG, "   Need client authentication = "+ s.getNeedClientAuth());
        // getSession forces the handshake if it has not happened yet. If the handshake fails, the
        // JDK returns an invalid session whose cipher suite is SSL_NULL_WITH_NULL_NULL.
        SSLSession ss = s.getSession();
        VdgbLogger.d(TAG, "   Cipher suite = "+ ss.getCipherSuite());
        VdgbLogger.d(TAG, "   Protocol = "+ ss.getProtocol());

        try {
            javax.security.cert.X509Certificate[] javaxcert;
            // This uses the javax.security.cert types, unlike the java.security.cert certs field.
            // It throws SSLPeerUnverifiedException when the peer's identity was not established,
            // and that case is only printed.
            javaxcert = ss.getPeerCertificateChain();
            for (javax.security.cert.X509Certificate crt : javaxcert) {
                VdgbLogger.d(TAG, "Certificate PublicKey {}" + crt.getPublicKey());
                VdgbLogger.d(TAG, "      cert = "+ crt);
            }

        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
        }

    }
}
