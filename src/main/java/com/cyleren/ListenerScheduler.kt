package com.cyleren

/**
 * The part of the SDK that starts and stops its telephony listeners. The listeners only keep it;
 * they call nothing on it.
 */
interface ListenerScheduler
