/*
 * Wraps the socket factory of a TLS context built with default settings and passes each socket it
 * creates through enableProtocols before returning it. Cipher suites come straight from the
 * wrapped factory; only the list of enabled protocols is changed. The flag given to the
 * constructor is fixed for the life of the factory, so one instance yields either TLSv1.2-only
 * sockets or the platform set widened with TLSv1.2.
 */
package ru.tordarix.vdgb_networklib;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory over the platform default TLS context (default key and trust managers, so
 * certificates are checked as usual) that controls the protocols enabled on every socket it
 * creates.
 * <p>
 * With onlyTLSv12 the sockets speak TLSv1.2 only. Without it the platform defaults are kept, and
 * TLSv1.2 is added where the platform supports but does not enable it (older Android versions).
 */
public class TLSSocketFactory extends SSLSocketFactory {
    /**
     * Protocol name as JSSE writes it in the enabled and supported protocol lists.
     */
    private static final String TLS_V12 = "TLSv1.2";

    private final SSLSocketFactory mDelegate;
    private final boolean mIsOnlyTLSv12;

    /**
     * getInstance throws NoSuchAlgorithmException where no TLS provider exists, and init may throw
     * KeyManagementException; both reach the caller, and no factory is built.
     */
    public TLSSocketFactory(boolean onlyTLSv12) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // null managers and random select the platform defaults: the system trust store is used.
        context.init(null, null, null);
        mDelegate = context.getSocketFactory();
        mIsOnlyTLSv12 = onlyTLSv12;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected plain socket; the result gets the same protocol
        // rules as a socket opened directly.
        return enableProtocols(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is set up before it is connected, so the later handshake already uses the
        // chosen protocols.
        return enableProtocols(mDelegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(mDelegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableProtocols(Socket socket) {
        // A delegate socket that is not an SSLSocket is returned unchanged instead of failing on
        // the cast below.
        if (!(socket instanceof SSLSocket))
            return socket;

        SSLSocket sslSocket = (SSLSocket) socket;
        if (mIsOnlyTLSv12) {
            // Fails with IllegalArgumentException where TLSv1.2 is not supported at all, rather than
            // silently falling back to an older protocol.
            sslSocket.setEnabledProtocols(new String[]{TLS_V12});
            return sslSocket;
        }

        // The array is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and add would throw on it.
        List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
        // Example: enabled {TLSv1} with supported {TLSv1, TLSv1.1, TLSv1.2} becomes {TLSv1,
        // TLSv1.2}. If TLSv1.2 is already enabled or is not supported, setEnabledProtocols is
        // never called and the socket keeps its defaults.
        if (!enabled.contains(TLS_V12) && Arrays.asList(sslSocket.getSupportedProtocols()).contains(TLS_V12)) {
            enabled.add(TLS_V12);
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return sslSocket;
    }
}
