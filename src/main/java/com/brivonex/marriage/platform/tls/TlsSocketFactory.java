/*
 * An Apache HttpClient SSLSocketFactory whose two createSocket overrides take sockets from its own
 * TLS SSLContext. That context trusts the system store through DefaultTrustManager. The layered
 * variant also checks the host name before returning the socket.
 */
package com.brivonex.marriage.platform.tls;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * Field initializers run after super(truststore) returns and before the constructor body, so
	 * this context exists when init is called below.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws
			NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManager tm = new DefaultTrustManager(this);
		// Passing null key managers means no client certificate is offered, and a null
		// SecureRandom selects the default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// This throws an IOException when the server certificate does not match host, so a
		// mismatched socket is never returned to the caller.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
