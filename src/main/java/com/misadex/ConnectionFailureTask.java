/*
 * Runnable that reports a connection failure for one ConnectionManager: when run, it looks up that
 * manager's client handler and passes it a ConnectionResult built from the fixed code 4.
 */
package com.misadex;

/**
 * 连接失败的异步任务{执行}                                                             <br/>
 * 首要表达式:Null                                                               <br/>
 * 待处理表达式:Null                                                              <br/>
 * 关联类:ConnectionManager                                       <br/>
 */
public final class ConnectionFailureTask implements java.lang.Runnable {

    /**所属的连接管理器*/
    public final com.misadex.ConnectionManager owner;


    /**
     * A new ConnectionResult is built on every run, so each call hands the handler its own
     * instance.
     */
    @Override
    public final void run() {
        //回传失败原因
        com.misadex.ConnectionManager.getClientHandler(owner).onConnectionFailed(new com.google.android.gms.common.ConnectionResult(4));
    }

    /**
     * Only stores the manager; the handler lookup waits until run executes.
     */
    public ConnectionFailureTask(com.misadex.ConnectionManager manager) {
        owner = manager;
    }
}
