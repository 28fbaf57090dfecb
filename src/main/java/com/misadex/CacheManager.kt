package com.misadex

/**
 * The app's caches: on logout the loaded plans and the files in the cache folder are dropped.
 */
class CacheManager private constructor() {

    fun clearCache() {
        FilmGoodsCache.goods.clear()
        SportGoodsCache.getGoodsList().clear()
        SuperGoodsCache.getGoodsList().clear()
        AppInfo.getApplication()?.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        @JvmStatic
        val instance: CacheManager by lazy { CacheManager() }
    }
}
