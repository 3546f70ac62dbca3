package com.quarozo.upscinfact.utils.common

import com.quarozo.upscinfact.data.preference.AppSharedPreference
import java.util.UUID

/** Makes a random id for this install and stores it in CUSTOM_DEVICE_ID, where events read it. */
fun generateCustomDeviceId(): String {
    val deviceId = UUID.randomUUID().toString()
    AppSharedPreference.CUSTOM_DEVICE_ID = deviceId
    return deviceId
}
