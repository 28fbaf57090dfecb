/*
 * Receives a download's start, total size, progress and speed reports, any error, and the finished
 * file's path.
 */
package com.misadex;

public abstract interface DownloadCallback {
  void onStart();

  void onSpeedUpdate(float speed, long totalSize, long downloadSize, float ratio);

  void onError(Throwable throwable);

  void onFinish(String filePath);

  void onTotalSize(long totalSize);

  void onProgress(float ratio, long progressLength, int kbPerSecond, int minPerSecond, float lastProgressRatio);
}
