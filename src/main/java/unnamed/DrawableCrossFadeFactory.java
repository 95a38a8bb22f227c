/*
 * Supplies drawable transitions: results served from the memory cache get no transition, and all
 * other results share one lazily built cross-fade transition set up from a duration and a
 * cross-fade flag. The nested builder collects those two settings, with a duration of 300 ms
 * unless one is given, and passes them to the factory constructor.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableCrossFadeFactory implements ResultFactory<Drawable> {
    /**
     * Built on the first non-memory-cache request by getCrossFadeTransition and reused for every
     * later one.
     */
    public DrawableCrossFadeTransition crossFadeTransition;
    public final boolean crossFadeEnabled;
    public final int duration;

    public static class Builder {
        public static final int DEFAULT_DURATION_MS = 300;
        public boolean crossFadeEnabled;
        public final int duration;

        public Builder() {
            this(DEFAULT_DURATION_MS);
        }

        public Builder setCrossFadeEnabled(boolean enabled) {
            this.crossFadeEnabled = enabled;
            return this;
        }

        public Builder(int durationMillis) {
            this.duration = durationMillis;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(this.duration, this.crossFadeEnabled);
        }
    }

    public DrawableCrossFadeFactory(int durationMillis, boolean crossFadeEnabled) {
        this.duration = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    private Transition<Drawable> getCrossFadeTransition() {
        if (this.crossFadeTransition == null) {
            this.crossFadeTransition = new DrawableCrossFadeTransition(this.duration, this.crossFadeEnabled);
        }
        return this.crossFadeTransition;
    }

    @Override
    public Transition<Drawable> create(DataSource dataSource, boolean firstResource) {
        // Memory-cache hits skip the animation; firstResource plays no part in the choice.
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.get() : getCrossFadeTransition();
    }
}
