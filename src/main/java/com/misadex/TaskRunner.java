package com.misadex;

import com.google.android.gms.common.api.Api;

/** Runs the calls of one API on its client. */
public class TaskRunner<O extends Api.ApiOptions> {
    private final Api.Client client;

    public TaskRunner(Api.Client client) {
        this.client = client;
    }

    public static Api.Client clientOf(TaskRunner<?> taskRunner) {
        return taskRunner.client;
    }
}
