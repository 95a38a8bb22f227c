/*
 * Keyframe source of TextStyle values whose createTask builds a ListTask over the stored
 * keyframes.
 */
package unnamed;

import java.util.List;

public class ListSourceTask extends AbstractListSource<TextStyle, TextStyle> {

    public ListSourceTask(List<Keyframe<TextStyle>> list) {
        super(list);
    }

    @Override
    public ListTask createTask() {
        return new ListTask(keyframes);
    }
}
