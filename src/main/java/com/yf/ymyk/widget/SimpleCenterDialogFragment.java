/*
 * A centred dialog fragment that lists PatientBindListData entries in a vertical RecyclerView, one
 * TextView row per entry. newInstance stores the manager, the list and the listener, and
 * showDialog shows the fragment through that manager. bindView builds an adapter over dataList,
 * and a tap on a row passes the row's current adapter position to the listener.
 */
package com.yf.ymyk.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment;
import com.yf.ymyk.R;
import com.yf.ymyk.bean.PatientBindListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Centre dialog listing the bound devices by name (a device that is not enabled says so); a tap on
 * a row hands its position to the listener, which decides whether to close the dialog.
 */
public class SimpleCenterDialogFragment extends BaseDialogFragment {

    public interface SelectItemListener {
        void onSelect(int position);
    }

    public FragmentManager fragmentManager;
    /**
     * Starts empty, so a null list passed to newInstance shows no rows instead of failing in
     * getItemCount.
     */
    public List<PatientBindListData> dataList = new ArrayList<>();
    public SelectItemListener listener;

    public static SimpleCenterDialogFragment newInstance(FragmentManager manager, List<PatientBindListData> list,
                                                         SelectItemListener listener) {
        SimpleCenterDialogFragment fragment = new SimpleCenterDialogFragment();
        fragment.fragmentManager = manager;
        if (list != null) {
            fragment.dataList = list;
        }
        fragment.listener = listener;
        return fragment;
    }

    /** Closes the dialog shown last. */
    public static void dismissDialog() {
        BaseDialogFragment.k();
    }

    public static void dismissAll() {
        BaseDialogFragment.k();
    }

    public SimpleCenterDialogFragment showDialog() {
        // Needs the manager given to newInstance; returns this so the call can be chained after
        // newInstance.
        show(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_simple_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View view) {
        RecyclerView list = view.findViewById(R.id.rv_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.addItemDecoration(new SpaceItemDecoration(1));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated against the parent but not attached, so the row gets the RecyclerView's
                // layout params; the row's root view must be the TextView that onBindViewHolder
                // casts to.
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_simple_center, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PatientBindListData data = dataList.get(position);
                TextView name = (TextView) holder.itemView;
                // An entry whose isEnable() is anything but 1 shows its name followed by a space
                // and the "not enabled" string.
                name.setText(data.isEnable() == 1 ? data.getName()
                        : data.getName() + " " + getString(R.string.base_ui_device_not_enabled));
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the click happens, not taken from position,
                    // because rows can move after binding; NO_POSITION is skipped.
                    int at = holder.getAdapterPosition();
                    if (listener != null && at != RecyclerView.NO_POSITION) {
                        listener.onSelect(at);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        });
    }
}
