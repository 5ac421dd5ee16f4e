/*
 * Supplies one lazily built TLS socket factory for the process. Every SSLSocketFactory method
 * forwards unchanged to a factory from an SSLContext set up with the platform's defaults. Callers
 * such as AuthCenterImpl pass provide() to RestClient, which installs it only on HTTPS
 * connections.
 */
package games.my.mrgs.internal.api;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * A socket factory whose connections check the server's certificate against the trusted authorities.
 */
public final class NoSslTrustingFactory extends SSLSocketFactory {

	/**
	 * Volatile is required for the double-checked locking in provide, so another thread never sees
	 * a partly built instance.
	 */
	private static volatile NoSslTrustingFactory instance;

	private final SSLSocketFactory delegate;

	private NoSslTrustingFactory(SSLSocketFactory delegate) {
		this.delegate = delegate;
	}

	@NonNull
	public static NoSslTrustingFactory provide() {
		// The outer check avoids taking the lock once the instance exists.
		if (instance == null) {
			synchronized (NoSslTrustingFactory.class) {
				// The inner check stops two threads that both passed the outer check from each
				// building an instance.
				if (instance == null) {
					try {
						final SSLContext context = SSLContext.getInstance("TLS");
						// Null key managers, trust managers and random source select the platform
						// defaults: the installed trust store, no client certificate and the
						// default SecureRandom.
						context.init(null, null, null);
						instance = new NoSslTrustingFactory(context.getSocketFactory());
					} catch (GeneralSecurityException e) {
						// Wrapped as unchecked, so provide declares no checked exception. The
						// instance stays null, so a later call tries again.
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Each override forwards to the delegate, so sockets and cipher suites are exactly those of
	 * the default TLS context.
	 */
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
}
