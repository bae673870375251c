/*
 * Creates a movie-set item entity through the session's add call and then writes the reply's count
 * and offset back into the caller's entity. configure keeps the caller's object in entity and
 * builds a separate record in result from that object's fields. startAttempt sends result, and
 * visit copies its count and offset back to entity only when the call succeeds.
 */
package com.teltatra.jobs.movieset;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.rl.records.MovieSetItemEntity;

public class CreateMovieSetItemEntityJob extends ServiceJob implements WrappedJobListener {
    /**
     * The caller's object, kept so that visit can give it result's count and offset after a
     * successful add.
     */
    public PagedRequest entity;

    public static CreateMovieSetItemEntityJob create(MovieSetItemEntity mallEntity) {
        return new CreateMovieSetItemEntityJob().configure(mallEntity);
    }

    public final CreateMovieSetItemEntityJob configure(MovieSetItemEntity mallEntity) {
        reset();
        jobName = "JobCreateMovieSetItemEntity";
        entity = mallEntity;
        result = MovieSetItemEntity.create(mallEntity.buildingId, mallEntity.gridPosX, mallEntity.gridPosY, mallEntity.mirror, mallEntity.movieSetItemId, mallEntity.order);
        // result is declared in the base class, so it is cast back here to set offset and count,
        // which create does not take.
        MovieSetItemEntity lastResult = (MovieSetItemEntity)this.result;
        lastResult.offset = mallEntity.offset;
        lastResult.count = mallEntity.count;
        return this;
    }

    @Override
    public void visit(WrappedJob e) {
        succeeded = e.isSuccessful();
        if (!succeeded) {
            handleError(e.message);
        }
        else {
            finished = true;
            // Only the success branch copies back; on failure the caller's entity keeps its
            // earlier count and offset.
            entity.count = result.count;
            entity.offset = result.offset;
        }
    }

    @Override
    public void startAttempt() {
        super.startAttempt();
        pendingRequest = CommandQueue.session.addItemsWith(result).wrap(this, jobName).start();
    }
}
