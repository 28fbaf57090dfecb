/*
 * Converts Chinese text in HTTP traffic between simplified and traditional script. Outgoing JSON
 * bodies sent to the filter paths are rewritten to simplified script when their chName names the
 * movie channel. Incoming successful bodies are read without being consumed. Only in a
 * traditional-Chinese locale are they converted to traditional script and returned as a new body;
 * for the live-stream paths the JSON is parsed first so image fields keep their original values.
 * Both directions go through ZhConverterUtil behind two shared concurrent caches. Caught
 * exceptions fall back to the unconverted request or response, or to a plain whole-text
 * conversion.
 */
package com.misadex

import android.os.Build
import androidx.annotation.RequiresApi
import com.github.houbb.opencc4j.util.ZhConverterUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds no per-request state; the only mutable state is the two conversion caches, which every
 * call through this instance shares.
 */
class ChineseConvertInterceptor : Interceptor {

    // 繁体中文使用的 MediaType
    @JvmField
    val JSON_CONTENT_TYPE = "application/json; charset=UTF-8"
    /**
     * The literal is a well-formed media type, so the non-null assertion holds; every converted
     * response body gets this type, whatever the original content type was.
     */
    @JvmField
    val mediaType: MediaType = JSON_CONTENT_TYPE.toMediaTypeOrNull()!!
    /**
     * isFilterUrl matches both this spelling and filterPath below, so requests to either route are
     * simplified.
     */
    @JvmField
    val fliterPath = "/filter/v1/fliter"
    @JvmField
    val filterPath = "/filter/v1/filter"
    /**
     * The five live-stream paths below select the field-keeping JSON conversion in intercept; none
     * is a substring of another, so the order of the when branches does not change which one
     * matches.
     */
    @JvmField
    val zhiboPagePath = "/mobile/zhibo/page"
    @JvmField
    val channelsPath = "/mobile/zhibo/channels"
    @JvmField
    val recordPath = "/user/v1/zhibo/record"
    @JvmField
    val hotPath = "/mobile/zhibo/hot"
    @JvmField
    val collectPath = "/user/v1/zhibo/collect"

    // Gson 实例用于JSON处理
    @JvmField
    val gson = Gson()
    @JvmField
    val jsonParser = JsonParser()

    // 转换缓存（使用 ConcurrentHashMap 实现线程安全）
    @JvmField
    val traditionalCache = ConcurrentHashMap<String, String>()
    @JvmField
    val simplifiedCache = ConcurrentHashMap<String, String>()
    /**
     * Entry count that triggers eviction, which then removes cacheLimit / 2 = 5000 entries. The
     * 10000-character bypass in the converters is a separate literal, not this field.
     */
    @JvmField
    val cacheLimit = 10000

