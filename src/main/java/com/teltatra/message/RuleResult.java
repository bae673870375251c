/*
 * A result that runs a wrapped job and mirrors its outcome. execute starts the job with this
 * object as the listener, and visit stores success in flag, then completes or fails with the job's
 * result. setCondition, reached through wrap, must come before execute, or condition is null.
 */
package com.teltatra.message;

import com.teltatra.async.tasks.FlagBase;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.level.ui.LevelController;

public class RuleResult extends FlagBase implements WrappedJobListener {

    public Job condition;

    public static RuleResult wrap(Job e) {
        return new RuleResult().setCondition(e);
    }

    public final RuleResult setCondition(Job e) {
        this.prepare();
        this.condition = e;
        return this;
    }

    @Override
    public void visit(WrappedJob result) {
        // Ends the activation that NameRule starts before registration, whether the job succeeded
        // or failed.
        LevelController.deactivateById(-956874183);
        this.flag = result.isSuccessful();
        if (result.isSuccessful()) {
            this.complete();
        } else {
            this.failWith(result);
        }
    }

    @Override
    public void execute() {
        this.condition.wrap(this, null).start();
    }
}
