package com.misadex;

import android.app.Application;

public class ActivityConfig {
    public final Application application;
    public final ActivityLogger logger;

    ActivityConfig(Builder builder) {
        application = builder.application;
        logger = builder.logger;
    }

    public static class Builder {
        Application application;
        ActivityLogger logger;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setLogger(ActivityLogger logger) {
            this.logger = logger;
            return this;
        }

        public ActivityConfig build() {
            return new ActivityConfig(this);
        }
    }
}
