/*
 * Layout that plays a repeating ripple. It reads color, stroke, radius, duration, count, scale and
 * type from XML attributes, then adds that many equal-sized circle children centered in itself.
 * Each circle gets scale and fade animators, and their start delays are staggered by an equal
 * step. All the animators run in one AnimatorSet: startRipple shows the circles and starts the
 * set, and stopRipple ends it. The animating flag stops either call from acting twice, and every
 * circle draws with the layout's shared paint and stroke width.
 */
package com.brirotro.sdk.demo.base.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.brirotro.sdk.demo.base.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
	
	public static final int DEFAULT_RIPPLE_AMOUNT = 6;
	public static final int DEFAULT_DURATION = 3000;
	public static final float DEFAULT_SCALE = 6.0f;
	public static final int DEFAULT_TYPE = 0;
	/**
	 * Written only by startRipple and stopRipple.
	 */
	public boolean animating = false;
	public int rippleColor;
	public float rippleStrokeWidth;
	public float rippleRadius;
	public int rippleDuration;
	public int rippleAmount;
	public float rippleScale;
	public int rippleType;
	public Paint paint;
	public AnimatorSet animatorSet;
	public ArrayList<Animator> animatorList;
	public LayoutParams rippleParams;
	public ArrayList<RippleCircle> rippleViewList = new ArrayList<RippleCircle>();
	/**
	 * Step between successive circles' start delays; the defaults give 3000 / 6 = 500 ms.
	 */
	public int rippleDelay;

	/**
	 * Only the attribute constructors call init, so this one creates no circles, paint or
	 * animators.
	 */
	public RippleBackground(Context context) {
		super(context);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// In the layout editor nothing is built.
		if (isInEditMode()) return;

		if (null == attrs) {
			throw new IllegalArgumentException("Attributes should be provided to this view,");
		}

		// Each value falls back to a resource or a DEFAULT_ constant when the attribute is absent.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
		rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.rippelColor));
		rippleStrokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth,
				getResources().getDimension(R.dimen.rippleStrokeWidth));
		rippleRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));
		rippleDuration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION);
		rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, DEFAULT_RIPPLE_AMOUNT);
		rippleScale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, DEFAULT_SCALE);
		rippleType = typedArray.getInt(R.styleable.RippleBackground_rb_type, DEFAULT_TYPE);
		typedArray.recycle();

		// Integer division, so rippleAmount must be nonzero. With the defaults, circle i starts at
		// i*500 ms, spreading six circles evenly over one 3000 ms cycle.
		rippleDelay = rippleDuration / rippleAmount;

		paint = new Paint();
		paint.setAntiAlias(true);

		// Type 0 draws filled discs. The stroke width is zeroed so it adds nothing to the box size
		// or the radius inset. Any other type draws rings.
		if (rippleType == DEFAULT_TYPE) {
			rippleStrokeWidth = 0;
			paint.setStyle(Paint.Style.FILL);
		} else
			paint.setStyle(Paint.Style.STROKE);

		paint.setColor(rippleColor);

		// The box is radius plus stroke on each side; for example, radius 64 px and stroke 2 px
		// give a 132 px square. This one params object is shared by every circle.
		rippleParams = new LayoutParams((int) (2 * (rippleRadius + rippleStrokeWidth)), (int) (2 * (rippleRadius + rippleStrokeWidth)));
		rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorList = new ArrayList<Animator>();

		for (int i = 0; i < rippleAmount; i++) {
			final RippleCircle rippleView = new RippleCircle(getContext());
			addView(rippleView, rippleParams);
			rippleViewList.add(rippleView);

			// The three animators of a circle share delay and duration. Scale grows from 1 to
			// rippleScale while alpha falls from 1 to 0, restarting forever; the start delay
			// applies only before the first run.
			final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, rippleScale);
			scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
			scaleXAnimator.setStartDelay(i * rippleDelay);
			scaleXAnimator.setDuration(rippleDuration);
			animatorList.add(scaleXAnimator);

			final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, rippleScale);
			scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
			scaleYAnimator.setStartDelay(i * rippleDelay);
			scaleYAnimator.setDuration(rippleDuration);
			animatorList.add(scaleYAnimator);

			final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0.0f);
			alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
			alphaAnimator.setStartDelay(i * rippleDelay);
			alphaAnimator.setDuration(rippleDuration);
			animatorList.add(alphaAnimator);
		}

		// The set starts every animator at once, and each animator's own start delay produces the
		// stagger.
		animatorSet.playTogether(animatorList);
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Circles are created INVISIBLE and are made visible only here.
	 */
	public void startRipple() {
		if (!isAnimating()) {
			for (RippleCircle rippleView : rippleViewList) rippleView.setVisibility(VISIBLE);
			animatorSet.start();
			animating = true;
		}
	}

	public void stopRipple() {
		if (isAnimating()) {
			// Visibility is not reset here; startRipple sets it again on the next start.
			animatorSet.end();
			animating = false;
		}
	}

	/**
	 * Inner class, so it draws with the enclosing layout's paint and rippleStrokeWidth.
	 */
	public class RippleCircle extends View {

		public RippleCircle(Context context) {
			super(context);
			this.setVisibility(INVISIBLE);
		}

		@Override
		public void onDraw(Canvas canvas) {
			int width = this.getWidth();
			int height = this.getHeight();

			// Centers the circle in its square box and shrinks the radius by the stroke width so a
			// ring stays inside the box. For example, a 132 px box with a 2 px stroke gives center
			// 66 and radius 64.
			int radius = Math.min(width, height) / 2;
			canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
		}
	}
}
