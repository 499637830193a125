package com.cyleren;

public final class Poller implements Runnable {
    public final PollingHost owner;

    public Poller(PollingHost pollingHost) {
        this.owner = pollingHost;
    }

    // Sends event 4 once a second while the owner keeps polling.
    @Override
    public final void run() {
        this.owner.pollCallback = new PollCallback() {};
        // The flag is read once per pass, so another thread must clear it to end the loop.
        while (this.owner.polling) {
            this.owner.sendEvent(4, null);
            Threads.sleep(1000L);
        }
    }
}
