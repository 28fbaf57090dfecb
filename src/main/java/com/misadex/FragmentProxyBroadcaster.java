/*
 * Fans fragment lifecycle callbacks out to registered VBFragmentCallbacks listeners. Each override
 * wraps its arguments in an anonymous NotifyCallback and passes it to notifyProxies, which has
 * this instance's ListenerManager call the same method on each listener. A new broadcaster is
 * seeded from the static globalProxies when it is constructed. Listeners added globally afterwards
 * therefore reach only broadcasters created later, and addProxy and removeProxy change just the
 * one instance.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tg.virtualbox.fragment.VBBaseFragment;

import java.util.LinkedList;

public class FragmentProxyBroadcaster extends VBFragmentCallbacks
{
    /**
     * Shared by all instances but read only in the constructor, so changes here never reach
     * broadcasters that already exist.
     */
    public static final ListenerManager<VBFragmentCallbacks> globalProxies = new ListenerManager<>();

    /**
     * Per-instance listener list that every callback dispatches through.
     */
    public final ListenerManager<VBFragmentCallbacks> proxies = new ListenerManager<>();

    public FragmentProxyBroadcaster()
    {
        // The global listeners are copied into this instance's own ListenerManager, so later add
        // and remove calls on either list leave the other unchanged.
        this.proxies.addAll( globalProxies.snapshot() );
    }

    @Override
    public void onCreate2( final VBBaseFragment vbBaseFragment, final Bundle savedInstanceState )
    {
        // The parameters are final so the anonymous callback can capture them, and the same
        // vbBaseFragment and savedInstanceState objects are handed to each listener in turn.
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onCreate2( vbBaseFragment, savedInstanceState );
            }
        } );
    }

    @Override
    public void onActivityResult2( final VBBaseFragment vbBaseFragment, final int requestCode, final int resultCode, final Intent data )
    {
        // requestCode, resultCode and data are forwarded without any filtering on requestCode, so
        // every listener receives every result, including results for requests it did not make.
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onActivityResult2( vbBaseFragment, requestCode, resultCode, data );
            }
        } );
    }

    @Override
    public void onAttach2( final VBBaseFragment vbBaseFragment, final Context context )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onAttach2( vbBaseFragment, context );
            }
        } );
    }

    @Override
    public void onConfigurationChanged2( final VBBaseFragment vbBaseFragment, final Configuration newConfig )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onConfigurationChanged2( vbBaseFragment, newConfig );
            }
        } );
    }

    @Override
    public void onActivityCreated2( final VBBaseFragment vbBaseFragment, final Bundle savedInstanceState )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onActivityCreated2( vbBaseFragment, savedInstanceState );
            }
        } );
    }

    @Override
    public void onStart2( final VBBaseFragment vbBaseFragment )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onStart2( vbBaseFragment );
            }
        } );
    }

    @Override
    public void onResume2( final VBBaseFragment vbBaseFragment )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onResume2( vbBaseFragment );
            }
        } );
    }

    @Override
    public void onPause2( final VBBaseFragment vbBaseFragment )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onPause2( vbBaseFragment );
            }
        } );
    }

    @Override
    public void onHiddenChanged2( final VBBaseFragment vbBaseFragment, final boolean hidden )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onHiddenChanged2( vbBaseFragment, hidden );
            }
        } );
    }

    @Override
    public void onParentHiddenChanged( final VBBaseFragment vbBaseFragment, final boolean hidden )
    {
        // This method, onUserVisibleChanged, onMultiWindowChanged and onPictureInPictureChanged
        // have no 2 suffix, but they follow the same pattern of forwarding unchanged to every
        // listener.
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onParentHiddenChanged( vbBaseFragment, hidden );
            }
        } );
    }

    @Override
    public void onStop2( final VBBaseFragment vbBaseFragment )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onStop2( vbBaseFragment );
            }
        } );
    }

    @Override
    public void onUserVisibleChanged( final VBBaseFragment vbBaseFragment, final boolean isVisibleToUser )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                // The flag is forwarded without comparing it to a previous value, so repeated
                // calls with the same value reach the listeners each time.
                iVBBaseFragmentProxy.onUserVisibleChanged( vbBaseFragment, isVisibleToUser );
            }
        } );
    }

    @Override
    public void onDestroyView2( final VBBaseFragment vbBaseFragment )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onDestroyView2( vbBaseFragment );
            }
        } );
    }

    @Override
    public void onSaveInstanceState2( final VBBaseFragment vbBaseFragment, final Bundle outState )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                // Every listener gets the same outState Bundle, so entries one listener puts there
                // are visible to the listeners notified after it and become part of the saved
                // state.
                iVBBaseFragmentProxy.onSaveInstanceState2( vbBaseFragment, outState );
            }
        } );
    }

    @Override
    public void onMultiWindowChanged( final VBBaseFragment vbBaseFragment, final boolean inMultiWindow )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onMultiWindowChanged( vbBaseFragment, inMultiWindow );
            }
        } );
    }

    @Override
    public void onDestroy2( final VBBaseFragment vbBaseFragment )
    {
        // Destroying the fragment does not clear proxies, so listeners stay registered on this
        // broadcaster until removeProxy is called.
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onDestroy2( vbBaseFragment );
            }
        } );
    }

    @Override
    public void onViewCreated2( final VBBaseFragment vbBaseFragment, final View view, final Bundle savedInstanceState )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                // The same View instance reaches every listener, so a change one listener makes to
                // it is seen by the listeners notified after it.
                iVBBaseFragmentProxy.onViewCreated2( vbBaseFragment, view, savedInstanceState );
            }
        } );
    }

    @Override
    public void onDetach2( final VBBaseFragment vbBaseFragment )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onDetach2( vbBaseFragment );
            }
        } );
    }

    @Override
    public void onViewStateRestored2( final VBBaseFragment vbBaseFragment, final Bundle savedInstanceState )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onViewStateRestored2( vbBaseFragment, savedInstanceState );
            }
        } );
    }

    @Override
    public void onPictureInPictureChanged( final VBBaseFragment vbBaseFragment, final boolean inPictureInPicture )
    {
        notifyProxies( new ListenerManager.NotifyCallback<VBFragmentCallbacks>()
        {
            @Override
            public void onNotify( VBFragmentCallbacks iVBBaseFragmentProxy )
            {
                iVBBaseFragmentProxy.onPictureInPictureChanged( vbBaseFragment, inPictureInPicture );
            }
        } );
    }

    /**
     * Reads the listeners through ListenerManager.snapshot, the same call the constructor uses on
     * globalProxies.
     */
    public LinkedList<VBFragmentCallbacks> getProxies()
    {
        return this.proxies.snapshot();
    }

    /**
     * The single route from every callback override to the listeners; the order of the calls and
     * the handling of a throwing listener are those of ListenerManager.dispatchNotify.
     */
    public void notifyProxies( ListenerManager.NotifyCallback<VBFragmentCallbacks> callback )
    {
        this.proxies.dispatchNotify( callback );
    }

    /**
     * Registers on this instance only; to reach broadcasters created later, add the listener to
     * globalProxies instead.
     */
    public void addProxy( VBFragmentCallbacks proxy )
    {
        this.proxies.add( proxy );
    }

    /**
     * Removing a listener that came from globalProxies stops it here only, and the static list
     * keeps it.
     */
    public void removeProxy( VBFragmentCallbacks proxy )
    {
        this.proxies.remove( proxy );
    }
}
