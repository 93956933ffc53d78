package com.zallavia.epa.core.adapter;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import java.security.cert.X509Certificate;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Host name verifier that accepts every host: the cloud is reached by IP address, which its
 * certificate does not name, and the certificate itself is checked against the key store.
 */
@SuppressWarnings("deprecation")
public class SkipX509HostnameVerifier implements X509HostnameVerifier {

	@Override
	public boolean verify(String host, SSLSession session) {
		return true;
	}

	@Override
	public void verify(String host, SSLSocket ssl) throws SSLException {
	}

	@Override
	public void verify(String host, X509Certificate cert) throws SSLException {
	}

	@Override
	public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
	}
}
