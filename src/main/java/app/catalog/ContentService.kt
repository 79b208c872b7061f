package app.catalog

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ContentService {
  /** Streams the file found at the given URL */
  @GET
  @Streaming
  suspend fun downloadFile(@Url id: String): Response<ResponseBody>
}
