package com.allezo.test720.allezo.ui.login.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<B extends ViewDataBinding>
        extends RecyclerView.ViewHolder {
    private B binding;

    /**
     * The view passed to super comes from itemView.getRoot(). The binding is kept so getBinding returns
     * it.
     */
    public BaseViewHolder(B itemView) {
        super(itemView.getRoot());
        binding = itemView;
    }

    public B getBinding() {
        return binding;
    }
}