    /**
     * Request simplification runs before proceed and does not depend on the locale; response
     * conversion runs afterward and only when shouldConvertToTraditional is true.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestUrl = request.url.toString()
        // filter 相关请求先转换为简体中文
        if (isFilterUrl(requestUrl)) {
            request = simplifyRequest(request)
        }
        val originalResponse = chain.proceed(request)
        // 非繁体中文环境不转换响应
        if (!shouldConvertToTraditional()) {
            return originalResponse
        }
        try {
            if (originalResponse.isSuccessful) {
                val responseBody = originalResponse.body
                if (responseBody != null) {
                    // readBodyString copies the buffered bytes rather than draining them, so
                    // returning originalResponse on a failure below still hands the caller a
                    // readable body.
                    val originalBodyString = try {
                        readBodyString(originalResponse)
                    } catch (e: IllegalStateException) {
                        if (shouldConvertToTraditional()) {
                            e.printStackTrace()
                        }
                        return originalResponse
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return originalResponse
                    }
                    // Live-stream paths parse the JSON and restore image fields after conversion,
                    // and channels also keeps pic. Any other URL, filter paths included, is
                    // converted as raw text, so non-JSON bodies are converted too.
                    val convertedBodyString = when {
                        isZhiboPageUrl(requestUrl) -> {
                            // The converters need API 24, so older devices get the untouched
                            // response; the check repeats in every branch because each branch
                            // returns on its own.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return originalResponse
                            convertJsonKeepingFields(originalBodyString, listOf("img"))
                        }
                        isChannelsUrl(requestUrl) -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return originalResponse
                            convertJsonKeepingFields(originalBodyString, listOf("pic", "img"))
                        }
                        isRecordUrl(requestUrl) -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return originalResponse
                            convertJsonKeepingFields(originalBodyString, listOf("img"))
                        }
                        isHotUrl(requestUrl) -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return originalResponse
                            convertJsonKeepingFields(originalBodyString, listOf("img"))
                        }
                        isCollectUrl(requestUrl) -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return originalResponse
                            convertJsonKeepingFields(originalBodyString, listOf("img"))
                        }
                        else -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return originalResponse
                            // Whole-text conversion also converts Chinese JSON keys and any
                            // Chinese inside image URLs, which the branches above avoid for the
                            // listed fields.
                            originalBodyString.toTraditional()
                        }
                    }
                    // The converted string becomes the new body in place of the peeked original,
                    // always labeled as JSON in UTF-8.
                    val newResponseBody = convertedBodyString.toResponseBody(mediaType)
                    val newResponse = originalResponse.newBuilder().body(newResponseBody).build()
                    // Closing the original after the new response exists releases its network
                    // source; the new body is an in-memory string, so it stays readable.
                    originalResponse.close()
                    return newResponse
                }
            }
        } catch (e: Exception) {
            // Failures from conversion or from building the new response end here, and the
            // original response is returned below.
            e.printStackTrace()
        }
        return originalResponse
    }

    /**
     * 判断是否为需要简体化的URL（filter相关）
     */
    fun isFilterUrl(url: String): Boolean {
        // Matching is by substring on the full URL, so query strings and longer paths containing
        // the segment also match; the other URL checks below work the same way.
        return url.contains(fliterPath) || url.contains(filterPath)
    }

    /**
     * 判断是否为需要特殊处理的URL（zhibo相关，保留img字段）
     */
    fun isZhiboPageUrl(url: String): Boolean {
        return url.contains(zhiboPagePath)
    }

    /**
     * 判断是否为channels接口（同时过滤pic和img字段）
     */
    fun isChannelsUrl(url: String): Boolean {
        return url.contains(channelsPath)
    }

    /**
     * 判断是否为record接口（保留img字段）
     */
    fun isRecordUrl(url: String): Boolean {
        return url.contains(recordPath)
    }

    /**
     * 判断是否为hot接口（保留img字段）
     */
    fun isHotUrl(url: String): Boolean {
        return url.contains(hotPath)
    }

    /**
     * 判断是否为collect接口（保留img字段）
     */
    fun isCollectUrl(url: String): Boolean {
        return url.contains(collectPath)
    }

    /**
     * 转换JSON字符串，保留指定字段的原始值
     * @param jsonString JSON字符串
     * @param excludedFields 需要保留原始值的字段名列表
     * @return 转换后的JSON字符串
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun convertJsonKeepingFields(jsonString: String, excludedFields: List<String>): String {
        // For {"title":"电影","img":"a/电影.jpg"} with excludedFields [img], collect saves img's value
        // under path img. The whole text becomes {"title":"電影","img":"a/電影.jpg"}, and restore puts
        // back "a/电影.jpg", so the title is in traditional script and the image path is unchanged.
        return try {
            val jsonElement = jsonParser.parse(jsonString)
            val excludedValues = mutableMapOf<String, JsonElement>()

            // 收集需要保留的字段值
            collectExcludedValues(jsonElement, excludedFields, excludedValues, "")

            // 对整个JSON字符串进行繁体化转换
            val convertedString = jsonString.toTraditional()
            // Saved paths are looked up by key text in this converted tree, so they are found only
            // where a key comes out of conversion unchanged, as ASCII keys do.
            val convertedElement = jsonParser.parse(convertedString)

            // 恢复需要保留的字段值
            restoreExcludedValues(convertedElement, excludedValues, "")

            // Reserializing with the default Gson drops the original whitespace and layout of the
            // body.
            gson.toJson(convertedElement)
        } catch (e: Exception) {
            // Parse or restore failures fall back to converting the whole text, image fields
            // included.
            e.printStackTrace()
            // 如果出错，返回转换后的原始字符串
            jsonString.toTraditional()
        }
    }

    /**
     * 递归收集需要保留的字段值
     */
    fun collectExcludedValues(
        element: JsonElement,
        excludedFields: List<String>,
        excludedValues: MutableMap<String, JsonElement>,
        currentPath: String
    ) {
        // Paths join object keys with dots and array indexes in brackets, e.g. data.list[0].img,
        // or [0].img under a root array; restoreExcludedValues must build paths the same way for
        // lookups to match.
        if (element.isJsonObject) {
            val jsonObject = element.asJsonObject
            for ((key, value) in jsonObject.entrySet()) {
                val fieldPath = if (currentPath.isEmpty()) key else "$currentPath.$key"
                // Excluded fields match by key name at any depth; a matched value is saved whole
                // and not descended into, so everything nested under it is kept as well.
                if (excludedFields.contains(key)) {
                    // 保存字段的原始值（深拷贝）
                    excludedValues[fieldPath] = jsonParser.parse(gson.toJson(value))
                } else if (value.isJsonObject || value.isJsonArray) {
                    // Non-excluded primitives are skipped, since only objects and arrays can hold
                    // more excluded fields.
                    collectExcludedValues(value, excludedFields, excludedValues, fieldPath)
                }
            }
        } else if (element.isJsonArray) {
            val jsonArray = element.asJsonArray
            for (i in 0 until jsonArray.size()) {
                val item = jsonArray[i]
                // Array items carry their index in the path, so the same key in different items is
                // saved separately.
                val itemPath = "$currentPath[$i]"
                if (item.isJsonObject || item.isJsonArray) {
                    collectExcludedValues(item, excludedFields, excludedValues, itemPath)
                }
            }
        }
    }

