/*
 * Answers package questions for a Context. Thin PackageManager wrappers return application info,
 * label and package info by package name and let NameNotFoundException through. isPackageOfUid
 * checks whether a package belongs to a uid, asking AppOpsManager on KitKat and later and
 * otherwise scanning the packages PackageManager lists for that uid.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import com.google.android.gms.common.util.PlatformVersion;

public class PackageChecker
{
    @NonNull
    public final Context context;

    /**
     * 参考 {@link PackageManager#getApplicationInfo(String, int)}
     */
    @NonNull
    public ApplicationInfo getApplicationInfo2( @NonNull final String packageName, final int flags ) throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getApplicationInfo( packageName, flags );
    }

    @NonNull
    public CharSequence getApplicationLabel2( @NonNull final String packageName ) throws PackageManager.NameNotFoundException
    {
        // Looks up the ApplicationInfo with flags 0, so an unknown package fails with
        // NameNotFoundException as the other wrappers do.
        return context.getPackageManager().getApplicationLabel( context.getPackageManager().getApplicationInfo( packageName, 0 ) );
    }

    @NonNull
    public PackageInfo getPackageInfo2( @NonNull final String packageName, final int flags ) throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getPackageInfo( packageName, flags );
    }

    /**
     * 判断给定的包是否属于给定的 uid
     */
    @TargetApi( Build.VERSION_CODES.KITKAT )
    public final boolean isPackageOfUid( final int uid, @NonNull final String packageName )
    {
        if( PlatformVersion.isAtLeastKitKat() )
        {
            try
            {
                final AppOpsManager appops =
                        ( AppOpsManager ) context.getSystemService( Context.APP_OPS_SERVICE );
                // A missing AppOpsManager raises NullPointerException, which the SecurityException
                // catch below does not take, so it reaches the caller.
                if( null == appops )
                {
                    throw new NullPointerException( "context.getSystemService(Context.APP_OPS_SERVICE) is null" );
                }
                // checkPackage throws SecurityException when the package does not belong to the
                // uid, so returning normally means a match.
                appops.checkPackage( uid, packageName );
                return true;
            }
            catch( SecurityException ignored )
            {
                return false;
            }
        }
        // Fallback for earlier releases: compares the name exactly with each package listed for
        // the uid, and a null name or a null list gives false.
        String[] packages = context.getPackageManager().
                getPackagesForUid( uid );
        if( ( null != packageName ) && ( null != packages ) )
        {
            for( int i = 0; i < packages.length; i++ )
            {
                if( packageName.equals( packages[ i ] ) )
                {
                    return true;
                }
            }
        }
        return false;
    }


    public PackageChecker( @NonNull Context context )
    {
        this.context = context;
    }


}
