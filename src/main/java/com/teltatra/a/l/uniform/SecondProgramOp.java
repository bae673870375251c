/*
 * Task whose isSync call builds a UniformProgram from the task's source record and publishes it in
 * UniformProgram.secondProgram; UniformProgram.createSecondProgram constructs it.
 */
package com.teltatra.a.l.uniform;

import com.teltatra.collections.MatchSnapshot;
import com.teltatra.collections.Record;
import com.teltatra.async.tasks.CounterHolder1;
import com.teltatra.async.tasks.CheckedFallbackTask;
import com.teltatra.async.tasks.ResolverTask;

public class SecondProgramOp extends CheckedFallbackTask {
    public static SecondProgramOp create(ResolverTask resolver, CounterHolder1 holder, Record source, int groupIndex) {
        SecondProgramOp r = new SecondProgramOp().init(resolver, holder, source, groupIndex);
        return r;
    }

    /**
     * Casts source to MatchSnapshot, so the attached record must be one. The program is built
     * inline during the call, and the method always reports true.
     */
    @Override
    public boolean isSync() {
        UniformProgram.secondProgram = UniformProgram.of((MatchSnapshot)source);
        return true;
    }

    public final SecondProgramOp init(ResolverTask resolver, CounterHolder1 holder, Record source, int groupIndex) {
        super.attachWithIndex(resolver, holder, source, groupIndex);
        return this;
    }
}
