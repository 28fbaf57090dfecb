/*
 * Stand-in for the cast framework's link to Google Play services (host.playservices): where the real
 * CastContext loads the cast module from the Play services app, this one keeps the app's cast options
 * (from the OptionsProvider its manifest names), offers the Chromecast stand-in's route to the media
 * router and hands out the session manager stand-in.
 */
package host.playservices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Constructor;
import java.util.List;

@Implements(value = CastContext.class)
public class ShadowCastContext {
    /** Skips the body: it would load the cast module from the Play services app. */
    @Implementation
    protected void __constructor__(Context context, CastOptions options, List<?> sessionProviders,
            @ClassName("com.google.android.gms.internal.cast.zzbd") Object router,
            @ClassName("com.google.android.gms.cast.internal.zzn") Object client) {
    }

    private static CastContext shared;
    private static Chromecast device;

    private Context app;
    private CastOptions options;
    private MediaRouteSelector selector;
    private SessionManager sessionManager;

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        if (shared != null && Shadow.<ShadowCastContext>extract(shared).app == app) {
            return shared;
        }
        if (!ShadowGoogleApiAvailability.installed()) {
            throw new IllegalStateException("Failed to load module from Google Play services");
        }
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            OptionsProvider provider = (OptionsProvider) Class.forName(
                    meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)).getDeclaredConstructor().newInstance();
            CastContext castContext = create(CastContext.class, app);
            ShadowCastContext state = Shadow.extract(castContext);
            state.app = app;
            state.options = provider.getCastOptions(app);
            String category = CastMediaControlIntent.categoryForCast(state.options.getReceiverApplicationId());
            state.selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
            state.sessionManager = create(SessionManager.class, app);
            MediaRouter router = MediaRouter.getInstance(app);
            if (device != null) {
                router.removeProvider(device);
            }
            device = new Chromecast(app, category);
            router.addProvider(device);
            Shadow.<ShadowSessionManager>extract(state.sessionManager).watch(app, router, state.selector, state.options);
            shared = castContext;
            return castContext;
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The application's OptionsProvider can't be loaded", e);
        }
    }

    /** The framework's own null-on-failure lookup (CastButtonFactory uses it). */
    @Implementation
    protected static CastContext zza(Context context) {
        try {
            return getSharedInstance(context);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Implementation
    protected static CastContext getSharedInstance() {
        return shared;
    }

    @Implementation
    protected CastOptions getCastOptions() {
        return options;
    }

    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return selector;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Builds one of the framework's objects through its own constructor, whose body the stand-in
     * skips: the Play services links it would take stay empty.
     */
    static <T> T create(Class<T> type, Object... args) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        Object[] values = new Object[constructor.getParameterCount()];
        for (int i = 0; i < values.length; i++) {
            for (Object arg : args) {
                if (constructor.getParameterTypes()[i].isInstance(arg)) {
                    values[i] = arg;
                }
            }
        }
        return type.cast(constructor.newInstance(values));
    }
}
