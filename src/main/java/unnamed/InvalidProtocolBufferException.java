/*
 * IOException subclass for protocol buffer wire-format parse failures. Its eight static factories
 * each return a new instance with a fixed message for one failure: truncated input, negative
 * length, malformed varint, zero tag, mismatched end-group, invalid wire type, nesting depth and
 * size limit. The factories return rather than throw, so callers write throw
 * InvalidProtocolBufferException.truncatedInput().
 */
package unnamed;

import java.io.IOException;

public class InvalidProtocolBufferException
        extends IOException
{
    /**
     * The only constructor; the description becomes the IOException message.
     */
    public InvalidProtocolBufferException(String description)
    {
        super(description);
    }

    public static InvalidProtocolBufferException truncatedInput()
    {
        return new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either than the input has been truncated or that an embedded message misreported its own length.");
    }

    public static InvalidProtocolBufferException negativeSize()
    {
        return new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    public static InvalidProtocolBufferException malformedVarint()
    {
        return new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
    }

    public static InvalidProtocolBufferException invalidTag()
    {
        return new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
    }

    public static InvalidProtocolBufferException mismatchedEndGroup()
    {
        return new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
    }

    public static InvalidProtocolBufferException invalidWireType()
    {
        return new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
    }

    /**
     * This factory and sizeLimitExceeded name the CodedInputStream setter that raises each limit.
     */
    public static InvalidProtocolBufferException recursionLimitExceeded()
    {
        return new InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use CodedInputStream.setRecursionLimit() to increase the depth limit.");
    }

    public static InvalidProtocolBufferException sizeLimitExceeded()
    {
        return new InvalidProtocolBufferException("Protocol message was too large.  May be malicious.  Use CodedInputStream.setSizeLimit() to increase the size limit.");
    }
}
