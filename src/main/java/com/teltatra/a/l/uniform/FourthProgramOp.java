/*
 * Task whose isSync call builds a UniformProgram from the task's source record and publishes it in
 * UniformProgram.fourthProgram; UniformProgram.createFourthProgram constructs it.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.MatchSnapshot;
import com.teltatra.collections.Record;
import com.teltatra.async.tasks.CounterHolder1;
import com.teltatra.async.tasks.CheckedFallbackTask;
import com.teltatra.async.tasks.ResolverTask;

public class FourthProgramOp extends CheckedFallbackTask {
    public static FourthProgramOp create(ResolverTask resolver, CounterHolder1 holder, Record source, int groupIndex) {
        FourthProgramOp r = new FourthProgramOp().init(resolver, holder, source, groupIndex);
        return r;
    }

    /**
     * Casts source to MatchSnapshot, so the attached record must be one. The program is built
     * inline during the call, and the method always reports true.
     */
    @Override
    public boolean isSync() {
        UniformProgram.fourthProgram = UniformProgram.of((MatchSnapshot)source);
        return true;
    }

    public final FourthProgramOp init(ResolverTask resolver, CounterHolder1 holder, Record source, int groupIndex) {
        super.attachWithIndex(resolver, holder, source, groupIndex);
        return this;
    }
}
