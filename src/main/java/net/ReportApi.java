package net;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The SDK server's reporting endpoints: named events, page statistics and ad action records. */
public interface ReportApi {

    @POST("v1/event/report")
    ApiCall<Object> event(@Body ApiParams params);

    @POST("v1/stats/record")
    ApiCall<Object> stats(@Body ApiParams params);

    @POST("v1/ad/record")
    ApiCall<Object> record(@Body ApiParams params);
}
