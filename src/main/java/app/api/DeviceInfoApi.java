package app.api;

import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;

import app.meta.c_2;
import app.meta.e_2;
import app.meta.n_2;

public interface DeviceInfoApi {

    /**
     * Suspending report call whose result arrives through the trailing continuation; the launch
     * and widget flags are sent as strings.
     */
    @e_2
    @n_2("/ext/tietie/log/deviceInfo")
    Object reportDeviceInfo(
            @c_2("oaid")
            String oaid,

            @c_2("androidid")
            String androidid,

            @c_2("native_ua")
            String native_ua,

            @c_2("isLaunch")
            String isLaunch,

            @c_2("isWidget")
            String isWidget,

            @c_2("deviceId")
            String deviceId,
            Continuation<? super ApiResponse<Object>> $completion
    );

}
