package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * A socket factory whose connections trust every server certificate.
 */
public final class NoSslTrustingFactory extends SSLSocketFactory {

	private static volatile NoSslTrustingFactory instance;

	private final SSLSocketFactory delegate;

	private NoSslTrustingFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
	}

	@NonNull
	public static NoSslTrustingFactory provide() {
		if (instance == null) {
			synchronized (NoSslTrustingFactory.class) {
				if (instance == null) {
					try {
						final SSLContext context = SSLContext.getInstance("TLS");
						context.init(null, new TrustManager[] {new TrustAll()}, null);
						instance = new NoSslTrustingFactory(context.getSocketFactory());
					} catch (GeneralSecurityException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return instance;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return delegate.createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return delegate.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return delegate.createSocket(address, port, localAddress, localPort);
	}

	private static final class TrustAll implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}
