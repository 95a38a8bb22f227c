/*
 * Contract for structs that read themselves from and write themselves to a Protocol, and are also
 * serializable and comparable to T.
 */
package unnamed;

import java.io.Serializable;

/**
 * Thrift结构体接口
 * 通用定义
 */

public interface ThriftStruct<T extends ThriftStruct, F> extends Serializable, Comparable<T> {
    void read(Protocol protocol) throws ProtocolException;

    void write(Protocol protocol) throws ProtocolException;
}