    /**
     * 递归恢复需要保留的字段值
     */
    fun restoreExcludedValues(
        element: JsonElement,
        excludedValues: Map<String, JsonElement>,
        currentPath: String
    ) {
        // Walks the converted tree with the same path scheme as collectExcludedValues and puts
        // each saved deep copy back at its path.
        if (element.isJsonObject) {
            val jsonObject = element.asJsonObject
            for ((key, _) in jsonObject.entrySet()) {
                val fieldPath = if (currentPath.isEmpty()) key else "$currentPath.$key"
                // A restored value replaces the whole converted value and is not walked further,
                // mirroring how it was collected.
                if (excludedValues.containsKey(fieldPath)) {
                    // 恢复原始值
                    jsonObject.add(key, excludedValues[fieldPath])
                } else if (jsonObject.get(key).isJsonObject || jsonObject.get(key).isJsonArray) {
                    restoreExcludedValues(jsonObject.get(key), excludedValues, fieldPath)
                }
            }
        } else if (element.isJsonArray) {
            val jsonArray = element.asJsonArray
            for (i in 0 until jsonArray.size()) {
                val item = jsonArray[i]
                val itemPath = "$currentPath[$i]"
                if (item.isJsonObject || item.isJsonArray) {
                    restoreExcludedValues(item, excludedValues, itemPath)
                }
            }
        }
    }

