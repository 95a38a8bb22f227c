/*
 * Gives access to a held java.util.Stack and a way to clear it.
 */
package unnamed;

import java.util.Stack;

/**
 * 持有栈信息
 */
public interface StackHolder {
    Stack getStack();
    void clear();
}
