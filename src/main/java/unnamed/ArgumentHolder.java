/*
 * Holds a Bundle of arguments and a name behind getters and setters, while index and TAG are plain
 * public fields with no accessors.
 */
package unnamed;

import android.os.Bundle;

public class ArgumentHolder extends BaseHolder  {
    public static final String TAG = "zv";
    public Bundle arguments;
    public String name;
    public int index;

    public String getName() {
        return name;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
