package com.misadex;

/**
 * 任务状态监听接口
 *
 */
public interface TaskListener2 {

	/**
	 * 启动任务时候回调
	 * @param task 任务对象
	 * @param tryCount 重试次数
	 */
	void onStarted(VideoRange task, int tryCount);
	
	/**
	 * 任务进度更新
	 * @param task 任务对象
	 * @param tryCount 重试次数
	 * @param progress 进度
	 */
	void onProgress(VideoRange task, int tryCount, long progress);
	
	/**
	 * 任务出错时调用
	 * @param task 任务对象
	 * @param tryCount 重试次数
	 * @param e 捕捉到的异常信息
	 */
	void onFailed(VideoRange task, int tryCount, Exception e);
	
}
