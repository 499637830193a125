/*
 * Gathers the inputs of the config request. They cover the data centre and build info, the app,
 * telephony read on demand, the stored config and its hash, the device id settings and SDK info,
 * the locale, and the optional dependencies. Most readers query the platform on each call rather
 * than caching. A config is stored by ConfigStore.save and read back by config, which needs
 * hasConfig to be true first. Config.hash derives a SHA-256 hex digest from the stored text.
 */
package com.cyleren

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import java.security.MessageDigest
import java.util.Locale
import java.util.function.Supplier

/**
 * The parts the config request is built from: the data centre, the build, the app, the device's
 * telephony, the stored config, the device id, the optional dependencies and the locale.
 */
class ConfigRequest(
    val dataCentreProvider: Supplier<DataCentre?>,
    val appInfo: AppInfo,
    val configStore: ConfigStore,
    val deviceIdSettings: DeviceIdSettings,
    val sdkInfo: SdkInfo,
    val localeProvider: LocaleProvider = LocaleProvider.Device,
) {
    /**
     * Both are shared objects, exposed here so the request builder reaches them through one
     * instance.
     */
    val buildInfo = BuildInfo
    val dependencyChecker = InstalledDependencies

    /** The device's telephony, read when asked. */
    fun telephony(): Telephony = Telephony(appInfo.context)

    /** The data centre the SDK talks to. */
    data class DataCentre(
        val baseUrl: String,
    )

    /** The Android release the device runs. */
    object BuildInfo {
        // A getter, so it reads Build.VERSION.SDK_INT on every access.
        val sdkVersion: Int get() = Build.VERSION.SDK_INT
    }

    /** The app the SDK runs in; a blank [packageName] stands for the context's. */
    class AppInfo(
        val context: Context,
        var packageName: String = "",
    ) {
        /**
         * The target SDK of the context's application, read on each call.
         */
        fun targetSdkVersion(): Int = context.applicationInfo.targetSdkVersion

        /**
         * Looks up the context's own package, not packageName. From API 28 (P) it uses
         * longVersionCode; earlier it widens the int versionCode.
         */
        @Suppress("DEPRECATION")
        fun versionCode(): Long = context.packageManager.getPackageInfo(context.packageName, 0).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
        }
    }

    /** The SIM's and the network's operator codes and the mobile APN; null when unknown. */
    class Telephony(private val context: Context) {
        /**
         * Fetched on every access. It is null when the service is missing, and then every reader
         * below returns null.
         */
        private val telephonyManager
            get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        fun simOperator(): String? = telephonyManager?.simOperator?.ifEmpty { null }

        /**
         * An empty operator code becomes null, so callers see unknown as null only.
         */
        fun networkOperator(): String? = telephonyManager?.networkOperator?.ifEmpty { null }

        /** The APN of the active network when it is mobile. */
        @Suppress("DEPRECATION")
        fun apn(): String? = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.activeNetworkInfo
            ?.takeIf { it.type == ConnectivityManager.TYPE_MOBILE }
            ?.extraInfo
    }

    /** Keeps the last config received, in the given [SharedPreferences]. */
    class ConfigStore(private val preferences: SharedPreferences) {
        /**
         * True once any config has been saved; save is the only writer shown.
         */
        fun hasConfig(): Boolean = preferences.contains(CONFIG)

        /** The stored config; only call when [hasConfig]. */
        fun config(): Config = Config(checkNotNull(preferences.getString(CONFIG, null)))

        /**
         * apply updates the in-memory preferences at once and writes to disk later, so hasConfig
         * and config see the new text straight away.
         */
        fun save(json: String) {
            preferences.edit().putString(CONFIG, json).apply()
        }

        private companion object {
            const val CONFIG = "config"
        }
    }

    /** A config as received, with the [hash] (SHA-256, in hex) of its text. */
    data class Config(
        val json: String,
    ) {
        /**
         * Computed on each access from the text's UTF-8 bytes. The digest is 32 bytes, written as
         * 64 lowercase hex characters; "%02x" gives a negative byte two digits, e.g. -1 becomes
         * "ff".
         */
        val hash: String
            get() = MessageDigest.getInstance("SHA-256")
                .digest(json.toByteArray())
                .joinToString("") { "%02x".format(it) }
    }

    /** Whether the device id is sent. */
    fun interface DeviceIdSettings {
        /**
         * Decides on each call whether the request includes the device id.
         */
        fun isEnabled(): Boolean
    }

    /** What the SDK knows of itself: when its device id was made. */
    fun interface SdkInfo {
        /**
         * Null when no device id time is known.
         */
        fun deviceIdTime(): String?
    }

    /** The locale sent with the request. */
    fun interface LocaleProvider {
        /**
         * May return null when no locale is to be sent.
         */
        fun locale(): String?

        /** The device's default locale, as a language tag (e.g. "en-GB"). */
        object Device : LocaleProvider {
            // Returns the default locale's BCP 47 language tag, read on each call so it follows
            // locale changes.
            override fun locale(): String = Locale.getDefault().toLanguageTag()
        }
    }

    /** Whether each optional [Dependency] is on the class path, and its version. */
    object InstalledDependencies : LibraryChecker()
}
