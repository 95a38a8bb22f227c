/*
 * A single-method sink; ReceiveHandlerImpl is the implementation shown.
 */
package unnamed;

import com.brirotro.sdk.model.SampleData;

/** Where a parser delivers each sample it has decoded. */
public interface ReceiveHandler {

    void onSample(SampleData sampleData);
}
