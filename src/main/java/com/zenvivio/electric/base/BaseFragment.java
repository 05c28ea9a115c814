package com.zenvivio.electric.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Subclasses supply a layout resource id through getLayoutId. onCreateView inflates it into mView
 * and binds the subclass's @Bind fields, so a subclass can use its views right after calling
 * super.onCreateView. Loading data is left to the subclass, which calls initData when its views are
 * ready.
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView, since several subclasses use it while building their views.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        // A subclass without a $$ViewBinder is passed over by ButterKnife.
        ButterKnife.bind(this, mView);
        return mView;
    }

    public abstract int getLayoutId();

    public abstract void initData();
}
