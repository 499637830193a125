/*
 * Feeds androidx lifecycle events into ApplicationLifecycleListener and follows how the app's
 * visibility reaches SdkCore. The path depends on the JobConfig: by default a job is scheduled and
 * run through ExecutingJobService, and with the three-argument config a started TaskSdkService
 * carries it instead. Each test installs its core in the SdkProvider singleton before the listener
 * observes, so the listener's work lands in that core.
 */
package com.cyleren.sdk.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.cyleren.JobConfig;
import com.cyleren.SdkCore;
import com.cyleren.SdkProvider;
import com.cyleren.TestConfig;
import com.cyleren.ThroughputTestConfig;
import com.cyleren.sdk.data.task.ExecutingJobService;
import com.cyleren.sdk.data.task.TaskSdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationLifecycleListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LifecycleRegistry registry;

    /** A lifecycle, driven by androidx.lifecycle's registry, observed by the SDK's listener. */
    private void observe(SdkCore core) {
        SdkProvider.INSTANCE.setSdkCore(core);
        // createUnsafe skips the main-thread checks of LifecycleRegistry. The lambda returns the
        // registry field itself as the lifecycle owner.
        registry = LifecycleRegistry.createUnsafe(() -> registry);
        registry.addObserver(new ApplicationLifecycleListener(app));
    }

    /** Runs the pending job as the platform would, with its transient extras. */
    private void runPendingJob() throws Exception {
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        // The platform schedules it only for a service declared with this permission.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().getServiceInfo(jobs.get(0).getService(), 0).permission);
        // Only the job id and the transient extras are filled in. These are what the service reads
        // from the pending job.
        JobParameters params = new JobParameters(null, null, jobs.get(0).getId(), null,
                jobs.get(0).getTransientExtras(), null, 0, false, false, false, null, null, null);
        // false from onStartJob tells the platform that the job's work is already done, with
        // nothing left running.
        assertFalse(Robolectric.setupService(ExecutingJobService.class).onStartJob(params));
    }

    @Test
    public void visibilityGoesThroughTheScheduledJobService() throws Exception {
        SdkCore core = new SdkCore(new JobConfig());
        observe(core);

        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertSame(app, core.getApplication());
        runPendingJob();
        assertTrue(core.getState().getAppVisible());

        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        runPendingJob();
        assertFalse(core.getState().getAppVisible());
        // In job mode, no service start is requested for either event.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void visibilityGoesThroughTheStartedServiceWhenTheConfigSaysSo() {
        // With false as its third argument, the config sends visibility through a started service
        // instead of a job.
        SdkCore core = new SdkCore(new JobConfig(new TestConfig(), new ThroughputTestConfig(), false));
        observe(core);

        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertSame(app, core.getApplication());
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(app.getPackageManager().resolveService(started, 0));
        ServiceController<TaskSdkService> service = Robolectric.buildService(TaskSdkService.class, started);
        // Flags 0 and start id 1. The service applies the visibility and then stops itself.
        service.create().startCommand(0, 1);
        assertTrue(core.getState().getAppVisible());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Robolectric.buildService(TaskSdkService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 2);
        assertFalse(core.getState().getAppVisible());
        // In this mode, no job is left pending.
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }
}
