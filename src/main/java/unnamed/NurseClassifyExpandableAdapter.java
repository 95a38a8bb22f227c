/*
 * Drives an expandable list of nursing categories. Each group row shows a category name, and when
 * a category has items, its single child row holds a three-column grid of those items. Tapping a
 * grid item opens ServiceDetailActivity with the item's name and numeric id as extras. The adapter
 * keeps the caller's list and context and reads them on every callback, so group positions map
 * straight to list indexes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yf.ymyk.adapter.MoreClassifyChildrenAdapter;
import com.yf.ymyk.bean.NurseMoreClassifyBean;
import com.yf.ymyk.ui.nurse.activity.ServiceDetailActivity;
import com.yf.yyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NurseClassifyExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows, to build each grid's layout manager and to start the detail screen.
     */
    public final Context context;


    /**
     * This is the constructor's own list, cast rather than copied, so every later callback reads
     * any changes the caller makes to it.
     */
    @NotNull
    public final List<NurseMoreClassifyBean.ListBean> dataList;

    /**
     * There is one group per list entry, in list order.
     */
    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A single child row is used, because the whole nursing list is drawn inside child 0.
        return dataList.get(groupPosition).getNursingList().isEmpty() ? 0 : 1;
    }

    @Override
    @NotNull
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    /**
     * Each group has at most one child, so childPosition is 0 here and this returns the first
     * nursing item; a null element makes the Kotlin check throw NullPointerException.
     */
    @Override
    @NotNull
    public Object getChild(int groupPosition, int childPosition) {
        Object child = dataList.get(groupPosition).getNursingList().get(childPosition);
        Intrinsics.checkNotNullExpressionValue(child, "mDataList[groupPosition]\u2026ursingList[childPosition]");
        return child;
    }

    /**
     * Ids are the positions themselves, so they stay stable only while the list keeps its order.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    @NotNull
    public View getGroupView(int groupPosition, boolean isExpanded, @Nullable View convertView, @Nullable ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is, and only a missing row is inflated, with parent
        // passed for layout parameters but not attached.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_more_classify_expand_parent, parent, false);
        }
        Intrinsics.checkNotNull(view);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        View viewLine = view.findViewById(R.id.view_line);
        // Both branches set visibility because a recycled row may carry the other state, and the
        // divider is hidden only above the first group.
        if (groupPosition == 0) {
            Intrinsics.checkNotNullExpressionValue(viewLine, "viewLine");
            viewLine.setVisibility(View.GONE);
        } else {
            Intrinsics.checkNotNullExpressionValue(viewLine, "viewLine");
            viewLine.setVisibility(View.VISIBLE);
        }
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // The group title comes from getNursingCalssName of the entry at this position.
        name.setText(dataList.get(groupPosition).getNursingCalssName());
        return view;
    }

    @Override
    @NotNull
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, @Nullable View convertView, @Nullable ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_more_classify_expand_children, parent, false);
        }
        // getChildrenCount allows only child 0, so this branch builds the grid, and the else
        // branch returns the row with no grid set up.
        if (childPosition == 0) {
            Intrinsics.checkNotNull(view);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_child);
            // A new grid adapter and click listener are created on every call, including for
            // recycled rows, and they replace whatever the RecyclerView held before.
            BaseQuickAdapter<NurseMoreClassifyBean.ListBean.NursingListBean, BaseViewHolder> adapter = new MoreClassifyChildrenAdapter();
            // Items fill rows of three, and with nested scrolling off the grid does not scroll by
            // itself inside the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Context context = NurseClassifyExpandableAdapter.this.context;
                    // The detail screen reads the tapped service's name and its id as an int.
                    NurseMoreClassifyBean.ListBean.NursingListBean item = (NurseMoreClassifyBean.ListBean.NursingListBean) adapter.getItem(position);
                    List<Pair> extras = new ArrayList<>();
                    extras.add(new Pair("name", item.getNursingName()));
                    // parseInt throws NumberFormatException if the id text is not a plain decimal
                    // integer, and the tap then starts nothing.
                    extras.add(new Pair("id", Integer.parseInt(item.getNursingId())));
                    // The extras go onto an explicit Intent for ServiceDetailActivity, which is
                    // started only after every pair has been processed.
                    Intent intent = new Intent(context, ServiceDetailActivity.class);
                    // Each pair's value is matched by runtime type to the putExtra overload for
                    // that type, with the tests run in order. Here the name takes the String
                    // branch, and the id, boxed from parseInt, takes the Integer branch.
                    for (Pair pair : extras) {
                        // Null pairs are skipped. A null value fails every instanceof test and
                        // falls to the last branch, so a missing name adds no extra.
                        if (pair != null) {
                            String k = (String) pair.getFirst();
                            Object v = pair.getSecond();
                            if (v instanceof Integer) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Number) v).intValue()), "putExtra(name, value)");
                            } else if (v instanceof Byte) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Number) v).byteValue()), "putExtra(name, value)");
                            } else if (v instanceof Character) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Character) v).charValue()), "putExtra(name, value)");
                            } else if (v instanceof Short) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Number) v).shortValue()), "putExtra(name, value)");
                            } else if (v instanceof Boolean) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Boolean) v).booleanValue()), "putExtra(name, value)");
                            } else if (v instanceof Long) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Number) v).longValue()), "putExtra(name, value)");
                            } else if (v instanceof Float) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Number) v).floatValue()), "putExtra(name, value)");
                            } else if (v instanceof Double) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, ((Number) v).doubleValue()), "putExtra(name, value)");
                            } else if (v instanceof String) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (String) v), "putExtra(name, value)");
                            } else if (v instanceof CharSequence) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (CharSequence) v), "putExtra(name, value)");
                            } else if (v instanceof Parcelable) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (Parcelable) v), "putExtra(name, value)");
                            } else if (v instanceof Object[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (Serializable) v), "putExtra(name, value)");
                            } else if (v instanceof ArrayList) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (Serializable) v), "putExtra(name, value)");
                            } else if (v instanceof Serializable) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (Serializable) v), "putExtra(name, value)");
                            } else if (v instanceof boolean[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (boolean[]) v), "putExtra(name, value)");
                            } else if (v instanceof byte[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (byte[]) v), "putExtra(name, value)");
                            } else if (v instanceof short[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (short[]) v), "putExtra(name, value)");
                            } else if (v instanceof char[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (char[]) v), "putExtra(name, value)");
                            } else if (v instanceof int[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (int[]) v), "putExtra(name, value)");
                            } else if (v instanceof long[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (long[]) v), "putExtra(name, value)");
                            } else if (v instanceof float[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (float[]) v), "putExtra(name, value)");
                            } else if (v instanceof double[]) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (double[]) v), "putExtra(name, value)");
                            } else if (v instanceof Bundle) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (Bundle) v), "putExtra(name, value)");
                            } else if (v instanceof Intent) {
                                Intrinsics.checkNotNullExpressionValue(intent.putExtra(k, (Parcelable) v), "putExtra(name, value)");
                            } else {
                                Unit unit = Unit.INSTANCE;
                            }
                        }
                    }

                    context.startActivity(intent);
                }
            });
            // Runs after the listener is attached and fills the grid with this group's nursing
            // list.
            adapter.setNewData(this.dataList.get(groupPosition).getNursingList());
        } else {
            Intrinsics.checkNotNull(view);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Both arguments are checked for null, and a null one throws. The list is cast, not copied, to
     * the element type it is read as.
     */
    public NurseClassifyExpandableAdapter(@NotNull Context context, @NotNull List<? extends NurseMoreClassifyBean.ListBean> dataList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataList, "dataList");

        this.dataList = (List<NurseMoreClassifyBean.ListBean>) dataList;
        this.context = context;
    }
}
