package com.cyleren

import android.content.ContentProviderClient
import android.content.ContentValues
import android.net.Uri

class ContentInsertFunction(
    private val uri: Uri,
    private val values: ContentValues
) : (ContentProviderClient?) -> Uri? {

    /**
     * A null client skips the insert and yields null.
     */
    override fun invoke(provider: ContentProviderClient?): Uri? {
        return provider?.insert(
            uri,
            values
        )
    }
}
