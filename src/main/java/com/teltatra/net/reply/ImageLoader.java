/*
 * Fetches data for an id through a WebRequest and turns an accepted reply into a sprite. The
 * sprite's format index is then copied into the owning ChannelConfig's level. load starts the
 * request, visit(BufferedTaskNotifier) filters the reply and starts the sprite job, and
 * visit(WrappedJob) runs when that job ends. The static FriendManager.friendCounter is shared by
 * every loader.
 */
package com.teltatra.net.reply;

import com.teltatra.async.tasks.BufferedTaskListener;
import com.teltatra.async.tasks.BufferedTaskNotifier;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.collections.SpriteRenderer;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.level.ui.SlotTableI;
import com.teltatra.web.WebRequest;

public class ImageLoader implements BufferedTaskListener, WrappedJobListener {
    public Job request;
    public ChannelConfig owner;
    public int formatIndex;

    public static ImageLoader create(ChannelConfig owner, String id) {
        return new ImageLoader().load(owner, id);
    }

    @Override
    public void visit(BufferedTaskNotifier done) {
        // Replies shorter than three bytes are dropped, which also keeps the GIF check below
        // within the array.
        if (!done.isSuccessful() || done.data.length <= 2) {
            return;
        }
        // GIF data is not turned into a sprite
        if (done.data[0] == 'G' && done.data[1] == 'I' && done.data[2] == 'F') {
            return;
        }
        // Once the counter reaches the table length, no sprite is made. For example, with 4
        // indices the fifth accepted reply is ignored, and each started sprite advances the
        // counter by one.
        if (FriendManager.friendCounter >= SlotTableI.pointIndices.length) {
            return;
        }
        formatIndex = SlotTableI.pointIndices[FriendManager.friendCounter];
        SpriteRenderer.createDrawable(RawBytes.wrap(done.data), formatIndex).wrap(this, null).start();
        FriendManager.friendCounter++;
    }

    @Override
    public void visit(WrappedJob done) {
        owner.level = formatIndex;
    }

    public final ImageLoader load(ChannelConfig owner, String id) {
        this.owner = owner;
        request = WebRequest.create(id, 0, null, "text/plain", null).startChain((BufferedTaskListener) this, (String) null).start();
        return this;
    }
}
