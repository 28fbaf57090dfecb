/*
 * Base fragment that inflates the layout named by getFragmentLayoutResId, binds it with
 * ButterKnife and hands it to initViews. It falls back to the superclass view when no layout id is
 * given or inflation throws. Arguments reach handlePageParams at attach time, before any view
 * exists. Loading and error states come from ViewStubs the layout must include; they are inflated
 * on first show and cached, with rootView as the lookup root.
 */
package com.zensatro.chinatv.iptv.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.ErrorView;
import com.zensatro.chinatv.iptv.widget.HideView;
import com.tg.virtualbox.fragment.VBBaseFragment;

public class BaseFragment extends VBBaseFragment {

    /**
     * Set only when a positive layout id is supplied; otherwise it stays null.
     */
    private FragmentActivity mHostActivity;

    private ViewStub mLoadingView;

    /**
     * Holds the inflated layout and is null when nothing was inflated; showLoading and showError
     * look up their stubs through it.
     */
    public View rootView;

    private Unbinder unbinder;

    private String pageKey;

    private ErrorView errorView;

    private HideView hideView;

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * 获取布局文件的layout，用于创建onCreateView
     *
     * @return layout的ID
     */
    public int getFragmentLayoutResId() {
        // Zero or a negative id skips inflation and delegates to the superclass.
        return 0;
    }

    public void initViews(View rootView) {
    }

    public void handlePageParams(Bundle arguments) {

    }

    public FragmentActivity getHostActivity() {
        return mHostActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (getFragmentLayoutResId() > 0) {
            mHostActivity = getActivity();
            // If inflation or binding throws, the error is logged and the superclass view is
            // returned. If binding was the step that failed, rootView still points at the inflated
            // view.
            try {
                View view = inflater.inflate(getFragmentLayoutResId(), container, false);
                if (view != null) {
                    rootView = view;
                    unbinder = ButterKnife.bind(this, view);
                    // Runs after binding and before onViewCreated, so bound fields are usable
                    // inside initViews.
                    initViews(view);
                    return view;
                }
            } catch (Throwable throwable) {
                Log.e("BaseFragment", "onCreateView failed", throwable);
                return super.onCreateView(inflater, container, savedInstanceState);
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read at attach, so handlePageParams runs before onCreateView and can
        // prepare state that initViews uses.
        Bundle arguments = getArguments();
        if (arguments != null) {
            handlePageParams(arguments);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no layout was bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }



    public void showLoading() {
        if (mLoadingView == null) {
            // The stub is looked up once and then cached.
            mLoadingView = rootView.findViewById(R.id.v_loading);
        }
        if (mLoadingView == null) {
            throw new IllegalArgumentException("layout need add (ViewStub) layout_loading.xml");
        }
        // On a ViewStub, the first VISIBLE inflates its layout, and later visibility changes are
        // forwarded to the inflated view. This is why hideLoading can keep using the stub
        // reference.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading(){
        if(mLoadingView!=null){
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (errorView == null) {
            if (rootView == null) {
                throw new IllegalArgumentException("rootView is null");
            }
            // Found and inflated only on the first call; afterwards the cached errorView is used.
            ViewStub mVError = rootView.findViewById(R.id.v_error);
            if (mVError == null) {
                throw new IllegalArgumentException("layout need add (ViewStub) layout_error.xml");
            }
            mVError.setVisibility(View.VISIBLE);
            // error_view is looked up after inflation because it lives inside the stub's layout.
            errorView = rootView.findViewById(R.id.error_view);
        }
        // Shows the view again after hideError has set it to GONE.
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }


    public void showError(@DrawableRes int img, @StringRes int hint) {
        // Called first so errorView is inflated and visible before its icon and text are set.
        showError();
        this.errorView.setIcon(img);
        this.errorView.setText(hint);
    }

    public void hideError() {
        // Does nothing if showError has never run.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
