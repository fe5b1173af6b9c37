/*
 * Shows a vertical list of Sub items that arrive through the fragment's arguments, together with
 * an int "type" that changes both the row wording and where a tap leads. newInstance packs the
 * list and type into the arguments. onCreateView binds the recycler field through ButterKnife.
 * isActive, called from initView, reads the arguments back, builds the adapter and attaches the
 * click handler. isActive needs both the bound recycler and the arguments, and onDestroyView
 * releases the binding.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseFragment;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.model.Sub;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimlepFileFragment extends BaseFragment {

    @BindView(R.id.recyclerciew)
    RecyclerView recycler;
    Unbinder unbinder;
    List<Sub> items = new ArrayList<>();
    private BaseRecyclerAdapter<Sub> adapter;

    /**
     * The list is cast to ArrayList before being stored as parcelables, so a caller passing
     * another List implementation gets a ClassCastException here. The type stored beside it is
     * later compared against 65281.
     */
    public static SimlepFileFragment newInstance(List<Sub> data, int type) {
        SimlepFileFragment mFragment = new SimlepFileFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelableArrayList("lists", (ArrayList<? extends Parcelable>) data);
        mBundle.putInt("type", type);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.file_item_layout;
    }

    @Override
    public void initView() {
        isActive();
    }

    /**
     * The type argument 65281 maps to start code 65285 and any other type maps to 65284. The
     * tapped row's name and id come from items at the same position, so items must be the list the
     * adapter was built with.
     */
    private void onItemClick(RecyclerView parent, View view, int position) {
        if (65281 == getArguments().getInt("type")) {
            HomeSampleActivity.startWithTypeAndId(getActivity(),
                    65285, items.get(position).getName(), items.get(position).getId());
        } else {
            HomeSampleActivity.startWithTypeAndId(getActivity(),
                    65284, items.get(position).getName(), items.get(position).getId());

        }
    }

    @Override
    protected void initData() {

    }

    void isActive() {
        // The anonymous subclass asks the layout manager to lay out 300 extra pixels beyond the
        // visible area, so rows just off screen are prepared before they scroll in.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            // lay out extra pixels beyond the visible area
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(layoutManager);
        // This replaces the empty list created at construction with the list from the arguments.
        // That makes the adapter and onItemClick index the same list.
        items = getArguments().getParcelableArrayList("lists");
        adapter = new BaseRecyclerAdapter<Sub>(getActivity(), items, R.layout.item_class) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, Sub item, int position, boolean checkable) {
                holder.loadImage(R.id.iv_bg_header, "http://www.cardio-host.example:81/" + item.getPic());
                holder.setText2(R.id.tv_title, item.getName().trim());
                // A count of "-1" means no count line is written for the row. Otherwise type 65281
                // selects the ECG file-count format and any other type selects the document
                // file-count format, each filled with the count string.
                if (!"-1".equals(item.getCount())) {
                    holder.setText2(R.id.tv_cum, 65281 == getArguments().getInt("type") ? String.format(getString(R.string.ecg_file_num), item.getCount())
                            : String.format(getString(R.string.document_file_num), item.getCount()));
                }
            }
        };
        // The base adapter is wrapped for a fade-in animation, but the click listener is
        // registered on the inner adapter, which is the one that reports positions.
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter<>(adapter, recycler);
        recycler.setAdapter(animatorAdapter);
        adapter.setOnItemClickListener((parent, view, position) -> {
            onItemClick(parent, view, position);
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has created the view, and the returned Unbinder is
        // kept so onDestroyView can release the field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This expects onCreateView to have stored the unbinder. Unbinding nulls the recycler
        // field.
        unbinder.unbind();
    }


}
