// Stands in for the watch SDK's OperationFactory (bundled with the app as unnamed.*): one
// BaseOperation per operation name, made on first use.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OperationFactory {
    public Context context;
    public final Map<String, BaseOperation> operations = new HashMap<>();

    public void init(Context context) {
        this.context = context;
    }

    public synchronized BaseOperation getOperation(String name) {
        BaseOperation operation = operations.get(name);
        if (operation == null) {
            operation = new BaseOperation(name);
            operations.put(name, operation);
        }
        return operation;
    }
}
