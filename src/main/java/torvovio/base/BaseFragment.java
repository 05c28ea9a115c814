package torvovio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template for the torvovio fragments. onCreateView runs the steps in order: read the arguments,
 * build the root view, find its child views, load the data, then attach the listeners.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            getIntentData(bundle);
        }
        View view = initView(inflater);
        initFindViewById(view);
        initData();
        initListener();
        return view;
    }

    /**
     * 获取初始化页面传递的参数
     */
    protected abstract void getIntentData(Bundle bundle);

    /**
     * 初始化View
     */
    public abstract View initView(LayoutInflater inflater);

    /**
     * 获取view的id并初始化控件
     */
    protected abstract void initFindViewById(View v);

    /**
     * 加载数据
     */
    public abstract void initData();

    protected abstract void initListener();
}
