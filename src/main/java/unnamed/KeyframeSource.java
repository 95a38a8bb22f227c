/*
 * Exposes a keyframe list, its animation track, and whether values are static.
 */
package unnamed;

import java.util.List;

public interface KeyframeSource<K, A> {
    BaseKeyframeAnimation<K, A> getKeyframeTrack();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
