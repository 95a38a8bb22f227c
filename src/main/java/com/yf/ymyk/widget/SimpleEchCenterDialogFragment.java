/*
 * Shows a centred dialog that lists PatientBindListData rows in a RecyclerView under a count hint,
 * and passes the position of a tapped row to a SelectItemListener. Callers use newInstance or
 * createBuilder to store the FragmentManager, list and listener in fields, then call show().
 * bindView reads those fields when the view is built, so they must be set before the dialog is
 * shown. Height, dim amount and the outside-cancel flag start from the base values, are returned
 * by the getter overrides, and are the only state kept in the saved-instance Bundle.
 */
package com.yf.ymyk.widget;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment;
import com.yf.ymyk.R;
import com.yf.ymyk.adapter.DialogECGCenterAdapter;
import com.yf.ymyk.bean.PatientBindListData;

import java.util.List;

public class SimpleEchCenterDialogFragment extends BaseDialogFragment {

    public List<PatientBindListData> dataList;

    public SelectItemListener listener;
    public static final String BOTTOM_HEIGHT_KEY = "SimpleEchCenterDialogFragment_bottom_height";
    public static final String BOTTOM_DIM_KEY = "SimpleEchCenterDialogFragment_bottom_dim";
    public static final String CANCEL_OUTSIDE_KEY = "SimpleEchCenterDialogFragment_cancel_outside";

    /**
     * Captured once from the base implementation when the object is built; the matching override
     * below returns this field, so each instance can hold its own value.
     */
    public String tag = super.getFragmentTag();
    public float dimAmount = super.getDimAmount();
    public int height = super.getHeight();
    public boolean cancelOutside = true;
    public DialogECGCenterAdapter adapter;
    public FragmentManager fragmentManager;

    @Override
    public void bindView(View view) {
        TextView hint = (TextView) view.findViewById(R.id.hint);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.yf.yyb.R.id.recyclerView);
        // A non-empty list passes the count to the dialog_hint format with a space on each side (3
        // rows give " 3 ") and sets up the list. A null or empty list takes the else branch, which
        // uses a fixed "0".
        if (dataList != null && dataList.size() > 0) {
            String size = dataList.size() + "";
            int length = size.length();
            String str = getString(R.string.dialog_hint, " " + dataList.size() + " ");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            hint.setText(stringBuilder);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter = new DialogECGCenterAdapter());
            // Only the position is forwarded, so the listener must find the row itself; with a
            // null listener a tap does nothing.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }

                }
            });
            if (dataList != null) {
                adapter.setNewData(dataList);
            }
        } else {
            String str = getString(R.string.dialog_hint, "0");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            // Both spans cover only the character at index 6 of the formatted text, so rewording
            // dialog_hint changes which character they colour and enlarge.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blueEnable));
            stringBuilder.setSpan(colorSpan, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan size1 = new AbsoluteSizeSpan((int) spToPx(20));
            stringBuilder.setSpan(size1, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hint.setText(stringBuilder);
        }
    }
    /**
     * Scales by scaledDensity and adds 0.5 so the caller's int cast rounds: at scaledDensity 2.63,
     * 20 sp is 52.6, plus 0.5 is 53.1, cast to 53.
     */
    private float spToPx(int spVal) {
        float px = getContext().getResources().getDisplayMetrics().scaledDensity * spVal + 0.5f;
        return px;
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
        // Only on re-creation do the three saved values replace the construction-time ones;
        // dataList, listener and fragmentManager are not in the Bundle.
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
        return R.layout.dialog_simple_center_ecg;
    }

    /**
     * 给 Fragment 对象传递数据
     */
    public static SimpleEchCenterDialogFragment newInstance(FragmentManager manager, List<PatientBindListData> dataList, SelectItemListener listener) {
        SimpleEchCenterDialogFragment fragment = new SimpleEchCenterDialogFragment();
        fragment.setFragmentManager(manager);
        fragment.setDataList(dataList);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Gives the same result as newInstance.
     */
    public static SimpleEchCenterDialogFragment createBuilder(FragmentManager manager, List<PatientBindListData> dataList, SelectItemListener listener) {
        return newInstance(manager, dataList, listener);
    }

    /**
     * Static, so no field of this class is involved; all of the effect comes from the base class
     * call.
     */
    public static void dismissAll() {
        BaseDialogFragment.k();
    }

    public void setDataList(List<PatientBindListData> dataList) {
        this.dataList = dataList;
    }

    public SimpleEchCenterDialogFragment setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * 显示dialog
     */
    public BaseDialogFragment show() {
        // Uses the manager stored by newInstance or setFragmentManager, so one of them must run
        // first.
        show(fragmentManager);
        return this;
    }

    public void setListener(SelectItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each default forwards to the next and ends in an empty onSelect, so an implementer can
     * override any one of the three. The fragment only calls onItemSelected, and overriding an
     * earlier method without calling on cuts off the later ones.
     */
    public interface SelectItemListener {
        default void onItemSelected(int position) {
            onItemSelect(position);
        }

        default void onItemSelect(int position) {
            onSelect(position);
        }

        default void onSelect(int position) {
        }
    }
}