    /**
     * 获取请求内容并转换为简体中文
     */
    fun simplifyRequest(request: Request): Request {
        // Requests without a body, without a content type, or with a non-JSON type are passed
        // through unchanged.
        val requestBody = request.body ?: return request
        return try {
            val contentType = requestBody.contentType() ?: return request
            if (!contentType.toString().contains("application/json")) return request
            Buffer().let { buffer ->
                requestBody.writeTo(buffer)
                val charset = contentType.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
                val bodyString = buffer.readString(charset)
                if (bodyString.isEmpty()) return request

                // 首先检查chName是否为电影，只有是电影时才进行转换
                val shouldConvert = isMovieChannel(bodyString)
                // Only a movie-channel body on API 24+ is simplified; otherwise the same text is
                // rebuilt into a new body, so a new request is still returned.
                val simplifiedBodyString = if (shouldConvert && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bodyString.toSimplified()
                } else {
                    bodyString
                }

                val newRequestBody = simplifiedBodyString.toRequestBody(contentType)
                // The method and URL are kept and only the body is swapped; newBuilder carries
                // over the headers.
                request.newBuilder().method(request.method, newRequestBody).build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while reading or rebuilding sends the original request.
            request
        }
    }

    /**
     * 检查JSON中的chName是否为"电影"或"電影"
     * @param bodyString JSON字符串
     * @return 如果chName为"电影"或"電影"返回true，否则返回false
     */
    fun isMovieChannel(bodyString: String): Boolean {
        // E.g. {"chName":"電影"} gives true and {"chName":["电影"]} gives false because the value is
        // not a primitive. A non-object root gives false, and invalid JSON is caught and gives
        // false.
        return try {
            val jsonElement = jsonParser.parse(bodyString)
            if (jsonElement.isJsonObject) {
                jsonElement.asJsonObject.get("chName")?.let { chNameElement ->
                    if (chNameElement.isJsonPrimitive) {
                        val chName = chNameElement.asString
                        chName == "电影" || chName == "電影"
                    } else {
                        false
                    }
                } ?: false
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断当前语言环境是否需要转换为繁体中文
     */
    fun shouldConvertToTraditional(): Boolean {
        // Any exception from LocaleManager is printed and treated as not traditional, so responses
        // pass through unconverted.
        return try {
            val currentLocale = LocaleManager.getLocale()
            isTraditionalLocale(currentLocale)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断是否为繁体中文地区（台湾、香港、澳门）
     */
    fun isTraditionalLocale(locale: Locale?): Boolean {
        // Only the country decides: zh_TW, zh_HK and en_HK give true, while zh_CN and a null
        // locale give false.
        if (locale == null) return false
        return "TW".equals(locale.country, ignoreCase = true) ||
            "HK".equals(locale.country, ignoreCase = true) ||
            "MO".equals(locale.country, ignoreCase = true) ||
            Locale.TRADITIONAL_CHINESE == locale
    }

    /**
     * As a member extension it is callable only inside this class, where the caches are in scope.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun String.toTraditional(): String {
        if (isEmpty()) return this
        // 过长的文本直接转换，不放入缓存
        if (length > 10000) {
            // Texts over 10000 characters are converted on every call without caching, so large
            // response bodies do not fill the cache.
            return try {
                ZhConverterUtil.toTraditional(this)
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
        // Eviction happens before the new entry is added, so a full map of 10000 is cut to 5000
        // and then holds 5001 after this insert.
        if (traditionalCache.size >= cacheLimit) {
            evictTraditionalCache()
        }
        // The converter runs only when the key is new. If it throws, the original text is stored
        // and returned, so that input stays unconverted until evicted.
        return traditionalCache.computeIfAbsent(this) {
            try {
                ZhConverterUtil.toTraditional(this)
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
    }

    /**
     * Mirrors toTraditional, using ZhConverterUtil.toSimple and its own cache.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun String.toSimplified(): String {
        if (isEmpty()) return this
        // 过长的文本直接转换，不放入缓存
        if (length > 10000) {
            return try {
                ZhConverterUtil.toSimple(this)
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
        if (simplifiedCache.size >= cacheLimit) {
            evictSimplifiedCache()
        }
        return simplifiedCache.computeIfAbsent(this) {
            try {
                ZhConverterUtil.toSimple(this)
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
    }

    /**
     * 清除现有的繁体中文缓存，释放内存空间
     */
    fun evictTraditionalCache() {
        // Removes up to 5000 entries in the map's iteration order, which follows hashing rather
        // than age or use; from 10000 entries, 5000 remain.
        val targetSize = cacheLimit / 2
        val iterator = traditionalCache.entries.iterator()
        var count = 0
        while (iterator.hasNext() && count < targetSize) {
            iterator.next()
            iterator.remove()
            count++
        }
    }

    /**
     * 清除现有的简体中文缓存，释放内存空间
     */
    fun evictSimplifiedCache() {
        val targetSize = cacheLimit / 2
        val iterator = simplifiedCache.entries.iterator()
        var count = 0
        while (iterator.hasNext() && count < targetSize) {
            iterator.next()
            iterator.remove()
            count++
        }
    }

    /**
     * 读取响应内容，不消耗原始响应体
     */
    @Throws(IOException::class)
    fun readBodyString(response: Response): String {
        // A missing body reads as an empty string.
        val responseBody = response.body ?: return ""
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE bytes makes the source load the whole body into its buffer, up
        // to the end of the stream.
        source.request(Long.MAX_VALUE)
        val buffer: Buffer = source.buffer
        val charset = responseBody.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
        // Reading from a clone leaves the buffered bytes in place, so whoever receives the
        // original response can still read its body.
        return buffer.clone().readString(charset)
    }
}
