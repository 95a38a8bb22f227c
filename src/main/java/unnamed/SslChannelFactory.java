/*
 * Wraps socket channels in SslByteChannel. Each channel gets a new SSLEngine from the shared
 * SSLContext, set to the server side of the handshake.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class SslChannelFactory extends ChannelFactory {
  public final String[] protocols, cipherSuites;

  /**
   * Creates its own single-thread scheduled executor, which goes to ChannelFactory and to every
   * SslByteChannel this factory makes.
   */
  public SslChannelFactory(SSLContext context,
      String[] protocols, String[] cipherSuites) {
    this(context, Executors.newSingleThreadScheduledExecutor(),
        protocols, cipherSuites);
  }
  public SslChannelFactory(SSLContext context, ExecutorService executor,
      String[] protocols, String[] cipherSuites) {
    super(context, executor);
    this.protocols = protocols;
    this.cipherSuites = cipherSuites;
  }
  
  @Override public ByteChannel wrapChannel(
      SocketChannel ch, final SelectionKey key) throws IOException {
    SSLEngine engine = sslContext.createSSLEngine();
    // Null arrays keep the SSLContext defaults. Non-null arrays replace the enabled protocol or
    // cipher-suite lists entirely.
    if (protocols != null) engine.setEnabledProtocols(protocols);
    if (cipherSuites != null)
        engine.setEnabledCipherSuites(cipherSuites);
    // The engine takes the server role, so the remote side must start the TLS handshake.
    engine.setUseClientMode(false);
    return new SslByteChannel(ch, engine, executor, key);
  }
}
