/*
 * Feeds an ExpandableListView from a list of inquiry types. Each group row shows one entry's name,
 * price and logo, and its children are that entry's content lines. Rows are recycled through
 * convertView and refilled on every bind. Positions double as ids, and hasStableIds is false, so
 * ids are not kept across data changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.bean.QuickInquiryBean;

import java.util.List;

/**
 * 快速问诊（折叠列表）：每组一种问诊（名称、价格），组下是它的说明行。
 */
public class QuickInquiryAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * The list is held by reference, so a change made elsewhere shows only after
     * notifyDataSetChanged is called on this adapter.
     */
    private final List<QuickInquiryBean.QuicklyQuestionListBean> list;

    public QuickInquiryAdapter(Context context, List<QuickInquiryBean.QuicklyQuestionListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Looks the group up on every call, and the returned list may be null.
     */
    private List<QuickInquiryBean.QuicklyQuestionListBean.QuicklyQuestionContentListBean> children(int groupPosition) {
        return list.get(groupPosition).getQuicklyQuestionContentList();
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null content list counts as zero children, so that group expands to nothing.
        return children(groupPosition) == null ? 0 : children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The recycled row is reused when one is given, and the name, money and img views are
        // looked up again on every bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_quick_inquiry_group, parent, false);
        // The amount is appended after the yuan sign exactly as the bean returns it, so a value of
        // 30 shows as ￥30.
        QuickInquiryBean.QuicklyQuestionListBean bean = list.get(groupPosition);
        ((TextView) view.findViewById(R.id.name)).setText(bean.getQuestion_name());
        ((TextView) view.findViewById(R.id.money)).setText("￥" + bean.getAmount());
        // The logo path is appended to a fixed base address and loaded through ImageLoader with
        // this adapter's context.
        ImageLoader.with(context).load("https://images.example/" + bean.getQuestion_logoUrl())
                .into((ImageView) view.findViewById(R.id.img));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only the hintText view is filled, with the child's content.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_quick_inquiry_child, parent, false);
        ((TextView) view.findViewById(R.id.hintText)).setText(children(groupPosition).get(childPosition).getContent());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list's child-click listener fires for each line.
        return true;
    }
}
