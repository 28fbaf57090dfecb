package com.misadex

import com.zensatro.chinatv.iptv.net.kt.ApiCodeResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Upload of a collected log file (LogReport), on the main base URL.
 */
interface UploadApi {
    @Multipart
    @POST("/log/v1/upload")
    suspend fun uploadFile(@Part file: MultipartBody.Part): ApiCodeResponse<Any>
}
