/*
 * Integer constants: four run states numbered 0 to 3 and three error codes starting at 0x100.
 */
package unnamed;

public interface StatusCodes3 {
    int STATE_IDLE = 0;
    int STATE_RUNNING = 1;
    int STATE_PAUSED = 2;
    int STATE_STOPPED = 3;
    int ERROR_NETWORK = 0x100;
    int ERROR_TIMEOUT = 0x101;
    int ERROR_UNKNOWN = 0x102;
}
