/*
 * An X509TrustManager that passes all three trust checks to the platform's default
 * X509TrustManager, which it looks up once in the constructor. TlsSocketFactory builds one while
 * constructing itself and installs it in its SSLContext. As a result, certificate chains in
 * handshakes on that factory's sockets are judged against the system trust store.
 */
package com.brivonex.marriage.platform.tls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {
	DefaultTrustManager(TlsSocketFactory factory)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		this.delegate = findSystemTrustManager();
	}

	final TlsSocketFactory factory;

	// The platform's default trust manager, which validates certificate chains
	private final X509TrustManager delegate;

	private static X509TrustManager findSystemTrustManager()
			throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Passing a null KeyStore makes the factory load the platform's default trusted
		// certificates.
		tmf.init((KeyStore) null);
		for (TrustManager manager : tmf.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		// This is reached only when none of the returned managers is an X509TrustManager; the
		// exception then propagates out of the constructor.
		throw new KeyStoreException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}
