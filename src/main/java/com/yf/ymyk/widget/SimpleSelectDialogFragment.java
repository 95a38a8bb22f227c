/*
 * Builds a centred two-button confirm dialog. Chained setters store the title, message, button
 * texts, visibilities, colour and click listeners in fields; show() attaches the dialog through
 * the stored FragmentManager, and bindView copies the fields onto the layout's views. A null or
 * empty text leaves the layout's own text, and a null listener leaves its button with no handler
 * set here. Only height, dim amount and the outside-cancel flag are kept in the saved-instance
 * Bundle; the later setters are aliases that forward to the first group.
 */
package com.yf.ymyk.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment;
import com.yf.ymyk.R;

public class SimpleSelectDialogFragment extends BaseDialogFragment {


    public static final String BOTTOM_HEIGHT_KEY = "SimpleSelectDialogFragment_bottom_height";
    public static final String BOTTOM_DIM_KEY = "SimpleSelectDialogFragment_bottom_dim";
    public static final String CANCEL_OUTSIDE_KEY = "SimpleSelectDialogFragment_bottom_cancel_outside";
    /**
     * Taken from the base implementation when the object is built; the getter overrides return
     * these fields.
     */
    public String tag = super.getFragmentTag();
    public float dimAmount = super.getDimAmount();
    public int height = super.getHeight();
    /**
     * False here but true in SimpleEchCenterDialogFragment; no setter changes it, only direct
     * field access or a restored Bundle.
     */
    public boolean cancelOutside = false;
    public FragmentManager fragmentManager;
    public String title, content, saveText, cancelText;
    public View.OnClickListener leftListener, rightListener;
    public int cancelVisibility = View.VISIBLE;
    /**
     * Opaque grey in ARGB, applied only when content is non-empty.
     */
    public int contentColor = 0xFF999999;
    public int titleVisibility = View.VISIBLE;


    @Override
    public void bindView(View view) {

        TextView titleTV = (TextView) view.findViewById(R.id.title);
        TextView contentTV = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(com.yf.yyb.R.id.cancel);
        TextView save = (TextView) view.findViewById(com.yf.yyb.R.id.save);
        // Visibility is applied whether or not a title was given, so GONE hides the title view
        // whatever text it holds.
        titleTV.setVisibility(titleVisibility);

        if (!TextUtils.isEmpty(title))
            titleTV.setText(title);
        if (!TextUtils.isEmpty(content)) {
            contentTV.setText(content);
            contentTV.setTextColor(contentColor);
        }
        if (!TextUtils.isEmpty(saveText))
            save.setText(saveText);
        if (!TextUtils.isEmpty(cancelText))
            cancel.setText(cancelText);
        // Applied whatever cancelText holds: setCancelVisibility(View.GONE) leaves save as the
        // only one of the two buttons shown.
        cancel.setVisibility(cancelVisibility);
        if (leftListener != null)
            cancel.setOnClickListener(leftListener);
        if (rightListener != null)
            save.setOnClickListener(rightListener);

    }


    @Override
    public String getFragmentTag() {
        return tag;
    }

    @Override
    public boolean getCancelOutside() {
        return cancelOutside;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        // On re-creation the saved values replace the construction-time ones; title, content and
        // listeners are not restored, so a re-created dialog shows the layout texts and has no
        // handlers set here.
        if (savedInstanceState != null) {
            height = savedInstanceState.getInt(BOTTOM_HEIGHT_KEY);
            dimAmount = savedInstanceState.getFloat(BOTTOM_DIM_KEY);
            cancelOutside = savedInstanceState.getBoolean(CANCEL_OUTSIDE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(BOTTOM_HEIGHT_KEY, height);
        outState.putFloat(BOTTOM_DIM_KEY, dimAmount);
        outState.putBoolean(CANCEL_OUTSIDE_KEY, cancelOutside);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_simple_select;
    }

    /**
     * 给 Fragment 对象传递数据
     */
    public static SimpleSelectDialogFragment newInstance(FragmentManager manager) {
        // Only the manager is stored; every other field keeps its default until a setter runs, and
        // setters called after bindView has run do not reach the views.
        SimpleSelectDialogFragment fragment = new SimpleSelectDialogFragment();
        fragment.setFragmentManager(manager);
        return fragment;
    }

    /**
     * Static and uses no field of this class; all of the effect comes from the base class call.
     */
    public static void dismissAll() {
        BaseDialogFragment.k();
    }

    public SimpleSelectDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleSelectDialogFragment setTitleVisibility(int visibility) {
        this.titleVisibility = visibility;
        return this;
    }

    public SimpleSelectDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public SimpleSelectDialogFragment setSaveText(String saveText) {
        this.saveText = saveText;
        return this;
    }

    public SimpleSelectDialogFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public SimpleSelectDialogFragment setCancelVisibility(int cancelVisibility) {
        this.cancelVisibility = cancelVisibility;
        return this;
    }

    public SimpleSelectDialogFragment setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public SimpleSelectDialogFragment setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public SimpleSelectDialogFragment setRightListener(View.OnClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    public SimpleSelectDialogFragment setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * 显示dialog
     */
    public BaseDialogFragment show() {
        // Needs the manager from newInstance or setFragmentManager.
        show(fragmentManager);
        return this;
    }

    // The names the order and after-sales screens call the setters above by.
    public SimpleSelectDialogFragment setMessage(String message) {
        // Alias of setContent, so it fills the same field and follows the same rules in bindView.
        return setContent(message);
    }

    public SimpleSelectDialogFragment setConfirmText(String text) {
        return setSaveText(text);
    }

    /** Called with a View visibility constant (View.GONE is 8): hides or shows the cancel button. */
    public SimpleSelectDialogFragment setStyle(int cancelVisibility) {
        return setCancelVisibility(cancelVisibility);
    }

    public SimpleSelectDialogFragment setLeftButtonVisibility(int visibility) {
        return setCancelVisibility(visibility);
    }

    /**
     * The listener setters from here on forward to setLeftListener (cancel button) or
     * setRightListener (save button); for each side the last call wins.
     */
    public SimpleSelectDialogFragment setOnCancelClickListener(View.OnClickListener listener) {
        return setLeftListener(listener);
    }

    public SimpleSelectDialogFragment setLeftClickListener(View.OnClickListener listener) {
        return setLeftListener(listener);
    }

    public SimpleSelectDialogFragment setOnConfirmClickListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    public SimpleSelectDialogFragment setConfirmClickListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    public SimpleSelectDialogFragment setOnConfirmListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    public SimpleSelectDialogFragment setRightClickListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    /**
     * Same as show(); returns the fragment for chaining.
     */
    public BaseDialogFragment showDialog() {
        return show();
    }

    /** Closes the dialog shown (the buttons' handlers call it). */
    public static void dismissDialog() {
        dismissAll();
    }

    public static void onLeftButtonClick() {
        dismissAll();
    }

    public static void onSelectClick() {
        dismissAll();
    }
}
