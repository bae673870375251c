/*
 * Updates a stored movie-set item entity through the session's update call. configure copies the
 * given entity's building, grid position, mirror, item id and order into a new record in result,
 * then sets offset and count on it. startAttempt sends that record with updateItemsWith, and visit
 * marks the job finished on success or passes the message to handleError.
 */
package com.teltatra.jobs.movieset;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.rl.records.MovieSetItemEntity;

public class UpdateMovieSetItemEntityJob extends ServiceJob implements WrappedJobListener {
    public static UpdateMovieSetItemEntityJob create(MovieSetItemEntity entity) {
        return new UpdateMovieSetItemEntityJob().configure(entity);
    }

    public final UpdateMovieSetItemEntityJob configure(MovieSetItemEntity entity) {
        reset();
        jobName = "JobUpdateMovieSetItemEntity";
        result = MovieSetItemEntity.create(entity.buildingId, entity.gridPosX, entity.gridPosY, entity.mirror, entity.movieSetItemId, entity.order);
        // Offset and count are set after create because create has no parameters for them.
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
        // The update is sent with result, not with the caller's entity, so it carries the values
        // captured in configure.
        pendingRequest = CommandQueue.session.updateItemsWith(result).wrap(this, jobName).start();
    }
}
