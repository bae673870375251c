/*
 * Start-up step that applies its record as engine config, then launches five jobs: the locale
 * payload task and four uniform programs, each wrapped with this task as listener. visit counts
 * the callbacks and sets Engine.texturesReady once the count reaches expectedCount.
 */
package com.teltatra.collections;

import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.SourceHolder;
import com.teltatra.async.tasks.CheckedRecordOwnerTask;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.a.l.uniform.UniformProgram;

public class StartupTask extends CheckedRecordOwnerTask implements WrappedJobListener
{
    public int eventCount;

    public int expectedCount;

    public static StartupTask create(SourceHolder consumer)
    {
        return new StartupTask().init(consumer);
    }

    public final StartupTask init(SourceHolder consumer)
    {
        super.attach(consumer, null);
        return this;
    }

    // Textures count as ready once every started job has reported back.
    @Override
    public void visit(WrappedJob event)
    {
        eventCount++;
        // The equality test fires on exactly the fifth callback, so further callbacks do not set
        // the flag again.
        if (eventCount == expectedCount)
        {
            Engine.texturesReady = true;
        }
    }

    @Override
    public boolean isSync()
    {
        // Config comes first because taskAt reads Engine.config.
        Engine.setConfig(record);
        // The locale task plus four programs.
        expectedCount = 5;
        // expectedCount is set before any job starts, so a callback that arrives during a start is
        // already compared against 5.
        Job task = PlatformSelector.taskAt(PlatformSelector.platformIndex);
        task.wrap(this, null).start();
        Job colorGeometryProgram = UniformProgram.createSecondProgram();
        colorGeometryProgram.wrap(this, null).start();
        Job textGeometryProgram = UniformProgram.createFirstProgram();
        textGeometryProgram.wrap(this, null).start();
        Job batchGeometryProgram = UniformProgram.createThirdProgram();
        batchGeometryProgram.wrap(this, null).start();
        Job socialGeometryProgram = UniformProgram.createFourthProgram();
        socialGeometryProgram.wrap(this, null).start();
        return true;
    }
}
