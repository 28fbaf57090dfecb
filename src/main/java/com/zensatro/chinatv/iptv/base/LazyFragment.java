/*
 * Fragment that calls lazyLoad on its first resume while not hidden, and again only after its view
 * is destroyed and recreated.
 */
package com.zensatro.chinatv.iptv.base;

/**
 * fragment抽象类, 首次可见时懒加载
 *
 */
public abstract class LazyFragment extends BaseFragment {
    /*
     * 懒加载
     */
    public boolean dataLoaded = false;

    /**
     * 懒加载
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded && !isHidden()) {
            lazyLoad();
            dataLoaded = true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view loads its data again.
        dataLoaded = false;
    }

    public abstract void lazyLoad();

}
