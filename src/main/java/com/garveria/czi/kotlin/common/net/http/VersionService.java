package com.garveria.czi.kotlin.common.net.http;

import com.garveria.czi.kotlin.common.entity.HttpResponse;
import com.garveria.czi.kotlin.common.entity.LatestFirmwareUpdateInfo;
import com.garveria.czi.kotlin.common.entity.LatestUpdateInfo;
import com.garveria.czi.kotlin.common.entity.QRContentBean;
import com.garveria.czi.kotlin.common.entity.QRIdBean;

import kotlin.coroutines.Continuation;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface VersionService {
    public static final String MP120 = "MP120";
    public static final String MP130V3 = "MP130Pro";
    public static final Companion Companion = new Companion();

    @DELETE("care/clearTime")
    @Headers({"KEY_NAME:CARE"})
    Object clearActivationTime(@Query("sn") String sn, Continuation<? super HttpResponse<String>> continuation);

    @GET("QR/getContentByQRId")
    Object getContentByQRId(@Query("qrId") String qrId, Continuation<? super HttpResponse<QRContentBean>> continuation);

    @GET("QR/getQRId")
    Object getQRScanInputId(Continuation<? super HttpResponse<QRIdBean>> continuation);

    @GET("ApkVersionInfo/query/latest")
    Object queryApkLatestInfo(@Query("type") int type, Continuation<? super HttpResponse<LatestUpdateInfo>> continuation);

    @GET("firmwareVersionInfo/query/latest")
    Object queryFirmwareLatestInfo(@Query("model") String model, Continuation<? super HttpResponse<LatestFirmwareUpdateInfo>> continuation);

    public static final class Companion {
        public static final String MP120 = "MP120";
        public static final String MP130V3 = "MP130Pro";

        private Companion() {
        }
    }
}
