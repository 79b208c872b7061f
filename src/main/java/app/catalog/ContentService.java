package app.catalog;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ContentService {
  /** Streams the file found at the given URL */
  @GET
  @Streaming
  Object downloadFile(@Url String id, Continuation<? super Response<ResponseBody>> continuation);
}
