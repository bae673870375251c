/*
 * Deletes a movie-set item entity by sending a copy of it to the session. configure builds result
 * as a new record from the given entity's building, grid position, mirror, item id and order, then
 * sets its offset and count. startAttempt asks result to build its own call with buildCall instead
 * of using the session's add or update methods. visit marks the job finished only on success.
 */
package com.teltatra.jobs.movieset;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.rl.records.MovieSetItemEntity;

public class DeleteMovieSetItemEntityJob extends ServiceJob implements WrappedJobListener {
    public static DeleteMovieSetItemEntityJob create(MovieSetItemEntity entity) {
        return new DeleteMovieSetItemEntityJob().configure(entity);
    }

    public final DeleteMovieSetItemEntityJob configure(MovieSetItemEntity entity) {
        reset();
        jobName = "JobDeleteMovieSetItemEntity";
        result = MovieSetItemEntity.create(entity.buildingId, entity.gridPosX, entity.gridPosY, entity.mirror, entity.movieSetItemId, entity.order);
        // create does not take offset and count, so they are set on the cast record afterwards.
        MovieSetItemEntity lastResult = (MovieSetItemEntity)this.result;
        lastResult.offset = entity.offset;
        lastResult.count = entity.count;
        return this;
    }

    @Override
    public void visit(WrappedJob e) {
        succeeded = e.isSuccessful();
        if (!succeeded) {
            handleError(e.message);
            return;
        }
        finished = true;
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        // The call is built from result itself and wrapped with this job as listener under
        // jobName.
        pendingRequest = this.result.buildCall(CommandQueue.session).wrap(this, jobName).start();
    }
}
