package com.cyleren

/**
 * The part of the SDK that runs jobs and tasks. They only keep it; they call nothing on it.
 */
interface JobScheduler
