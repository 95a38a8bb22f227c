/*
 * Defines a payload with code 2010 whose parameter writing puts stop-service flag 2 and whose
 * reading takes nothing.
 */
package unnamed;

public final class KillProcessCommand extends Payload {

    public KillProcessCommand() {
        super(2010);
    }

    @Override
    public final void writeParams(Params params) {
        params.put("extra_stop_service_flag", 2);
    }

    @Override
    public final void readParams(Params params) {
    }

    @Override
    public final String toString() {
        return "KillProcessCommand";
    }
}
