/*
 * Job service that does no work: each job reports itself finished at once.
 */
package com.lorberen.wallpapersatanic.firebasemsg;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks that a stopped job not be retried.
        return false;
    }
}
