/*
 * Supplies a Handler to Dagger from AppModule.provideHandler on every get, with no caching of its
 * own. A null result raises a NullPointerException carrying the message below.
 */
package quaridor.ideawall;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerProvidesFactory implements Factory<Handler> {
    private final AppModule module;

    public HandlerProvidesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        return provideHandler();
    }

    public Handler provideHandler() {
        return Preconditions.checkNotNull(module.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * DaggerIdeaWallComponent wraps the result of create in DoubleCheck, which makes the Handler a
     * single reused instance.
     */
    public static Factory<Handler> create(AppModule module) {
        return new HandlerProvidesFactory(module);
    }
}
