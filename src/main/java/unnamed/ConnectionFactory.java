/*
 * Factory that builds Connection objects for ConnectionServer, from a handler plus either a
 * protocol list or a single protocol; it holds no resources.
 */
package unnamed;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

/**
 * 连接创建工厂实现（创建新的连接对象）
 *
 */
public class ConnectionFactory implements ConnectionServer.Factory {

    /**
     * Nothing is held, so close does nothing.
     */
    @Override
    public void close() {
    }

    @Override
    public Connection createConnection(ConnectionHandler handler, List<Protocol> protocols) {
        return new Connection(handler, protocols);
    }

    @Override
    public Connection createSingleConnection(ConnectionHandler handler, Protocol protocol) {
        return new Connection(handler, protocol);
    }

    @Override
    public SocketChannel wrapChannel(SocketChannel socketChannel, SelectionKey selectionKey) {
        //直接返回原通道（无额外包装逻辑）
        return socketChannel;
    }
}
