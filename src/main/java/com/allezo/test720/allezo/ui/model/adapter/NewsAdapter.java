/*
 * A RecyclerView adapter that inflates each row from home_item with data binding. It fills each
 * row by setting three binding variables by numeric id: the item at the position, the position
 * itself and the adapter. The base class's create and bind hooks simply delegate to the two public
 * methods here.
 */
package com.allezo.test720.allezo.ui.model.adapter;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.ui.login.base.BaseAdapter;
import com.allezo.test720.allezo.ui.login.base.BaseViewHolder;

public class NewsAdapter extends BaseAdapter {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();

        //参数二，布局中的name变量，bean类
        binding.setVariable(2,items.get(position));
        binding.setVariable(3,Integer.valueOf(position));
        binding.setVariable(1,this);
        // Binds now instead of on the next frame, so a recycled row never briefly shows the
        // previous item's data.
        binding.executePendingBindings();
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches item views itself; attaching here
        // would throw.
        ViewDataBinding layoutBinding = DataBindingUtil.inflate(inflater,R.layout.home_item, parent, false);
        return new BaseViewHolder(layoutBinding);
    }

}
