package xyz.bratarex.dove.entity

/**
 * Holds the same keys the version check reads, with versionCode as a Double.
 */
data class AppVersion(
    val versionCode: Double,
    val versionName:String,
    val downloadUrl: String,
    val versionInfo: String
)
