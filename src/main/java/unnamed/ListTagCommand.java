/*
 * Carries a list of string tags as a command built with code 8, writing the list under the
 * tags_list key of a CommandBundle and reading it back from the same key.
 */
package unnamed;

import java.util.ArrayList;

public final class ListTagCommand extends BaseCommand {
    public ArrayList<String> tags;

    public ListTagCommand() {
        super(8);
    }

    @Override
    public final void writeTo(CommandBundle bundle) {
        // Base fields are handled first here and in readFrom, so both directions use the same
        // order.
        super.writeTo(bundle);
        bundle.putStringArrayList("tags_list", this.tags);
    }

    @Override
    public final void readFrom(CommandBundle bundle) {
        super.readFrom(bundle);
        this.tags = bundle.getStringArrayList("tags_list");
    }

    public final ArrayList<String> getTags() {
        return this.tags;
    }

    @Override
    public final String toString() {
        return "OnListTagCommand";
    }
}
