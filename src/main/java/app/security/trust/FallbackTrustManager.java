package app.security.trust;

import app.lua.view.util.IoUtils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates server certificate chains with the system's default trust manager and falls back
 * to the given trust manager if the chain cannot be validated by the default one.
 */
public class FallbackTrustManager implements X509TrustManager {

    public X509TrustManager defaultTrustManager;
    public X509TrustManager fallbackTrustManager;

    public FallbackTrustManager(X509TrustManager fallbackTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
        // Initialising the factory with a null KeyStore makes it use the platform's default
        // trusted certificates.
        final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore)null);
        this.defaultTrustManager = IoUtils.firstX509TrustManager(trustManagerFactory.getTrustManagers());
        this.fallbackTrustManager = fallbackTrustManager;
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] x509Certificates, final String s) throws CertificateException {
        //Client certificates are not checked.
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] certChain, String authType) throws CertificateException {
        // The fallback is asked only when the default manager throws a CertificateException; other
        // exceptions propagate. If both reject the chain, the fallback's exception is thrown.
        try {
            this.defaultTrustManager.checkServerTrusted(certChain, authType);
        }catch(CertificateException e) {
            this.fallbackTrustManager.checkServerTrusted(certChain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }


}
