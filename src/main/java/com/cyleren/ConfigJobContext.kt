/*
 * Bundles what the config update job needs to build and send its request. It also acts as the HTTP
 * client's listener: a received body is saved as the current config, and the sync under SYNC_KEY
 * is marked.
 */
package com.cyleren

import java.util.function.Supplier

/**
 * What the config update job works with: the parts of its request ([configRequest]), the
 * [syncState], the client's credentials and the [httpClient]. It is also the client's listener: a
 * response's body is stored as the config, and its time as the last sync.
 */
class ConfigJobContext(
    val configRequest: ConfigRequest,
    val syncState: SyncState,
    val credentialsProvider: Supplier<Credentials?>,
    val httpClient: ConfigHttpClient,
) : ConfigHttpClient.Listener {

    override fun onResponse(body: String) {
        // The body is saved before the sync is marked, so a recorded sync always has a stored
        // config behind it.
        configRequest.configStore.save(body)
        syncState.markSynced(SYNC_KEY)
    }

    /** The client's id and secret, sent with the config request. */
    data class Credentials(
        val clientId: String,
        val clientSecret: String,
    )

    /**
     * SYNC_KEY is the one key both this listener and the config update job use for the last sync.
     */
    internal companion object {
        /** The sync time the config update job reads. */
        const val SYNC_KEY = "back"
    }
}
