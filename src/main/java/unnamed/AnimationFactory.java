/*
 * Builds a LayerAnimator for one layer model of a Lottie drawable, or returns null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

/**
 * 动画工厂接口
 * 用于创建与图层模型关联的动画对象。
 */
public interface AnimationFactory {
    @Nullable
    LayerAnimator create(LottieDrawable drawable, LayerModel layerModel);
}
