package com.garveria.czi.kotlin.common.net.http;

import com.garveria.czi.kotlin.common.entity.FileDataEntity;
import com.garveria.czi.kotlin.common.entity.ReportBodyEntity;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ReportService {
    public static final Companion Companion = new Companion();

    @POST("api/report/insertReport")
    Object uploadReportMessage(@Body ReportBodyEntity reportBodyEntity, Continuation<? super FileDataEntity> continuation);

    public static final class Companion {

        private Companion() {
        }

        public final ReportService getInstance() {
            ReportService service = new Retrofit.Builder().baseUrl("https://oa.vendor.example/").addConverterFactory(GsonConverterFactory.create()).build().create(ReportService.class);
            return service;
        }
    }

    @Multipart
    @POST("api/oss/reportPicture")
    Object uploadReportPicture(@Part MultipartBody.Part part, Continuation<? super FileDataEntity> continuation);
}
